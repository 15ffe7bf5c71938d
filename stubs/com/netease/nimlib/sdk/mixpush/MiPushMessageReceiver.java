// Stand-in for the NetEase IM SDK's Xiaomi push receiver base (com.netease.nimlib.sdk.mixpush), which no
// registry serves at a usable version: a BroadcastReceiver taking the Xiaomi channel's callbacks.
package com.netease.nimlib.sdk.mixpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

public class MiPushMessageReceiver extends BroadcastReceiver {
    private static final String PLATFORM = "xiaomi";
    /** Extra of the stand-in's registration broadcast that carries the reg id. */
    public static final String EXTRA_REG_ID = "com.xiaomi.mipush.REG_ID";

    @Override
    public void onReceive(Context context, Intent intent) {
        String regId = intent == null ? null : intent.getStringExtra(EXTRA_REG_ID);
        if (regId != null) {
            MixPushTokens.put(PLATFORM, regId);
            onReceiveRegisterResult(context, new MiPushCommandMessage());
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        MixPushTokens.event(PLATFORM, "pass-through message");
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        MixPushTokens.event(PLATFORM, "notification arrived");
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        MixPushTokens.event(PLATFORM, "notification clicked");
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
        MixPushTokens.event(PLATFORM, "command result");
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        MixPushTokens.event(PLATFORM, "register result");
    }
}
