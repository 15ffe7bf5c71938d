package com.obtenia.ydlcommon.data.http

/**
 * A failure raised by app code itself (e.g. the user cancelled), with a message meant for the user.
 */
open class CustomThrowable(message: String?) : Throwable(message)
