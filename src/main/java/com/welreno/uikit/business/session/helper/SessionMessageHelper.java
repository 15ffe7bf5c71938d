package com.welreno.uikit.business.session.helper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.welreno.uikit.business.session.module.list.MessageListPanel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands messages that the app sent or stored itself to the chat screens showing their session, and
 * takes sessions off the session list.
 */
public class SessionMessageHelper {
    public static final SessionMessageHelper instance = new SessionMessageHelper();

    private final List<MessageListPanel> panels = new CopyOnWriteArrayList<>();

    public static SessionMessageHelper getInstance() {
        return instance;
    }

    public void register(MessageListPanel panel) {
        panels.add(panel);
    }

    public void unregister(MessageListPanel panel) {
        panels.remove(panel);
    }

    /** Shows [message] (sent or stored by the app) in its session. */
    public void addMessage(IMMessage message) {
        for (MessageListPanel panel : panels) {
            panel.addMessage(message);
        }
    }

    public void sendMessage(IMMessage message) {
        addMessage(message);
    }

    public void saveMessage(IMMessage message) {
        addMessage(message);
    }

    /** Redraws [message] after its attachment or status changed. */
    public void updateMessage(IMMessage message) {
        for (MessageListPanel panel : panels) {
            panel.updateMessage(message);
        }
    }

    /** Takes [message] off the screens showing its session (it was taken back). */
    public void deleteMessage(IMMessage message) {
        for (MessageListPanel panel : panels) {
            panel.removeMessage(message);
        }
    }

    /** Takes the P2P session with [account] off the session list and empties the screens showing it. */
    public void removeSession(String account) {
        NIMClient.getService(MsgService.class).deleteRecentContact2(account, SessionTypeEnum.P2P);
        for (MessageListPanel panel : panels) {
            panel.clear(account);
        }
    }
}
