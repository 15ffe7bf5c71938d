package com.welreno.ydlcommon.http

/**
 * A failure raised by the app itself (e.g. a cancelled third-party authorization), with the
 * message to show.
 */
class CustomThrowable(message: String) : Throwable(message)
