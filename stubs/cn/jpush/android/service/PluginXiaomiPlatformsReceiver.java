// Stand-in for JPush's Xiaomi channel plugin (cn.jpush.android.service.PluginXiaomiPlatformsReceiver),
// which no registry serves: hands Xiaomi push events to JPush, which announces arrivals and clicks to
// the app as its usual notification broadcasts, with the message's text and extras.
package cn.jpush.android.service;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import cn.jpush.android.api.JPushInterface;

public class PluginXiaomiPlatformsReceiver {
    private static final String PLATFORM = "xiaomi";

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        JPushInterface.onVendorEvent(context, PLATFORM, "pass-through message", JPushInterface.ACTION_NOTIFICATION_RECEIVED, message.getContent(), message.getExtra());
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        JPushInterface.onVendorEvent(context, PLATFORM, "notification arrived", JPushInterface.ACTION_NOTIFICATION_RECEIVED, message.getContent(), message.getExtra());
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        JPushInterface.onVendorEvent(context, PLATFORM, "notification clicked", JPushInterface.ACTION_NOTIFICATION_OPENED, message.getContent(), message.getExtra());
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
        JPushInterface.onVendorEvent(context, PLATFORM, "command result", null);
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        JPushInterface.onVendorEvent(context, PLATFORM, "register result", null);
    }
}
