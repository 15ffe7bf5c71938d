package com.obtenia.ydlcommon.data.http

/**
 * A failure reported by the server in the reply envelope; its message is the server's msg.
 */
open class ApiThrowable(val msg: String?) : Throwable(msg)
