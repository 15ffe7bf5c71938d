package com.welreno.uikit.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.welreno.common.tools.ToolsInitializer
import com.welreno.nimbase.api.model.session.MessageFilter
import com.welreno.nimbase.api.model.session.SessionCustomization
import com.welreno.nimbase.api.model.session.SessionEventListener
import com.welreno.nimbase.api.model.session.SessionFilter
import com.welreno.nimbase.impl.cache.UserCache
import com.welreno.uikit.business.session.activity.YDLP2PMessageActivity
import com.welreno.uikit.business.session.viewholder.MessageViewHolderBase
import com.welreno.uikit.business.session.viewholder.MessageViewHolderFactory
import com.welreno.uikit.custom.SessionHelperHolder
import com.welreno.uikit.custom.session.SessionMessageHolder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The chat kit's entry points: logging the IM account in, opening a session's chat screen, which
 * view holder draws which message, the avatar listener, the new-message filters, and the earpiece
 * mode for playing voice messages (kept in the app's preferences).
 */
object SessionApi {
    private const val PREFS = "im_session_settings"
    private const val KEY_EAR_MODE = "ear_mode"

    private val messageFilters = CopyOnWriteArrayList<MessageFilter>()
    private val sessionFilters = CopyOnWriteArrayList<SessionFilter>()

    /** The session the chat screen shows now (null: none), as the IM module last set it. */
    @JvmStatic
    var sessionId: String? = null

    /** Told when the avatar of a message is tapped. */
    @JvmStatic
    var avatarListener: SessionEventListener? = null
        private set

    @JvmStatic
    fun login(info: LoginInfo, callback: RequestCallback<LoginInfo>?) {
        val future = NIMClient.getService(AuthService::class.java).login(info)
        if (callback != null) future.setCallback(callback)
    }

    /**
     * Opens the chat with [account]: the screen is set up by [customization], opens at [anchor] (null:
     * the latest messages) and [holder] (the app's side of the session: who the other side is, what
     * its menu does) is kept for the session while it is open.
     */
    @JvmStatic
    fun startSession(context: Context, account: String, sessionType: SessionTypeEnum, customization: SessionCustomization?,
                     anchor: IMMessage?, holder: SessionMessageHolder?) {
        SessionHelperHolder.ChatSessionManager.register(account, sessionType, customization, holder)
        val intent = Intent(context, YDLP2PMessageActivity::class.java)
            .putExtra("account", account)
            .putExtra("type", sessionType)
            .putExtra("customization", customization)
            .putExtra("anchor", anchor)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun registerViewHolder(attachment: Class<out MsgAttachment>, holder: Class<out MessageViewHolderBase>) {
        MessageViewHolderFactory.register(attachment, holder)
    }

    /** The holder of the messages that no registered holder draws (the text holder draws text). */
    @JvmStatic
    fun registerCommonViewHolder(holder: Class<out MessageViewHolderBase>) {
        MessageViewHolderFactory.registerCommon(holder)
    }

    @JvmStatic
    fun registerAvatarListener(listener: SessionEventListener) {
        avatarListener = listener
    }

    @JvmStatic
    fun addFilter(filter: MessageFilter) {
        messageFilters.add(filter)
    }

    @JvmStatic
    fun addFilter(filter: SessionFilter) {
        sessionFilters.add(filter)
    }

    /** Whether a received message raises no new-message notice: an added filter ignores it. */
    @JvmStatic
    fun shouldIgnore(message: IMMessage): Boolean =
        messageFilters.any { it.shouldIgnore(message) } || sessionFilters.any { it.shouldIgnore(message) }

    /** Where the names and avatars of IM accounts come from. */
    @JvmStatic
    fun getUserInfoProvider(): UserCache = UserCache.getInstance()

    @JvmStatic
    fun setEarMode(open: Boolean) {
        ToolsInitializer.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putBoolean(KEY_EAR_MODE, open).apply()
    }

    @JvmStatic
    fun isEarModeOpen(): Boolean =
        ToolsInitializer.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_EAR_MODE, false)
}
