/*
 * Supplies the common route contract from the stored login state held by UserInfoHolder. The user
 * id and user-info calls read that state, the support action either opens an IM chat or sends the
 * user to login, and the two startMain overloads open MainActivity. None of the calls depend on
 * each other or keep state of their own.
 */
package com.obtenia.vestframework.modular.impl

import android.app.Activity
import android.content.Context
import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import com.obtenia.vestframework.activity.MainActivity
import com.obtenia.vestframework.functions.UserInfoHolder
import com.obtenia.ydlcommon.modular.ServiceLocator
import com.obtenia.ydlcommon.route.CommonRoute
import com.obtenia.ydlcommon.route.UserInfo2
import com.welreno.im.api.service.IImService

class UserModuleImpl : CommonRoute {
    override fun getUid(): Int {
        // Any null along the chain, whether no API info or no uid, gives 0.
        return UserInfoHolder.getUserApiInfo()?.uid?.toInt()?: 0
    }

    //用于快速获取用户信息
    override fun getUserInfo(): UserInfo2? {
        // Returns null when there is no login info, while a present record with null fields gives
        // empty strings instead.
        val loginInfo = UserInfoHolder.getLoginInfo() ?: return null
        val uid = loginInfo.uid ?: ""
        val token = loginInfo.accessToken ?: ""
        val userpwd = loginInfo.hxpwd ?: ""
        // Requires userInfo to be set whenever login info exists, because it is asserted non-null
        // here and below.
        val name = loginInfo.userInfo!!.nick_name ?: ""
        val icon = loginInfo.userInfo!!.head ?: ""
        return UserInfo2(uid, token, userpwd, name, icon)
    }

    override fun setMoreService(context: Context) {
        //已登录时打开与客服的会话，否则跳转登录
        if (UserInfoHolder.isLoggedIn()) {
            // Any exception from the IM service is logged, and nothing opens.
            try {
                // Opens a peer-to-peer session using a fixed support identity, display name and
                // avatar.
                ServiceLocator
                        .getService(IImService::class.java)
                        .startP2PSession(context,
                                -1,
                                "14",
                                "14",
                                "客服小壹",
                                "http://static.example/mobile/images/avatar_girl_app.png")
            }catch (e: Exception){
                Log.e("UserModuleImpl", "startP2PSession failed", e)
            }
        } else {
            // Not logged in, so the request goes to the login route instead of opening a chat.
            ARouter.getInstance().build("/user/login").navigation()
        }
    }

    override fun startMain(activity: Activity, isSplashActivity: Boolean) {
        // Sets the guide flag before launching, so the flag follows whether the caller is the
        // splash screen.
        MainActivity.setGuideEnabled(isSplashActivity)
        MainActivity.launch(activity )
    }

    /**
     * Forwards the tab index and optional trend tab unchanged.
     */
    override fun startMain(context: Context, selectTab: Int, trend_tap: String?) {
        MainActivity.launch(context, selectTab, trend_tap)
    }
}
