package com.welreno.im.config.consult

import android.content.Context
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusBarNotificationConfig
import com.obtenia.ydlcommon.base.config.HttpConfig
import com.welreno.common.tools.ToolsInitializer

/**
 * Pages that notice messages lead to (on the app's H5 host), and the user's message notification
 * settings (ring, vibrate), kept in the app's preferences.
 */
object InteractConfig {
    /** The user's consultation chats page. */
    val myChatUrl: String
        get() = HttpConfig.getSignKey() + "mine/my-chat"

    /** The trial consultation page; the caller appends the consultation id. */
    fun getTrialConsultUrl(): String = HttpConfig.getSignKey() + "consult/trial?id="

    /** The comment page; the caller appends the order id. */
    fun getCommentUrl(): String = HttpConfig.getSignKey() + "booking/comment?orderid="

    /** The help centre page. */
    fun getHelpCenterUrl(): String = HttpConfig.getSignKey() + "help/center"

    /** The experts' pages; the caller appends the expert's id. */
    fun getExpertsUrl(): String = HttpConfig.getSignKey() + "experts/"

    private const val PREFS = "im_notification_config"

    /** The notification settings: the IM SDK's current ones with the user's saved ring/vibrate choices. */
    fun fetchConfig(): StatusBarNotificationConfig {
        val config = NIMClient.getStatusBarNotificationConfig() ?: StatusBarNotificationConfig()
        val prefs = ToolsInitializer.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        config.ring = prefs.getBoolean("ring", config.ring)
        config.vibrate = prefs.getBoolean("vibrate", config.vibrate)
        return config
    }

    /** Keeps the user's ring/vibrate choices. */
    fun saveConfig(config: StatusBarNotificationConfig) {
        ToolsInitializer.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putBoolean("ring", config.ring)
            .putBoolean("vibrate", config.vibrate)
            .apply()
    }
}
