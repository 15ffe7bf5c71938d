// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves at the version the app calls.
// The services are answered by the app's client of the in-process IM server (com.netease.nimlib.sdk.local).
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.local.ImClient;
import com.netease.nimlib.sdk.local.ImServer;

public final class NIMClient {
    private static volatile ImClient client;
    private static volatile StatusBarNotificationConfig notificationConfig = new StatusBarNotificationConfig();

    private NIMClient() {
    }

    /** The app's own client of the IM server. */
    public static ImClient client() {
        ImClient c = client;
        if (c == null) {
            synchronized (NIMClient.class) {
                if (client == null) {
                    client = ImServer.get().newClient();
                }
                c = client;
            }
        }
        return c;
    }

    /** The service of type [clazz] (MsgService, AuthService, UserService, the observers...), or null if unknown. */
    public static <T> T getService(Class<T> clazz) {
        ImClient c = client();
        return clazz.isInstance(c) ? clazz.cast(c) : null;
    }

    public static StatusCode getStatus() {
        return client().getStatus();
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        if (config != null) {
            notificationConfig = config;
        }
    }

    public static StatusBarNotificationConfig getStatusBarNotificationConfig() {
        return notificationConfig;
    }
}
