// Stand-in for the configuration of the vendor's voice/video call kit (avchatkit), which no registry
// serves and whose RTC engine is a device service not available here: it keeps what the IM module
// tells it (the application context, the current session and whether it is a one-to-one chat) so
// that a call started from the chat knows where it belongs.
package com.welreno.avchatkit;

import android.content.Context;

public final class AvChatConfig {
    private static Context context;
    private static String sessionId;
    private static boolean flgP2P;

    private AvChatConfig() {
    }

    public static void init(Context context) {
        AvChatConfig.context = context.getApplicationContext();
    }

    static Context getContext() {
        return context;
    }

    public static void setSessionId(String sessionId) {
        AvChatConfig.sessionId = sessionId;
    }

    public static void setFlgP2P(boolean flgP2P) {
        AvChatConfig.flgP2P = flgP2P;
    }
}
