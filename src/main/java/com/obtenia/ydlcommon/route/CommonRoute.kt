/*
 * Contract the host app implements so common code can open the main screen, read the current user
 * and uid, and call setMoreService.
 */
package com.obtenia.ydlcommon.route

import android.app.Activity
import android.content.Context

interface CommonRoute {
    /**
     * 跳转首页
     */
    fun startMain(activity: Activity, isSplashActivity: Boolean)

    fun startMain(context: Context, selectTab:Int, trend_tap:String?)
    /**
     * 获取用户信息
     */
    fun getUserInfo(): UserInfo2?
    fun  setMoreService(context: Context)
    /**
     * 获取用户id
     */
    fun getUid(): Int

}
