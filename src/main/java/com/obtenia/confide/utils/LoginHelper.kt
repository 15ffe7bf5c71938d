package com.obtenia.confide.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.obtenia.ydlcommon.modular.ServiceLocator
import com.welreno.user.api.service.IUserService

/**
 * Sign-in for the confide pages: confide actions need a signed-in user.
 */
object LoginHelper {
    /**
     * True when a user is signed in; otherwise opens the user module's login page (it picks
     * one-tap login when the device allows it) and returns false.
     */
    @JvmStatic
    fun loginByOneKeyLogin(context: Context, fromUser: Boolean): Boolean {
        val userService = ServiceLocator.getService(IUserService::class.java)
        if (userService.isLogin) return true
        val intent: Intent? = userService.loginWayIntent(context)
        if (intent != null) {
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } else {
            ARouter.getInstance().build("/user/login").navigation(context)
        }
        return false
    }
}
