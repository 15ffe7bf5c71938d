// Stand-in for the vendor's voice/video call kit (avchatkit): its RTC engine is a device service that
// is not available here, so it keeps its settings and places no call (outgoingCall reports that).
package com.welreno.avchatkit;

import android.content.Context;

public final class AVChatKit {
    /** The kit's switches. */
    public static final class Config {
        private boolean enabled;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    private static final Config CONFIG = new Config();

    private AVChatKit() {
    }

    public static Config getConfig() {
        return CONFIG;
    }

    /** Asks the kit to call [account]; false: no call could be started (there is no RTC engine here). */
    public static boolean outgoingCall(Context context, String account, String displayName, int callType) {
        return false;
    }
}
