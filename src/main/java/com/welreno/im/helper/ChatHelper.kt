package com.welreno.im.helper

import android.app.Activity
import android.support.v7.app.AppCompatActivity
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.welreno.im.api.bean.ExpertInfo
import com.welreno.im.ui.page.fragment.bean.ChatSession

/**
 * Opens the chat of a row of the session list: the session's unread count is cleared (on the IM
 * server and locally) and the chat opens through the consult flow (ExpertConsultHelper), which
 * finds out who the other side is.
 */
object ChatHelper {

    /** Opens the chat with [uid] through the consult flow; [flag]: ExpertConsultHelper's FLAG_* (what to keep). */
    @JvmStatic
    fun openChat(activity: Activity, uid: String, flag: Int) {
        ExpertConsultHelper.openChat(activity as AppCompatActivity, uid, flag, 0, null)
    }

    /** Opens the consult chat with the expert [toUid] chosen for the questionnaire ([consultType]: how it was chosen). */
    @JvmStatic
    fun startConsult(toUid: String, expert: ExpertInfo, consultType: Int, activity: Activity) {
        openChat(activity, toUid, ExpertConsultHelper.FLAG_SAVE_USER_INFO)
    }

    @JvmStatic
    fun startChat(activity: Activity, chat: ChatSession) {
        val account = chat.toUid.toString()
        NIMClient.getService(MsgService::class.java).clearUnreadCount(account, SessionTypeEnum.P2P)
        UnreadCountHelper.setUnreadCount(account, 0)
        ExpertConsultHelper.startConsultSession(activity as AppCompatActivity, account, 0, 0, null, 0, true)
    }
}
