package com.welreno.uikit.custom.session;

import com.welreno.uikit.custom.SessionHelperHolder;

/** The open chat sessions (see SessionHelperHolder.ChatSessionManager). */
public class ChatSessionManager extends SessionHelperHolder.ChatSessionManager {
}
