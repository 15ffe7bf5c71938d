package com.welreno.im.api.bean

/**
 * Outcome of an asynchronous IM call: exactly one of the three methods is called.
 */
interface ImCallback<T> {
    fun onSuccess(result: T?)

    /** [code] is the IM server's error code (e.g. 7101: blocked by the other side, 408: timeout). */
    fun onFailed(code: Int)

    fun onException(exception: Throwable?)
}
