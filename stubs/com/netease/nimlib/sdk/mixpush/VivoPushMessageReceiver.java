// Stand-in for the NetEase IM SDK's Vivo push receiver base (com.netease.nimlib.sdk.mixpush), which no
// registry serves at a usable version: a BroadcastReceiver taking the Vivo channel's callbacks; it
// keeps the reg id for the IM side.
package com.netease.nimlib.sdk.mixpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public class VivoPushMessageReceiver extends BroadcastReceiver {
    private static final String PLATFORM = "vivo";
    /** Extra of the stand-in's registration broadcast that carries the reg id. */
    public static final String EXTRA_REG_ID = "com.vivo.push.REG_ID";

    @Override
    public void onReceive(Context context, Intent intent) {
        String regId = intent == null ? null : intent.getStringExtra(EXTRA_REG_ID);
        if (regId != null) onReceiveRegId(context, regId);
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
        MixPushTokens.event(PLATFORM, "notification clicked");
    }

    public void onReceiveRegId(Context context, String regId) {
        MixPushTokens.put(PLATFORM, regId);
    }
}
