// Stand-in for JPush's Meizu channel plugin (cn.jpush.android.service.PluginMeizuPlatformsReceiver),
// which no registry serves: hands Meizu push events to JPush, which announces arrivals and clicks to
// the app as its usual notification broadcasts, with the message's text and extras.
package cn.jpush.android.service;

import android.content.Context;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

import cn.jpush.android.api.JPushInterface;

/**
 * Unlike JPush's plugin, which is a broadcast receiver built on the Meizu SDK's
 * MzPushMessageReceiver, this class extends nothing, so it runs only when something calls its
 * methods directly.
 */
public class PluginMeizuPlatformsReceiver {
    private static final String PLATFORM = "meizu";
    private String pushId;

    public void onRegister(Context context, String pushId) {
        this.pushId = pushId;
        JPushInterface.onVendorEvent(context, PLATFORM, "push id " + pushId, null);
    }

    public void onUnRegister(Context context, boolean success) {
        if (success) pushId = null;
        JPushInterface.onVendorEvent(context, PLATFORM, "unregistered " + success, null);
    }

    public void onPushStatus(Context context, PushSwitchStatus status) {
        JPushInterface.onVendorEvent(context, PLATFORM, "push status", null);
    }

    public void onRegisterStatus(Context context, RegisterStatus status) {
        JPushInterface.onVendorEvent(context, PLATFORM, "register status", null);
    }

    public void onUnRegisterStatus(Context context, UnRegisterStatus status) {
        JPushInterface.onVendorEvent(context, PLATFORM, "unregister status", null);
    }

    public void onSubTagsStatus(Context context, SubTagsStatus status) {
        JPushInterface.onVendorEvent(context, PLATFORM, "tags status", null);
    }

    public void onSubAliasStatus(Context context, SubAliasStatus status) {
        JPushInterface.onVendorEvent(context, PLATFORM, "alias status", null);
    }

    public void onUpdateNotificationBuilder(PushNotificationBuilder builder) {
        JPushInterface.onVendorEvent(null, PLATFORM, "notification builder updated", null);
    }

    public void onNotificationArrived(Context context, MzPushMessage message) {
        JPushInterface.onVendorEvent(context, PLATFORM, "notification arrived", JPushInterface.ACTION_NOTIFICATION_RECEIVED, message.getContent(), message.getExtra());
    }

    public void onNotificationClicked(Context context, MzPushMessage message) {
        JPushInterface.onVendorEvent(context, PLATFORM, "notification clicked", JPushInterface.ACTION_NOTIFICATION_OPENED, message.getContent(), message.getExtra());
    }

    public void onNotificationDeleted(Context context, MzPushMessage message) {
        JPushInterface.onVendorEvent(context, PLATFORM, "notification deleted", null);
    }

    public String getPushId() {
        return pushId;
    }
}
