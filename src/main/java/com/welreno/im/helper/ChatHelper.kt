package com.welreno.im.helper

import android.app.Activity
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.welreno.im.session.SessionLauncher
import com.welreno.im.ui.page.fragment.bean.ChatSession

/**
 * Opens the chat of a row of the session list: the session's unread count is cleared (on the IM
 * server and locally) and the one-to-one chat with the row's uid opens under the row's name.
 */
object ChatHelper {

    @JvmStatic
    fun startChat(activity: Activity, chat: ChatSession) {
        val account = chat.toUid.toString()
        NIMClient.getService(MsgService::class.java).clearUnreadCount(account, SessionTypeEnum.P2P)
        UnreadCountHelper.setUnreadCount(account, 0)
        SessionLauncher.startP2PSession(activity, account, chat.toName)
    }
}
