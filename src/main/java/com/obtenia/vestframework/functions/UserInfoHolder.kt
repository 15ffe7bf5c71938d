package com.obtenia.vestframework.functions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import com.obtenia.ydl_router.manager.UrlRouter
import com.obtenia.ydlcommon.modular.ServiceLocator
import com.welreno.common.tools.ToolsInitializer
import com.welreno.user.api.UserApi
import com.welreno.user.api.service.IAppService
import com.welreno.user.api.service.IUserService

/**
 * The vest screens' view of the signed-in user: the session and profile kept by the user module
 * (IUserService), the notification switches, and the user pages opened from messages. Every read
 * answers "nobody signed in" when the user module is missing.
 */
object UserInfoHolder {
    private const val PREFS = "vest_user_settings"
    private const val KEY_SOUND = "notify_sound"
    private const val KEY_VIBRATE = "notify_vibrate"

    private fun userService(): IUserService? = try {
        ServiceLocator.getService(IUserService::class.java)
    } catch (e: Exception) {
        null
    }

    fun isLogin(): Boolean = try {
        userService()?.isLogin() ?: false
    } catch (e: Exception) {
        false
    }

    fun isLoggedIn(): Boolean = isLogin()

    /** The session: uid, access token, IM password and profile; null when nobody is signed in. */
    fun getLoginInfo(): UserApi.UserInfo2? = if (isLogin()) userService()?.getUserResponse() else null

    /** The signed-in user's profile, or null. */
    fun getUserInfo(): UserApi.UserInfo2.UserInfo? = if (isLogin()) userService()?.getUserInfo() else null

    /** The profile as the user API gave it (uid, nick name, head...). */
    fun getUserApiInfo(): UserApi.UserInfo2.UserInfo? = getUserInfo() ?: getLoginInfo()?.userInfo

    /** The signed-in user, as the chat commands name the sender. */
    fun getMine(): UserApi.UserInfo2.UserInfo? = getUserApiInfo()

    /**
     * Whether the signed-in user still has to go through the guide flow (phone binding) before the
     * main screen.
     */
    fun isNeedGuide(): Boolean = try {
        isLogin() && userService()?.isBindPhone() == false
    } catch (e: Exception) {
        false
    }

    fun isSoundEnabled(): Boolean = prefs()?.getBoolean(KEY_SOUND, true) ?: true

    fun isVibrateEnabled(): Boolean = prefs()?.getBoolean(KEY_VIBRATE, true) ?: true

    fun setSoundEnabled(enabled: Boolean) {
        prefs()?.edit()?.putBoolean(KEY_SOUND, enabled)?.apply()
    }

    fun setVibrateEnabled(enabled: Boolean) {
        prefs()?.edit()?.putBoolean(KEY_VIBRATE, enabled)?.apply()
    }

    /**
     * Signs in when nobody is: opens the login page (the user module picks one-tap login when the
     * device allows it). Returns whether a user was already signed in.
     */
    fun loginByOneKeyLogin(context: Context, fromUser: Boolean): Boolean {
        if (isLogin()) return true
        try {
            val intent = userService()?.loginWayIntent(context)
            if (intent != null) {
                if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                return false
            }
        } catch (e: Exception) {
        }
        ARouter.getInstance().build("/user/login").navigation(context)
        return false
    }

    /** Opens the signed-in user's red packets. */
    fun myRedPockIntent(activity: Activity) {
        if (!loginByOneKeyLogin(activity, true)) return
        try {
            ServiceLocator.getService(IAppService::class.java).myRedPockIntent(activity)
        } catch (e: Exception) {
        }
    }

    /** Opens the membership page of a user (or of the given source). */
    fun membersIntent(activity: Activity, source: String?) {
        openH5(activity, "members", mapOf("source" to source))
    }

    /** Opens the reply of a comment. */
    fun replayInfoIntent(activity: Activity, commentId: String?, remark: String?) {
        openH5(activity, "reply", mapOf("comment_id" to commentId, "remark" to remark))
    }

    /** Opens a trend, scrolled to its comments when asked. */
    fun trendsDetailIntent(activity: Activity, trendId: Int, toComments: Boolean) {
        openH5(activity, "trends/detail", mapOf("id" to trendId.toString(), "comment" to if (toComments) "1" else "0"))
    }

    /** The pages above are served by the app's own deep-link router (ydl-user://...). */
    private fun openH5(activity: Activity, path: String, params: Map<String, String?>) {
        val query = params.filterValues { it != null }.entries.joinToString("&") {
            it.key + "=" + Uri.encode(it.value)
        }
        UrlRouter.router("ydl-user://" + path + if (query.isEmpty()) "" else "?$query")
    }

    private fun prefs(): SharedPreferences? = try {
        ToolsInitializer.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    } catch (e: Exception) {
        null
    }
}
