package com.welreno.im.service

import android.app.Activity
import android.content.Context
import android.support.v4.app.Fragment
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
import com.netease.nimlib.sdk.msg.MsgServiceObserve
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
import com.welreno.im.manager.TempMsgManager
import com.welreno.im.session.SessionLauncher
import com.welreno.im.session.confide.ConsultSubscribeViewHolder
import com.welreno.im.session.confide.MsgViewHolderConsultPerfectData
import com.welreno.im.session.confide.StickerViewHolder
import com.welreno.im.session.confide.ShareConfideViewHolder
import com.welreno.im.session.confide.RedPacketViewHolder
import com.welreno.im.session.extension.CustomAttachRedPacket
import com.welreno.im.session.extension.CustomAttachmentShareMsg
import com.welreno.im.session.confide.TestMessageViewHolder
import com.welreno.im.session.extension.CustomAttachConsultSubScript
import com.welreno.im.session.extension.CustomAttachConsultPerfectData
import com.welreno.im.session.extension.StickerAttachment
import com.welreno.im.session.confide.ChatTipViewHolder
import com.welreno.im.session.confide.ConsultSubscribeDateViewHolder
import com.welreno.im.session.confide.DefaultCustomViewHolder
import com.welreno.im.session.confide.PhoneCallRedPacketViewHolder
import com.welreno.im.session.confide.EvaluateViewHolder
import com.welreno.im.session.confide.MsgViewHolderConsult
import com.welreno.im.session.confide.MsgViewHolderModifyTime
import com.welreno.im.session.confide.OrderStatusViewHolder
import com.welreno.im.session.confide.ReceiptStatusViewHolder
import com.welreno.im.session.confide.SubscriptTimeView
import com.welreno.im.session.confide.SystemTipsViewHolder
import com.welreno.im.session.confide.TipViewHolder
import com.welreno.im.session.extension.CustomAttachChatTipMsg
import com.welreno.im.session.extension.CustomAttachConsult
import com.welreno.im.session.extension.CustomAttachPleaseSubscribeConsultDate
import com.welreno.im.session.extension.CustomAttachmentPhoneCallRedPacket
import com.welreno.im.session.extension.CustomAttachModifyTime
import com.welreno.im.session.extension.CustomAttachmentReceivedSuccess
import com.welreno.im.session.extension.CustomAttachmentReceivedTimeout
import com.welreno.im.session.extension.CustomAttachParser
import com.welreno.im.session.extension.CustomAttachSubScriptTime
import com.welreno.im.session.extension.CustomAttachTipMsg
import com.welreno.im.session.extension.CustomAttachmentEvaluate
import com.welreno.im.session.extension.CustomAttachmentOrderStatus
import com.welreno.im.session.extension.CustomSystemTips
import com.welreno.im.session.extension.DefaultCustomAttachment
import com.welreno.uikit.business.session.viewholder.MessageViewHolderFactory
import com.welreno.im.session.extension.CustomAttachmentTest
import de.greenrobot.event.EventBus

/**
 * The IM module's service: logs the user into the IM server, sends the messages other modules
 * ask for, opens chat sessions and reports unread counts.
 */
@Route(path = "/im/service")
class ImServiceImpl : IImService {

    private val msgService: MsgService
        get() = NIMClient.getService(MsgService::class.java)

    /** Kicked out (or refused) for good: the host shows the offline notice. */
    private val onlineStatusObserver = Observer<StatusCode> { code ->
        if (code.wontAutoLoginForever()) {
            EventBus.getDefault().post(ImApi.LoginStateEvent(1))
        } else if (code == StatusCode.NET_BROKEN) {
            EventBus.getDefault().post(ImApi.LoginStateEvent(2))
        }
    }

    /** Every message received changes the unread total shown on the message tab. */
    private val receiveObserver = Observer<List<IMMessage>> { UnreadCountHelper.refresh() }

    override fun init(context: Context) {
        SessionCache.init(context)
        // Custom messages arrive as JSON; the parser turns them back into the app's attachments.
        msgService.registerCustomAttachmentParser(CustomAttachParser())
        registerViewHolders()
        NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(onlineStatusObserver, true)
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(receiveObserver, true)
    }

    /** Which view holder draws which custom message in the chat screen. */
    private fun registerViewHolders() {
        MessageViewHolderFactory.register(DefaultCustomAttachment::class.java, DefaultCustomViewHolder::class.java)
        MessageViewHolderFactory.register(CustomAttachmentEvaluate::class.java, EvaluateViewHolder::class.java)
        MessageViewHolderFactory.register(CustomAttachConsult::class.java, MsgViewHolderConsult::class.java)
        MessageViewHolderFactory.register(CustomAttachSubScriptTime::class.java, SubscriptTimeView::class.java)
        MessageViewHolderFactory.register(CustomAttachTipMsg::class.java, TipViewHolder::class.java)
        MessageViewHolderFactory.register(CustomAttachmentOrderStatus::class.java, OrderStatusViewHolder::class.java)
        MessageViewHolderFactory.register(CustomSystemTips::class.java, SystemTipsViewHolder::class.java)
        MessageViewHolderFactory.register(CustomAttachmentReceivedSuccess::class.java, ReceiptStatusViewHolder::class.java)
        MessageViewHolderFactory.register(CustomAttachmentReceivedTimeout::class.java, ReceiptStatusViewHolder::class.java)
        MessageViewHolderFactory.register(CustomAttachModifyTime::class.java, MsgViewHolderModifyTime::class.java)
        MessageViewHolderFactory.register(CustomAttachChatTipMsg::class.java, ChatTipViewHolder::class.java)
        MessageViewHolderFactory.register(CustomAttachmentPhoneCallRedPacket::class.java, PhoneCallRedPacketViewHolder::class.java)
        MessageViewHolderFactory.register(CustomAttachPleaseSubscribeConsultDate::class.java, ConsultSubscribeDateViewHolder::class.java)
        MessageViewHolderFactory.register(CustomAttachConsultSubScript::class.java, ConsultSubscribeViewHolder::class.java)
        MessageViewHolderFactory.register(CustomAttachConsultPerfectData::class.java, MsgViewHolderConsultPerfectData::class.java)
        MessageViewHolderFactory.register(CustomAttachmentTest::class.java, TestMessageViewHolder::class.java)
        MessageViewHolderFactory.register(StickerAttachment::class.java, StickerViewHolder::class.java)
        MessageViewHolderFactory.register(CustomAttachmentShareMsg::class.java, ShareConfideViewHolder::class.java)
        MessageViewHolderFactory.register(CustomAttachRedPacket::class.java, RedPacketViewHolder::class.java)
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
        TempMsgManager.getInstance().clear()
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

    override fun startChat(activity: Activity, toUid: String, chatType: Int, entrance: Int) {
        SessionLauncher.startP2PSession(activity, toUid)
    }

    override fun startChat(activity: Activity, toUid: String, chatType: Int, entrance: Int, urlType: Int, fromTeam: Boolean) {
        if (fromTeam) {
            SessionLauncher.startTeamSession(activity, toUid)
        } else {
            SessionLauncher.startP2PSession(activity, toUid)
        }
    }

    override fun startKefuChat(activity: Activity, kefuUid: String, chatType: Int, entrance: Int) {
        SessionLauncher.startP2PSession(activity, kefuUid, KEFU_TITLE)
    }

    override fun startP2PSession(context: Context, toUid: String) {
        SessionLauncher.startP2PSession(context, toUid)
    }

    override fun startP2PSession(context: Context, orderId: Int, account: String, toUid: String, title: String, expertId: String) {
        SessionLauncher.startP2PSession(context, account, title)
    }

    override fun startP2PXiaoYi(context: Context) {
        SessionLauncher.startP2PSession(context, KEFU_UID, KEFU_TITLE)
    }

    override fun chatScheule(activity: Activity, userUrl: String?, docUrl: String?, dsmId: Int, title: String?, toUid: String?) {
        if (!toUid.isNullOrEmpty()) {
            SessionLauncher.startP2PSession(activity, toUid, title)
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
