/*
 * Gives this module access to services supplied by other modules. Each service is looked up
 * through ServiceLocator every time it is read, and none is kept here. The helper methods pass
 * login checks, main-screen launch, chat sessions and login-screen launch on to those services.
 */
package com.welreno.consultant.ConsultHelper

import android.app.Activity
import android.content.Context
import android.support.v7.app.AppCompatActivity

import com.welreno.im.api.service.IImService
import com.welreno.user.api.service.IAppService
import com.welreno.user.api.service.IUserService
import com.obtenia.ydlcommon.modular.ServiceLocator

/**
 * @description 获取其他模块提供出来的服务接口
 */
object ConsultantModule{
    /**
     * The getter runs on every read, so each access calls ServiceLocator again and nothing is
     * stored.
     */
    val userService: IUserService get() = ServiceLocator.getService(IUserService::class.java)
    /**
     * Does the same IUserService lookup as userService.
     */
    val userImpl: IUserService get() = ServiceLocator.getService(IUserService::class.java)
    val appService: IAppService get() = ServiceLocator.getService(IAppService::class.java)
    val imService: IImService get() = ServiceLocator.getService(IImService::class.java)

    //用于检查登录
    fun isLogin(): Boolean {
        return ServiceLocator.getService(IUserService::class.java).isLogin()
    }
    //启动主界面
    fun mainIntent(activity: Activity) {
        appService.mainIntent(activity)
    }
    //启动单聊
    fun startP2PSession(context: AppCompatActivity, toUid: String) {
        imService.startP2PSession(context, toUid)
    }
    //启动与小易的单聊
    fun startP2PXiaoYi(context: Context) {
        imService.startP2PXiaoYi(context)
    }
    //启动登录界面
    fun toLogin(activity: Activity) {
        // Builds the login intent from the user service and starts it from the given activity.
        activity.startActivity(ServiceLocator.getService(IUserService::class.java).loginWayIntent(activity))
    }

}
