/*
 * Success handler for the mark-read request. It ignores the result value, clears the peer's unread
 * count in NIM for both P2P and Team session types and sets UnreadCountHelper's count for that uid
 * to zero. It then posts UnreadChangedEvent so that subscribers can recount.
 */
package com.welreno.im.ui.page.fragment.adapter

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.welreno.im.common.UnreadChangedEvent
import com.welreno.im.helper.UnreadCountHelper
import com.welreno.im.ui.page.fragment.chat.ChatSession
import de.greenrobot.event.EventBus
import io.reactivex.functions.Consumer

class MarkReadConsumer(private val chatSession: ChatSession) : Consumer<Any> {
    override fun accept(t: Any) {
        NIMClient.getService(MsgService::class.java).clearUnreadCount(chatSession.toUid.toString(), SessionTypeEnum.P2P)
        NIMClient.getService(MsgService::class.java).clearUnreadCount(chatSession.toUid.toString(), SessionTypeEnum.Team)
        UnreadCountHelper.setUnreadCount(chatSession.toUid.toString(), 0)

        EventBus.getDefault().post(UnreadChangedEvent())
    }
}
