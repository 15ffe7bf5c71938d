/*
 * Delegates login state, user data, screen intents and IM messaging to service implementations
 * found through ServiceLocator. Every property getter and method looks its service up again on
 * each call and caches nothing. Results therefore follow whatever implementation is registered at
 * that moment. The object holds no state of its own, and callers need no setup order beyond the
 * services being registered.
 */
package com.welreno.tests.services

import android.app.Activity
import android.content.Intent
import com.obtenia.ydlcommon.modular.ServiceLocator
import com.obtenia.ydlcommon.route.UserInfo2
import com.welreno.dynamic.api.IDynamicService
import com.welreno.im.api.bean.ImCallback
import com.welreno.im.api.service.IImService
import com.welreno.tests.api.service.ITestsApiService
import com.welreno.user.api.UserApi.UserInfo2 as UserResponseBean
import com.welreno.user.api.service.IAppService
import com.welreno.user.api.service.IUserService

object LoginManager {

    val imService: IImService
        get() = ServiceLocator.getService(IImService::class.java)

    val appService: IAppService
        get() = ServiceLocator.getService(IAppService::class.java)

    val dynamicService: IDynamicService
        get() = ServiceLocator.getService(IDynamicService::class.java)

    val testsImpl: ITestsApiService
        get() = ServiceLocator.getService(ITestsApiService::class.java)

    val userService: IUserService
        get() = ServiceLocator.getService(IUserService::class.java)

    /**
     * Fetches IUserService again on each read instead of using userService, with the same effect.
     */
    val isLogin: Boolean
        get() = ServiceLocator.getService(IUserService::class.java).isLogin

    /**
     * May return null; callers must handle the case where no user data is available.
     */
    val userInfo: UserResponseBean.UserInfo?
        get() = ServiceLocator.getService(IUserService::class.java).getUserInfo()

    fun loginWayIntent(activity: Activity): Intent? {
        return ServiceLocator.getService(IUserService::class.java).loginWayIntent(activity)
    }

    /**
     * Taken from the user module service through a separate ServiceLocator accessor; the safe call
     * yields null when that service returns null.
     */
    val YDLUserInfo: UserInfo2?
        get() {
           return  ServiceLocator.getUserModuleService()?.getUser()
        }

    fun publishTrendIntent(activity: Activity, url: String, cover: String, title: String): Intent? {
        // The local copy means the service lookup happens once for this call.
        val dynamicService = dynamicService
        return dynamicService?.publishTrendIntent(activity, url, cover, title)
    }

    /**
     * Returns nothing; whatever this leads to is up to the app service.
     */
    fun myRedPockIntent(activity: Activity) {
        appService.myRedPockIntent(activity)
    }


    /**
     * All arguments go to the IM service unchanged; the callback accepts any ImCallback whose type
     * parameter is a supertype of Void.
     */
    fun sendTestResultMessage(uid: String, content: String, url: String?, initImageCompose: String?, cover: String?, resultType: Int, extra: String?, imCallback: ImCallback<in Void>) {
        imService.sendTestResultMessage(uid, content, url, initImageCompose, cover, resultType, extra, imCallback)
    }

}
