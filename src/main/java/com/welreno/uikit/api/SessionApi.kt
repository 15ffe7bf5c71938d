package com.welreno.uikit.api

import android.content.Context
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.welreno.common.tools.ToolsInitializer

/**
 * The chat kit's session entry points: logging the IM account in, and the earpiece mode for
 * playing voice messages (kept in the app's preferences).
 */
object SessionApi {
    private const val PREFS = "im_session_settings"
    private const val KEY_EAR_MODE = "ear_mode"

    /** The session the chat screen shows now (null: none), as the IM module last set it. */
    @JvmStatic
    var sessionId: String? = null

    @JvmStatic
    fun login(info: LoginInfo, callback: RequestCallback<LoginInfo>?) {
        val future = NIMClient.getService(AuthService::class.java).login(info)
        if (callback != null) future.setCallback(callback)
    }

    @JvmStatic
    fun setEarMode(open: Boolean) {
        ToolsInitializer.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putBoolean(KEY_EAR_MODE, open).apply()
    }

    @JvmStatic
    fun isEarModeOpen(): Boolean =
        ToolsInitializer.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_EAR_MODE, false)
}
