package com.welreno.im.service

import android.app.Activity
import android.content.Context
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum
import com.welreno.im.api.ChatListPage
import com.welreno.im.api.ImApi
import com.welreno.im.api.bean.ChatUidCallback
import com.welreno.im.api.bean.ImCallback
import com.welreno.im.api.bean.ImLoginInfo
import com.welreno.im.api.service.IImService
import com.welreno.im.cache.SessionCache
import com.welreno.im.helper.UnreadCountHelper
import com.welreno.im.chatmenu.ChatMenuPresenter
import com.welreno.im.helper.ExpertConsultHelper
import com.welreno.im.helper.MessageObserverHelper
import com.welreno.im.session.SessionHelper
import com.welreno.im.session.extension.CustomAttachmentTest
import com.welreno.im.cache.ImSessionConfig
import de.greenrobot.event.EventBus

/**
 * The IM module's service: logs the user into the IM server, sends the messages other modules
 * ask for, opens chat sessions and reports unread counts.
 */
@Route(path = "/im/service")
class ImServiceImpl : IImService {

    private val msgService: MsgService
        get() = NIMClient.getService(MsgService::class.java)

    /** The connection was lost (being kicked out for good is MessageObserverHelper's). */
    private val onlineStatusObserver = Observer<StatusCode> { code ->
        if (code == StatusCode.NET_BROKEN) {
            EventBus.getDefault().post(ImApi.LoginStateEvent(2))
        }
    }

    override fun init(context: Context) {
        SessionCache.init(context)
        ImSessionConfig.init(context)
        // The custom messages' parser, their view holders and the avatar listener.
        SessionHelper.init()
        MessageObserverHelper.instance.setObserversEnabled(true)
        NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(onlineStatusObserver, true)
    }

    override val isImLogin: Boolean
        get() = NIMClient.getStatus() == StatusCode.LOGINED

    override val allUnReadNum: Int
        get() = UnreadCountHelper.getTotalUnreadCount()

    override fun login(info: ImLoginInfo, callback: ImCallback<ImLoginInfo>?) {
        NIMClient.getService(AuthService::class.java).login(LoginInfo(info.account, info.token))
            .setCallback(object : RequestCallback<LoginInfo> {
                override fun onSuccess(param: LoginInfo?) {
                    SessionCache.saveUid(info.account)
                    UnreadCountHelper.refresh()
                    callback?.onSuccess(info)
                }

                override fun onFailed(code: Int) {
                    callback?.onFailed(code)
                }

                override fun onException(exception: Throwable?) {
                    callback?.onException(exception)
                }
            })
    }

    override fun loginIm(uid: String, pwd: String) {
        SessionCache.saveUid(uid)
        login(ImLoginInfo(uid, pwd), null)
    }

    override fun logout() {
        NIMClient.getService(AuthService::class.java).logout()
        EventBus.getDefault().post(ImApi.UnreadEvent(0))
    }

    override fun logoutAll() {
        logout()
        clear()
    }

    override fun clear() {
        SessionCache.clear()
    }

    override fun setAccount(account: String) {
        SessionCache.saveUid(account)
    }

    override fun setChattingAccountAll() {
        msgService.setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_ALL, SessionTypeEnum.None)
    }

    override fun setChattingAccountNone() {
        msgService.setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None)
    }

    override fun getUnReadByUid(uid: String): Int = UnreadCountHelper.getUnreadCount(uid)

    /** The IM account of a user is the user's uid. */
    override fun getChatUid(activity: Activity, toUid: String, callback: ChatUidCallback) {
        callback.onChatUid(toUid)
    }

    /** Opens the chat with [toUid] through the consult flow, which finds out who it is (and keeps its name and head). */
    override fun startChat(activity: Activity, toUid: String, chatType: Int, entrance: Int) {
        ExpertConsultHelper.openChat(activity as AppCompatActivity, toUid,
            ExpertConsultHelper.FLAG_SAVE_USER_INFO or ExpertConsultHelper.FLAG_USE_UM, 0, null)
    }

    override fun startChat(activity: Activity, toUid: String, chatType: Int, entrance: Int, urlType: Int, fromTeam: Boolean) {
        if (fromTeam) {
            SessionHelper.startTeamChat(activity, toUid)
        } else {
            startChat(activity, toUid, chatType, entrance)
        }
    }

    override fun startKefuChat(activity: Activity, kefuUid: String, chatType: Int, entrance: Int) {
        ExpertConsultHelper.openCustomerService(activity as AppCompatActivity, kefuUid, chatType, 0, null)
    }

    override fun startP2PSession(context: Context, toUid: String) {
        if (context is AppCompatActivity) startChat(context, toUid, 0, 0) else startP2PSession(context, -1, toUid, toUid, toUid, toUid)
    }

    /** A chat with a service account (customer service, the course assistant): [account], shown as [title]. */
    override fun startP2PSession(context: Context, orderId: Int, account: String, toUid: String, title: String, expertId: String) {
        SessionHelper.startP2PChat(context, -1, account, null, ChatMenuPresenter(account, title, toUid))
    }

    override fun startP2PXiaoYi(context: Context) {
        if (context is AppCompatActivity) {
            ExpertConsultHelper.openCustomerService(context, KEFU_UID, 3, 0, null)
        } else {
            startP2PSession(context, -1, KEFU_UID, KEFU_UID, KEFU_TITLE, KEFU_UID)
        }
    }

    override fun chatScheule(activity: Activity, userUrl: String?, docUrl: String?, dsmId: Int, title: String?, toUid: String?) {
        if (!toUid.isNullOrEmpty()) {
            startChat(activity, toUid, 1, 0)
        }
    }

    override fun createTextMessage(toUid: String, text: String, callback: ImCallback<Void>?) {
        send(MessageBuilder.createTextMessage(toUid, SessionTypeEnum.P2P, text), callback)
    }

    override fun sendSubscriptionTimeMessage(teamId: String, text: String, callback: ImCallback<Void>?) {
        send(MessageBuilder.createTextMessage(teamId, SessionTypeEnum.P2P, text), callback)
    }

    /**
     * The result goes as a test card (CustomAttachmentTest, flag "result"): the callers pass the
     * card's title, image, link, result id and share link in that order; [content] is the text shown
     * where the card can't be (notification, session list).
     */
    override fun sendTestResultMessage(uid: String, content: String, url: String?, initImageCompose: String?, cover: String?,
                                       resultType: Int, extra: String?, imCallback: ImCallback<in Void>?) {
        val card = CustomAttachmentTest(CustomAttachmentTest.FLAG_RESULT, url, initImageCompose, cover, resultType, extra)
        val message = MessageBuilder.createCustomMessage(uid, SessionTypeEnum.P2P, content, card)
        message.pushContent = content
        msgService.sendMessage(message, false).setCallback(object : RequestCallback<Void> {
            override fun onSuccess(param: Void?) {
                imCallback?.onSuccess(null)
            }

            override fun onFailed(code: Int) {
                imCallback?.onFailed(code)
            }

            override fun onException(exception: Throwable?) {
                imCallback?.onException(exception)
            }
        })
    }

    private fun send(message: IMMessage, callback: ImCallback<Void>?) {
        msgService.sendMessage(message, false).setCallback(object : RequestCallback<Void> {
            override fun onSuccess(param: Void?) {
                callback?.onSuccess(null)
            }

            override fun onFailed(code: Int) {
                callback?.onFailed(code)
            }

            override fun onException(exception: Throwable?) {
                callback?.onException(exception)
            }
        })
    }

    override fun updateUserHead(head: String) {
        val fields = HashMap<UserInfoFieldEnum, Any>(1)
        fields[UserInfoFieldEnum.AVATAR] = head
        NIMClient.getService(UserService::class.java).updateUserInfo(fields)
    }

    override fun isChatFragment(fragment: Fragment): Boolean = fragment is ChatListPage

    override fun nextUnreadItem(fragment: Fragment): Boolean =
        (fragment as? ChatListPage)?.scrollToNextUnread() ?: false

    override fun requestTopUnReadNumber(fragment: Fragment) {
        (fragment as? ChatListPage)?.refreshUnread()
        UnreadCountHelper.refresh()
    }

    companion object {
        /** The customer service account ("小壹"). */
        const val KEFU_UID = "14"
        const val KEFU_TITLE = "客服小壹"
    }
}
