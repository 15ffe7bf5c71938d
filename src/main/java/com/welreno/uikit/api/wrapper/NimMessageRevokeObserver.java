/*
 * When the IM client reports a recall, the recalled message's row is taken off every open chat
 * screen through SessionMessageHelper. A local tip message, worded as yours or the other side's,
 * is then saved in the same session.
 */
package com.welreno.uikit.api.wrapper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.welreno.uikit.business.session.helper.SessionMessageHelper;

/** A message was taken back: its row goes and a notice takes its place in the session. */
public class NimMessageRevokeObserver implements Observer<RevokeMsgNotification> {

    @Override
    public void onEvent(RevokeMsgNotification notification) {
        IMMessage revoked = notification.getMessage();
        if (revoked == null) {
            return;
        }
        SessionMessageHelper.getInstance().deleteMessage(revoked);
        // A recall with no recalling account counts as the other side's.
        boolean mine = notification.getRevokeAccount() != null
                && notification.getRevokeAccount().equals(NIMClient.client().getAccount());
        IMMessage tip = MessageBuilder.createTipMessage(revoked.getSessionId(), revoked.getSessionType());
        tip.setContent(mine ? "你撤回了一条消息" : "对方撤回了一条消息");
        tip.setStatus(MsgStatusEnum.success);
        CustomMessageConfig config = new CustomMessageConfig();
        // The tip does not raise the session's unread count.
        config.enableUnreadCount = false;
        tip.setConfig(config);
        // The tip is saved at the recalled message's time, so it sorts where that message stood.
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(tip, true, revoked.getTime());
    }
}
