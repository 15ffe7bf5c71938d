package com.welreno.im.api.service

import android.app.Activity
import android.content.Context
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider
import com.welreno.im.api.bean.ChatUidCallback
import com.welreno.im.api.bean.ImCallback
import com.welreno.im.api.bean.ImLoginInfo

/**
 * The IM module's service, found through ServiceLocator / ARouter by this interface.
 */
interface IImService : IProvider {

    /** True while the IM connection is logged in. */
    val isImLogin: Boolean

    /** Unread messages over all sessions. */
    val allUnReadNum: Int

    fun login(info: ImLoginInfo, callback: ImCallback<ImLoginInfo>?)

    /** Logs in with the user's uid and IM password, outcome ignored. */
    fun loginIm(uid: String, pwd: String)

    fun logout()

    /** Logs out of IM and forgets the cached account and session state. */
    fun logoutAll()

    /** Forgets the cached IM account of the last user. */
    fun clear()

    /** Remembers [account] as the IM account of the logged-in user. */
    fun setAccount(account: String)

    /** No session is being looked at: every incoming message counts as unread and notifies. */
    fun setChattingAccountAll()

    /** The user is in the message list: incoming messages do not notify. */
    fun setChattingAccountNone()

    fun getUnReadByUid(uid: String): Int

    fun getChatUid(activity: Activity, toUid: String, callback: ChatUidCallback)

    /** Opens the chat with [toUid]; [chatType] 0 = talk, 1 = consult; [entrance] is where it came from. */
    fun startChat(activity: Activity, toUid: String, chatType: Int, entrance: Int)

    fun startChat(activity: Activity, toUid: String, chatType: Int, entrance: Int, urlType: Int, fromTeam: Boolean)

    /** Opens the chat with customer service [kefuUid]. */
    fun startKefuChat(activity: Activity, kefuUid: String, chatType: Int, entrance: Int)

    fun startP2PSession(context: Context, toUid: String)

    /**
     * Opens a P2P session with [account] showing [title]; [orderId] < 0 means no order;
     * [toUid] and [expertId] name the other side in the app's user space.
     */
    fun startP2PSession(context: Context, orderId: Int, account: String, toUid: String, title: String, expertId: String)

    /** Opens the chat with the assistant account. */
    fun startP2PXiaoYi(context: Context)

    /** Opens the booking schedule chat of a consultation. */
    fun chatScheule(activity: Activity, userUrl: String?, docUrl: String?, dsmId: Int, title: String?, toUid: String?)

    fun createTextMessage(toUid: String, text: String, callback: ImCallback<Void>?)

    /** Asks the expert of team session [teamId] to add bookable times. */
    fun sendSubscriptionTimeMessage(teamId: String, text: String, callback: ImCallback<Void>?)

    fun sendTestResultMessage(uid: String, content: String, url: String?, initImageCompose: String?, cover: String?,
                              resultType: Int, extra: String?, imCallback: ImCallback<in Void>?)

    fun updateUserHead(head: String)

    /** True if [fragment] is the IM chat list. */
    fun isChatFragment(fragment: Fragment): Boolean

    /** Scrolls the chat list [fragment] to its next unread session; true if it moved. */
    fun nextUnreadItem(fragment: Fragment): Boolean

    /** Asks the chat list [fragment] to refresh the unread count it shows. */
    fun requestTopUnReadNumber(fragment: Fragment)
}
