// Stand-in for JPush's OPPO channel plugin (cn.jpush.android.service.PluginOppoPushService), which no
// registry serves: hands OPPO push messages to JPush, which announces them to the app with their text and extras.
package cn.jpush.android.service;

import android.content.Context;

import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.SptDataMessage;

import cn.jpush.android.api.JPushInterface;

public class PluginOppoPushService {
    private static final String PLATFORM = "oppo";

    public void processMessage(Context context, AppMessage message) {
        JPushInterface.onVendorEvent(context, PLATFORM, "app message", JPushInterface.ACTION_NOTIFICATION_RECEIVED, message.getContent(), message.getExtra());
    }

    public void processMessage(Context context, SptDataMessage message) {
        JPushInterface.onVendorEvent(context, PLATFORM, "data message", JPushInterface.ACTION_MESSAGE_RECEIVED, message.getContent(), message.getExtra());
    }
}
