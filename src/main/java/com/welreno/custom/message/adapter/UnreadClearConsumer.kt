/*
 * Success consumer for removeSession that ignores the emitted value. For the session's toUid, it
 * clears unread counts in the NIM SDK under both P2P and Team session types and sets the local
 * counter to zero. It then posts RecentSessionRefreshEvent so subscribers can reload recent
 * sessions.
 */
package com.welreno.custom.message.adapter

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.welreno.im.event.RecentSessionRefreshEvent
import com.welreno.im.helper.UnreadCountHelper as UnreadHelper
import com.welreno.im.ui.page.fragment.bean.ChatSession
import de.greenrobot.event.EventBus
import io.reactivex.functions.Consumer

class UnreadClearConsumer(private val chat: ChatSession) : Consumer<Any> {

    override fun accept(o: Any) {
        val nimUid = chat.toUid.toString()
        NIMClient.getService(MsgService::class.java).clearUnreadCount(nimUid, SessionTypeEnum.P2P)
        NIMClient.getService(MsgService::class.java).clearUnreadCount(nimUid, SessionTypeEnum.Team)
        UnreadHelper.setUnreadCount(nimUid, 0)
        EventBus.getDefault().post(RecentSessionRefreshEvent())
    }

}
