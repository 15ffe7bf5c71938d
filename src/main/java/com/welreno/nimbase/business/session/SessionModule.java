package com.welreno.nimbase.business.session;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.welreno.nimbase.api.model.session.SessionCallbacks;

/** One chat session as its panels and actions see it (getSession()). */
public class SessionModule {
    private final Host session;

    public SessionModule(Host session) {
        this.session = session;
    }

    public Host getSession() {
        return session;
    }

    /** The screen a session is shown in: its activity, the other side, the session type, the screen's callbacks. */
    public static class Host {
        /** Preference key prefix (+ uid) of what the user chose to skip in the chat. */
        public static final String SKIP_TIME_PREFIX = "skip_time_";

        public final Activity activity;
        public final String sessionId;
        public final SessionTypeEnum sessionType;
        public final SessionCallbacks proxy;

        public Host(Activity activity, String sessionId, SessionTypeEnum sessionType, SessionCallbacks proxy) {
            this.activity = activity;
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.proxy = proxy;
        }
    }
}
