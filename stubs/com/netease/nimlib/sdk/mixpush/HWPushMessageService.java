// Stand-in for the NetEase IM SDK's Huawei push service base (com.netease.nimlib.sdk.mixpush), which no
// registry serves at a usable version: a Service taking the Huawei channel's callbacks; it keeps the
// token for the IM side.
package com.netease.nimlib.sdk.mixpush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.hms.push.RemoteMessage;

public class HWPushMessageService extends Service {
    private static final String PLATFORM = "huawei";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected void onNewToken(String token) {
        MixPushTokens.put(PLATFORM, token);
    }

    protected void onMessageReceived(RemoteMessage message) {
        MixPushTokens.event(PLATFORM, "message received");
    }

    protected void onDeletedMessages() {
        MixPushTokens.event(PLATFORM, "messages deleted");
    }

    protected void onMessageSent(String msgId) {
        MixPushTokens.event(PLATFORM, "message sent " + msgId);
    }

    protected void onSendError(String msgId, Exception exception) {
        MixPushTokens.event(PLATFORM, "send error " + msgId + ": " + exception);
    }
}
