package com.welreno.uikit.custom;

/** The open chat sessions (see SessionHelperHolder.ChatSessionManager); getInstance(id): the session of that id. */
public class ChatSessionManager extends SessionHelperHolder.ChatSessionManager {

    public static SessionHelperHolder.SessionItem getInstance(String sessionId) {
        return getSession(sessionId);
    }
}
