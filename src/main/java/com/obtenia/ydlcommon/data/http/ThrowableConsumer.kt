package com.obtenia.ydlcommon.data.http

/**
 * Error consumer that receives only a user-facing message; the same work as [ErrorConsumer].
 */
abstract class ThrowableConsumer : ErrorConsumer()
