// Stand-in for the NetEase IM SDK's Meizu push receiver base (com.netease.nimlib.sdk.mixpush), which no
// registry serves at a usable version: a BroadcastReceiver taking the Meizu channel's callbacks; it
// keeps the push id for the IM side.
package com.netease.nimlib.sdk.mixpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public class MeiZuPushReceiver extends BroadcastReceiver {
    private static final String PLATFORM = "meizu";
    /** Extra of the stand-in's registration broadcast that carries the push id. */
    public static final String EXTRA_PUSH_ID = "com.meizu.cloud.pushsdk.PUSH_ID";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only a broadcast carrying the EXTRA_PUSH_ID extra does anything here, so onRegister is
        // the only callback reached from a broadcast. The Meizu SDK's own receiver instead
        // dispatches each push event it receives to the matching callback below.
        String pushId = intent == null ? null : intent.getStringExtra(EXTRA_PUSH_ID);
        if (pushId != null) onRegister(context, pushId);
    }

    public void onRegister(Context context, String pushId) {
        MixPushTokens.put(PLATFORM, pushId);
    }

    public void onUnRegister(Context context, boolean success) {
        if (success) MixPushTokens.put(PLATFORM, null);
    }

    public void onPushStatus(Context context, PushSwitchStatus status) {
        MixPushTokens.event(PLATFORM, "push status");
    }

    public void onRegisterStatus(Context context, RegisterStatus status) {
        MixPushTokens.event(PLATFORM, "register status");
    }

    public void onUnRegisterStatus(Context context, UnRegisterStatus status) {
        MixPushTokens.event(PLATFORM, "unregister status");
    }

    public void onSubTagsStatus(Context context, SubTagsStatus status) {
        MixPushTokens.event(PLATFORM, "tags status");
    }

    public void onSubAliasStatus(Context context, SubAliasStatus status) {
        MixPushTokens.event(PLATFORM, "alias status");
    }

    public void onUpdateNotificationBuilder(PushNotificationBuilder builder) {
        MixPushTokens.event(PLATFORM, "notification builder updated");
    }

    public void onNotificationArrived(Context context, MzPushMessage message) {
        MixPushTokens.event(PLATFORM, "notification arrived");
    }

    public void onNotificationClicked(Context context, MzPushMessage message) {
        MixPushTokens.event(PLATFORM, "notification clicked");
    }

    public void onNotificationDeleted(Context context, MzPushMessage message) {
        MixPushTokens.event(PLATFORM, "notification deleted");
    }
}
