// Stand-in for the NetEase IM SDK's OPPO push service base (com.netease.nimlib.sdk.mixpush), which no
// registry serves at a usable version: a Service taking the OPPO (HeyTap) channel's messages.
package com.netease.nimlib.sdk.mixpush;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.SptDataMessage;

public class OppoAppPushMessageService extends Service {
    private static final String PLATFORM = "oppo";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void processMessage(Context context, AppMessage message) {
        MixPushTokens.event(PLATFORM, "app message");
    }

    public void processMessage(Context context, SptDataMessage message) {
        MixPushTokens.event(PLATFORM, "data message");
    }
}
