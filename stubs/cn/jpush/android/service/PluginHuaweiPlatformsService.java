// Stand-in for JPush's Huawei channel plugin (cn.jpush.android.service.PluginHuaweiPlatformsService),
// which no registry serves: keeps the Huawei token and hands incoming messages (text and extras) to JPush.
package cn.jpush.android.service;

import com.huawei.hms.push.RemoteMessage;

import cn.jpush.android.api.JPushInterface;

public class PluginHuaweiPlatformsService {
    private static final String PLATFORM = "huawei";
    private static volatile String token;

    public void onNewToken(String newToken) {
        token = newToken;
        JPushInterface.onVendorEvent(null, PLATFORM, "token " + newToken, null);
    }

    public void onMessageReceived(RemoteMessage message) {
        JPushInterface.onVendorEvent(null, PLATFORM, "message received", JPushInterface.ACTION_NOTIFICATION_RECEIVED,
                message == null ? null : message.getContent(), message == null ? null : message.getExtra());
    }

    public static String getToken() {
        return token;
    }
}
