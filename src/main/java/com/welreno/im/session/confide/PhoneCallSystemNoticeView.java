/*
 * Shows a one-to-one chat notice about a call the other side cannot take, and on tap sends them a
 * fixed text message. bindContentView reads msgType from the attachment and picks one of two
 * texts: "1" means the invite text, and any other value means the leave-a-message text. It keeps
 * msgType in a field that onItemClick reads later to choose the relation lookup, the message text
 * and the record call. A MoneyUtils.isAlreadySent check stops repeat sends with a toast. After a
 * successful send, the invite or message is recorded with the current time.
 */
package com.welreno.im.session.confide;

import android.text.TextUtils;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.obtenia.ydlcommon.route.CommonRouteHolder;
import com.obtenia.ydlcommon.utils.ActivityStackHolder;
import com.obtenia.ydlcommon.utils.MoneyUtils;
import com.welreno.common.tools.ToastUtils;
import com.welreno.im.R;
import com.welreno.im.session.extension.CustomAttachmentPhoneCallSystemNotice;
import com.welreno.nimbase.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.welreno.uikit.business.session.helper.SessionMessageHelper;
import com.welreno.uikit.business.session.viewholder.MessageViewHolderBase;
import com.welreno.uikit.custom.ChatSessionManager;

public class PhoneCallSystemNoticeView extends MessageViewHolderBase {
    private TextView noticeTextView;
    /**
     * Set only when the attachment is the phone-call notice type; otherwise it keeps its earlier
     * value or null, and every TextUtils.equals check treats null as the non-"1" case.
     */
    private String msgType;
    private TextView actionTextView;
    public PhoneCallSystemNoticeView(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }


    @Override
    public void bindContentView() {
        MsgAttachment msgAttachment = message.getAttachment();
        if (msgAttachment instanceof CustomAttachmentPhoneCallSystemNotice){
            CustomAttachmentPhoneCallSystemNotice customAttachmentPhoneCallSystemNotice = (CustomAttachmentPhoneCallSystemNotice)msgAttachment;
            msgType=customAttachmentPhoneCallSystemNotice.getMsgType();
            // Only the exact string "1" selects the invite wording; null, empty or any other value
            // falls to the else branch.
            if (TextUtils.equals("1",msgType)){
                noticeTextView.setText("老师目前没有开通倾诉服务");
                actionTextView.setText("邀请开通");

            }else {
                noticeTextView.setText("老师现在不便聆听");
                actionTextView.setText("给老师留言");

            }
        }
        // These run whether or not the attachment matched, so the item never shows a head or
        // background.
        hideHead();
        hideItemBg();
    }

    @Override
    public int getContentResId() {
        return R.layout.im_ui_message_phone_call_system_notice;

    }

    @Override
    public void inflateContentView() {
        noticeTextView = (TextView)view.findViewById(R.id.tv_msg_receive);
        actionTextView = (TextView)view.findViewById(R.id.tv_click_msg);
    }

    @Override
    public void onItemClick() {
        // For "1" the lookup is findRelation, otherwise findOtherRelation, both keyed by the
        // current uid as a string and the session's toUid; if isAlreadySent says true, the user
        // gets a toast and nothing is sent.
        if (MoneyUtils.isAlreadySent(TextUtils.equals("1",msgType)?ActivityStackHolder.INSTANCE.findRelation(""+ CommonRouteHolder.INSTANCE.getYdlCommonRoute().getUid(), ChatSessionManager.getChatSession(this.message.getSessionId()).getInfo().toUid):ActivityStackHolder.INSTANCE.findOtherRelation("" + CommonRouteHolder.INSTANCE.getYdlCommonRoute().getUid(), ChatSessionManager.getChatSession(this.message.getSessionId()).getInfo().toUid))) {
            ToastUtils.show(TextUtils.equals("1", msgType) ? "已邀请" : "已留言");
            return;
        }
        String content =  "老师好，我想找您倾诉，请尽快上线私聊我，我在等您";
        if (TextUtils.equals("1",msgType)){
            content= "老师好，我想邀请您开通倾诉服务，您可以联系客服申请开通";
        }
        // This local message shadows the holder's message field, so the callback reaches the
        // session through PhoneCallSystemNoticeView.this.message; the recipient is the session's
        // toUid as a P2P chat.
        IMMessage message = MessageBuilder.createTextMessage(ChatSessionManager.getChatSession(this.message.getSessionId()).getInfo().toUid, SessionTypeEnum.P2P,content);
        NIMClient.getService
                (MsgService.class).sendMessage(message,false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        // A record is written only on success, with the time as a millisecond
                        // string, so a failed or excepted send leaves nothing recorded.
                        if (TextUtils.equals("1", msgType)) {
                            //记录开通提醒情况
                            ActivityStackHolder.INSTANCE.recordInvite("" + CommonRouteHolder.INSTANCE.getYdlCommonRoute().getUid(), ChatSessionManager.getChatSession(PhoneCallSystemNoticeView.this.message.getSessionId()).getInfo().toUid, "" + System.currentTimeMillis());

                        } else {
                            //记录留言数据
                            ActivityStackHolder.INSTANCE.recordLeaveMessage("" + CommonRouteHolder.INSTANCE.getYdlCommonRoute().getUid(), ChatSessionManager.getChatSession(PhoneCallSystemNoticeView.this.message.getSessionId()).getInfo().toUid, "" + System.currentTimeMillis());

                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // Code 7101 gets its own toast, 404 is dropped with no feedback, and every
                        // other code goes to the chat session's onError.
                        if (code == 7101) {
                            ToastUtils.show("您已被对方拉黑!");
                        } else if (code != 404) {
                            ChatSessionManager.getChatSession(PhoneCallSystemNoticeView.this.message.getSessionId()).onError(code);
                        }

                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtils.show("发送失败");
                    }
                });
        // This runs right after sendMessage returns, before any callback, so the message is saved
        // whatever the send outcome.
        SessionMessageHelper.getInstance().saveMessage(message);
    }
}
