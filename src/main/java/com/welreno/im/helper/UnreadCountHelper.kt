package com.welreno.im.helper

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.welreno.im.api.ImApi
import de.greenrobot.event.EventBus

/**
 * Unread counts of the IM sessions, read from the IM client; every change is announced with
 * ImApi.UnreadEvent so the host shows the total on the message tab.
 */
object UnreadCountHelper {

    private val msgService: MsgService?
        get() = NIMClient.getService(MsgService::class.java)

    /** Posts the current total. */
    @JvmStatic
    fun refresh() {
        EventBus.getDefault().post(ImApi.UnreadEvent(getTotalUnreadCount()))
    }

    @JvmStatic
    fun getTotalUnreadCount(): Int = msgService?.totalUnreadCount ?: 0

    /** Unread messages from [uid], in the P2P session and the team of that id together. */
    @JvmStatic
    fun getUnreadCount(uid: String): Int {
        val service = msgService ?: return 0
        val p2p = service.queryRecentContact(uid, SessionTypeEnum.P2P)?.unreadCount ?: 0
        val team = service.queryRecentContact(uid, SessionTypeEnum.Team)?.unreadCount ?: 0
        return p2p + team
    }

    /** Only 0 can be set (the server counts the rest): marks the sessions of [uid] read. */
    @JvmStatic
    fun setUnreadCount(uid: String, count: Int) {
        if (count == 0) {
            msgService?.clearUnreadCount(uid, SessionTypeEnum.P2P)
            msgService?.clearUnreadCount(uid, SessionTypeEnum.Team)
        }
        refresh()
    }

    @JvmStatic
    fun setCount(uid: String, count: Int) {
        setUnreadCount(uid, count)
    }
}
