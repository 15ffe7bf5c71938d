/*
 * Sends a customer-service card into the current P2P chat after the user confirms in a dialog. The
 * card goes as a custom NIM message to the session account and is also passed to
 * SessionMessageHelper.
 */
package com.welreno.im.session.action;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.welreno.im.R;
import com.welreno.im.session.extension.CustomCustomerServiceCardAttachment;
import com.welreno.im.dialog.SendCardDialog;
import com.welreno.nimbase.business.session.actions.BaseAction;
import com.welreno.uikit.business.session.helper.SessionMessageHelper;

/**
 * 发送客服卡片
 */

public class SendCardAction extends BaseAction {

    public SendCardAction() {
        super(R.drawable.im_chatbar_send_card, R.string.im_input_panel_send_card);
    }

    @Override
    public void onClick() {
        // The card is sent only when the dialog invokes this callback, so a tap alone sends
        // nothing.
        new SendCardDialog(getActivity(), this::sendCustomerServiceCard)
                .show();
    }

    private void sendCustomerServiceCard (){
        CustomCustomerServiceCardAttachment attachment = new CustomCustomerServiceCardAttachment();
        // The attachment is created with no fields set and is addressed to getAccount() as a P2P
        // session.
        IMMessage imMessage = MessageBuilder.createCustomMessage(getAccount(), SessionTypeEnum.P2P,
                attachment);
        CustomMessageConfig config = new CustomMessageConfig();
        // The message is excluded from the unread count.
        config.enableUnreadCount = false;
        imMessage.setConfig(config);
        // Passing false sends it as a new message rather than a resend. The same object is then
        // added to SessionMessageHelper.
        NIMClient.getService(MsgService.class).sendMessage(imMessage, false);
        SessionMessageHelper.getInstance().addMessage(imMessage);
    }
}
