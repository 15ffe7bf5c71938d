/*
 * Connects the NIM SDK to the app: it registers observers for online status, message revokes,
 * incoming messages, team removal and reminders, and adds two message filters to SessionApi.
 * setObserversEnabled is the single switch that turns them on or off. When one message arrives, it
 * either starts a lookup that marks a matching money attachment as paid, or refreshes the unread
 * count and may post a ChatMessage built on a worker thread. Callers share one instance through
 * Provider.instance.
 */
package com.welreno.im.helper

import android.util.Log
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.team.TeamServiceObserver
import com.netease.nimlib.sdk.team.model.Team
import com.welreno.im.ImSessionManager
import com.welreno.im.ImSessionManager.MessageCache
import com.welreno.im.api.ImApi
import com.welreno.im.bean.ReminderItem
import com.welreno.im.common.TeamInfo
import com.welreno.im.session.extension.CustomAttachReceivedMoney
import com.welreno.im.session.extension.CustomAttachRedPacket
import com.welreno.im.session.extension.CustomAttachmentReceivedSuccess
import com.welreno.nimbase.api.model.session.MessageFilter
import com.welreno.nimbase.api.model.session.SessionFilter
import com.welreno.uikit.api.SessionApi
import com.welreno.uikit.api.wrapper.NimMessageRevokeObserver
import com.welreno.uikit.business.session.helper.SessionMessageHelper
import com.welreno.uikit.business.team.TeamAitHelper
import de.greenrobot.event.EventBus
import java.util.concurrent.Executors

/**
 * 注册接收的相关类
 */

class MessageObserverHelper {

    /**
     * The instance is created once, when HelperHolder is first accessed, because a Kotlin object
     * initialises lazily.
     */
    companion object Provider {
        val instance: MessageObserverHelper
            get() = HelperHolder.instance
    }

    private object HelperHolder {
        val instance = MessageObserverHelper()
    }


    /**
     * Any reminder update, whatever the item, only triggers an unread-count refresh;
     * observeReminder adds and removes this observer.
     */
    private val reminderObserver = object : ReminderManager.ReminderObserver {

    
        override fun onReminderUpdate(item: ReminderItem) {
        
            UnreadCountHelper.refresh()
        }
    }
    /**
     * 监听账号异常状态，例如被踢情况
     */
    private val loginStatusObserver = object : Observer<StatusCode> {
    
        override fun onEvent(code: StatusCode) {
        
            // The event is posted only for statuses where the SDK will not log in again by itself;
            // all other status changes are ignored here.
            if (code.wontAutoLoginForever()) {
                EventBus.getDefault().post(ImApi.LoginStateEvent(1))

            }
        }
    }
    /**
     * 消息撤回的通知
     */
    private val revokeObserver = NimMessageRevokeObserver()

    /**
     * 监听被踢
     */
    private val teamRemoveObserver = object : Observer<com.netease.nimlib.sdk.team.model.Team> {
    
        override fun onEvent(team: com.netease.nimlib.sdk.team.model.Team) {
        
            // Every team-removal callback posts TeamInfo with 1 and the removed team's id, without
            // further checks.
            EventBus.getDefault().post(TeamInfo(1, team.id))
        }
    }
    /**
     * 消息接收
     */
    private val messageObserver = object : Observer<List<IMMessage>> {
    
        override fun onEvent(list: List<IMMessage>?) {
        
            Log.e("xyz", "消息接收观察者-----------mainActivity")
            // A null or empty list does nothing, and a batch of two or more messages is skipped as
            // a whole, so no @ caching or unread refresh happens for it.
            if (list != null && !list.isEmpty()) {
                if (list.size > 1) {
                    // 一次收到多条消息时不做处理
                } else {
                    for (msg in list) {
                        // The @ check runs before the attachment branch, so an @ message is cached
                        // whatever its attachment type.
                        if (TeamAitHelper.AitChecker.check(msg)) {
                            MessageCache.instance.addAitMsg(msg)
                        }
                        //收到红包下发状态，更新红包图标显示。
                        if (msg.attachment is CustomAttachmentReceivedSuccess) {

                            queryRelatedMessages(msg)
                        } else {
                            UnreadCountHelper.refresh()


                            // Only messages whose timestamp is within 5000 ms of the device clock,
                            // and that no filter added to SessionApi ignores, raise an event. A
                            // message stamped 7 s ago, such as one synced after reconnecting, only
                            // refreshes the unread count.
                            if (System.currentTimeMillis() - msg.time <= 5000 && !SessionApi.shouldIgnore(msg)) {//仅对5秒以内的实时消息发送通知事件
                                // Each qualifying message gets its own single-thread executor, so
                                // the user-info lookup runs off the SDK callback. Calling shutdown
                                // right after execute still lets the queued task finish, and then
                                // the thread is released.
                                val thread = Executors.newSingleThreadExecutor()
                                thread.execute {
                                    val userInfo = SessionApi.getUserInfoProvider().getUserInfo(msg.fromAccount)
                                    val nimMsg = ImApi.ChatMessage().apply {
                                        fromAccount = msg.fromAccount
                                        // The event carries a preview text: text messages keep
                                        // their content, image becomes "[图片]", and a null type or
                                        // any type not listed, such as custom, becomes "[链接]".
                                        content = when(msg.msgType){
                                            null-> "[链接]"
                                            MsgTypeEnum.text -> msg.content
                                            MsgTypeEnum.image -> "[图片]"
                                            MsgTypeEnum.audio -> "[语音]"
                                            MsgTypeEnum.video -> "[视频]"
                                            else -> "[链接]"
                                        }
                                    }
                                    // If the provider has no user info, the event is still posted,
                                    // with name and avatar left at ChatMessage's defaults.
                                    if (userInfo != null) {
                                        nimMsg.name = userInfo.name
                                        nimMsg.avatar = userInfo.avatar
                                    }
                                    EventBus.getDefault().post(nimMsg)
                                }
                                thread.shutdown()
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * 消息过滤器：忽略附件传输中或失败的收到消息，以及带附件的自定义消息
     */
    private val messageFilter = object : MessageFilter {
    
        override fun shouldIgnore(message: IMMessage): Boolean {
        
            // Incoming messages whose attachment is still transferring or has failed are ignored.
            // Any other message is ignored only if it is custom and has an attachment. For
            // example, an outgoing image with a failed attachment passes this filter.
            return if (message.direct == MsgDirectionEnum.In && (message.attachStatus == AttachStatusEnum.transferring
                            || message.attachStatus == AttachStatusEnum.fail)) {
                true
            } else message.msgType === MsgTypeEnum.custom && message.attachment != null
        }
    }
    /**
     * 会话过滤器：忽略当前聊天会话中的消息
     */
    private val sessionFilter = object : SessionFilter {
    
        override fun shouldIgnore(message: IMMessage): Boolean {
        
            if (message.attachment != null && message.attachment is AVChatAttachment) {
                if (message.attachment is CustomAttachRedPacket){
                    return true
                }
            }
            // With no open session the id is null and never matches, so only the attachment check
            // above can make this filter ignore a message.
            return ImSessionManager.Current.currentSessionId() != null && ImSessionManager.Current.currentSessionId() == message.sessionId
        }
    }

    private fun observeReminder(on: Boolean) {
        if (on) {
            ReminderManager.instance.registerObserver(reminderObserver)
        } else {
            ReminderManager.instance.unregisterObserver(reminderObserver)
        }
    }

    /**
     * 注册/注销 通知监听
     */
    fun setObserversEnabled(on: Boolean) {
        // The same flag goes to each SDK observe call, so a call with false removes the very
        // observer objects that a call with true registered.
        NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(loginStatusObserver, on)
        NIMClient.getService(MsgServiceObserve::class.java).observeRevokeMessage(revokeObserver, on)
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(messageObserver, on)
        NIMClient.getService(TeamServiceObserver::class.java).observeTeamRemove(teamRemoveObserver, on)
        observeReminder(on)

        // Filters are added only when enabling; a call with false leaves both filters in
        // SessionApi.
        if (on) {
            SessionApi.addFilter(messageFilter)
            SessionApi.addFilter(sessionFilter)
        }
    }

    /**
     * 红包领取成功后查询对应的红包消息是否为未领取状态，如果是,执行修改操作。
     */
    fun queryRelatedMessages(message: IMMessage) {
        // Up to 100 custom-type messages are fetched, using the received message as the anchor for
        // the query.
        NIMClient.getService(MsgService::class.java).queryMessageListByType(MsgTypeEnum.custom, message, 100)
                .setCallback(object : RequestCallback<List<IMMessage>> {

                    override fun onSuccess(result: List<IMMessage>) {
                        handleMoneyAttachment(result)
                    }

                    // Failures and exceptions are dropped silently, so no money attachment is
                    // updated when the query does not succeed.
                    override fun onFailed(code: Int) {

                    }

                    override fun onException(exception: Throwable) {}

                    fun handleMoneyAttachment(list: List<IMMessage>) {
                        // The scan skips money attachments that are already paid and stops at the
                        // first one with a null order id on either side. Later messages in the list
                        // are not checked.
                        for (imMessage in list) {
                            if (imMessage.attachment is CustomAttachReceivedMoney) {
                                val money: CustomAttachReceivedMoney = imMessage.attachment as CustomAttachReceivedMoney
                                // Attachments already marked paid (orPay == 1) are passed over,
                                // and the scan moves on to the next message.
                                if (money.orPay == 1) {
                                    continue
                                }
                                // When called from messageObserver, the message always carries a
                                // CustomAttachmentReceivedSuccess attachment, so this cast matches
                                // there.
                                val attachmentReceivedSuccess: CustomAttachmentReceivedSuccess = message.attachment as CustomAttachmentReceivedSuccess
                                if (money.orderId == null || attachmentReceivedSuccess.orderid == null) {
                                    return
                                }
                                // Matching order ids, e.g. both "A1", set orPay to 1 and reassign
                                // the attachment. The change is then saved with
                                // updateIMMessageStatus before SessionMessageHelper updates the
                                // shown message. Only this first match is changed.
                                if (money.orderId == attachmentReceivedSuccess.orderid) {
                                    money.orPay = 1
                                    imMessage.attachment = money
                                    NIMClient.getService(MsgService::class.java).updateIMMessageStatus(imMessage)
                                    SessionMessageHelper.instance.updateMessage(imMessage)
                                    return
                                }
                            }
                        }
                    }
                })
    }
}
