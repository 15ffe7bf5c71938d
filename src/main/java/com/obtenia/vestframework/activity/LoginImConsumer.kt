/*
 * Logs the stored user into the IM service with its uid and hxpwd, silently swallowing any
 * failure, including missing login info.
 */
package com.obtenia.vestframework.activity

import com.obtenia.vestframework.functions.UserInfoHolder
import com.obtenia.ydlcommon.modular.ServiceLocator
import com.welreno.im.api.service.IImService
import io.reactivex.functions.Consumer

object LoginImConsumer : Consumer<Any> {
    override fun accept(t: Any?) {
        // The argument must be a Long; the cast is outside the try.
        loginIm(t as Long)
    }

    fun loginIm(t: Long) {
        try {
            val userInfo = UserInfoHolder.getLoginInfo()
            val imService = ServiceLocator.getService(IImService::class.java)
            imService.loginIm(userInfo!!.uid, userInfo.hxpwd)
        } catch (e: Exception) {
        }

    }
}
