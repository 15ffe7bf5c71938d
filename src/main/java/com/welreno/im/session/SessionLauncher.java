package com.welreno.im.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.welreno.uikit.business.session.activity.YDLP2PMessageActivity;

/**
 * Opens chat sessions: P2P with another user's IM account, or a team (group) session.
 */
public final class SessionLauncher {
    private SessionLauncher() {
    }

    public static void startP2PSession(Context context, String account) {
        startP2PSession(context, account, null);
    }

    public static void startP2PSession(Context context, String account, String title) {
        start(context, account, SessionTypeEnum.P2P, title);
    }

    public static void startP2PSession(Context context, int orderId, String account, String title, MsgAttachment attachment) {
        start(context, orderId, account, title, attachment);
    }

    public static void startTeamSession(Context context, String teamId) {
        startTeamSession(context, teamId, null);
    }

    public static void startTeamSession(Context context, String teamId, String title) {
        start(context, teamId, SessionTypeEnum.Team, title);
    }

    /**
     * Opens the one-to-one session with [account] (for the order [orderId], -1 for none); a card
     * [attachment] is first kept in the session's local history so that the chat opens on it.
     */
    public static void start(Context context, int orderId, String account, String title, MsgAttachment attachment) {
        if (attachment != null && account != null && !account.isEmpty()) {
            NIMClient.getService(MsgService.class).saveMessageToLocal(
                    MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, attachment), true);
        }
        start(context, account, SessionTypeEnum.P2P, title);
    }

    private static void start(Context context, String sessionId, SessionTypeEnum type, String title) {
        Intent intent = new Intent(context, YDLP2PMessageActivity.class)
                .putExtra(YDLP2PMessageActivity.EXTRA_ACCOUNT, sessionId)
                .putExtra(YDLP2PMessageActivity.EXTRA_SESSION_TYPE, type.getValue())
                .putExtra(YDLP2PMessageActivity.EXTRA_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
