/*
 * Base RxJava error consumer that turns any Throwable into one display message and hands it to the
 * subclass's accept(String).
 */
package com.welreno.ydlcommon.http

import com.welreno.common.tools.LogUtil
import com.welreno.common.tools.RxNetTool
import com.welreno.ydlcommon.R
import com.welreno.ydlcommon.app.YdlCommonApp

import io.reactivex.functions.Consumer

abstract class ThrowableConsumer : Consumer<Throwable> {

    var urlParam: String? = null
    var errorCode: Int? = -1

    constructor()

    constructor(urlParam: String?, errorCode: Int?) {
        this.urlParam = urlParam
        this.errorCode = errorCode
        LogUtil.e("http-----------urlParam=$urlParam---errorCode=$errorCode")
    }

    @Throws(Exception::class)
    override fun accept(throwable: Throwable?) {
        val isConnected: Boolean = RxNetTool.isConnected(YdlCommonApp.app)
        // Connectivity is checked when the error arrives. When offline, the network_error text
        // replaces whatever message ThrowableUtil would derive from the exception.
        if (isConnected) accept(ThrowableUtil.getMessage(throwable))
        else accept(YdlCommonApp.app.getString(R.string.network_error))
    }

    /**
     * 友好的错误信息
     */
    abstract fun accept(msg: String)
}
