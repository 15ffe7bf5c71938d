/*
 * Throwable that records an optional nested YDLThrowable as its cause, plus a request parameter
 * string and an error code, and logs them when created.
 */
package com.welreno.ydlcommon.http

import com.welreno.common.tools.LogUtil

open class YDLThrowable : Throwable {
    val msg: String?
    val throwable: YDLThrowable?
    val urlParam: String?
    val errorCode: Int?

    constructor() : this("", null, "", -1)

    /**
     * The shorter constructors fill in an empty urlParam and errorCode -1. The no-arg one also
     * uses an empty message.
     */
    constructor(message: String?) : this(message, null, "", -1)

    constructor(message: String?, throwable: YDLThrowable?) : this(message, throwable, "", -1)

    constructor(message: String?, throwable: YDLThrowable?, urlParams: String?) : this(message, throwable, urlParams, -1)

    constructor(message: String?, throwable: YDLThrowable?, urlParams: String?, errorcode: Int?) : super(message, throwable) {
        this.throwable = throwable
        this.msg = message
        this.urlParam = urlParams
        this.errorCode = errorcode
        LogUtil.e("http-----------$urlParam----errorcode=$errorCode---msg=$msg")

    }

}
