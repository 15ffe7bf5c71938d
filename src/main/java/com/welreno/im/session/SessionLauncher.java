package com.welreno.im.session;

import android.content.Context;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.welreno.uikit.custom.session.SessionMessageHolder;

/**
 * Opens chat sessions, under the names the session lists use: the chats open through SessionHelper.
 */
public final class SessionLauncher {
    private SessionLauncher() {
    }

    /** The chat with [account] (of user type [userType]), whose app side is [holder]. */
    public static void startP2PSession(Context context, int userType, String account, IMMessage anchor, SessionMessageHolder holder) {
        SessionHelper.startP2PChat(context, userType, account, anchor, holder);
    }

    public static void start(Context context, int userType, String account, IMMessage anchor, SessionMessageHolder holder) {
        startP2PSession(context, userType, account, anchor, holder);
    }

    public static void startTeamSession(Context context, String teamId) {
        SessionHelper.startTeamChat(context, teamId);
    }
}
