/*
 * Runs after the server has removed a session. It clears that uid's unread count in NIM for both
 * P2P and Team session types, zeroes the app's own unread helper count, and posts
 * RecentSessionRefreshEvent so recent-session views reload. The response value is ignored, so any
 * success item triggers the same steps.
 */
package com.welreno.im.ui.page.fragment.adapter

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.welreno.im.event.RecentSessionRefreshEvent
import com.welreno.im.helper.UnreadCountHelper as UnreadHelper
import com.welreno.im.ui.page.fragment.bean.ChatSession
import de.greenrobot.event.EventBus
import io.reactivex.functions.Consumer

internal class UnreadClearConsumer(private val session: ChatSession) : Consumer<Any> {
    override fun accept(o: Any) {
        NIMClient.getService(MsgService::class.java)
            .clearUnreadCount(session.toUid.toString(), SessionTypeEnum.P2P)
        NIMClient.getService(MsgService::class.java)
            .clearUnreadCount(session.toUid.toString(), SessionTypeEnum.Team)
        UnreadHelper.setUnreadCount(session.toUid.toString(),0)

        EventBus.getDefault().post(RecentSessionRefreshEvent())

    }
}
