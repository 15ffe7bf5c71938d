/*
 * Takes the push token obtained for one vendor platform and, unless it is empty, sends it to the
 * server in a MixPushTokenRequest. The anonymous ResponseTask saves the token and marks vendor
 * push enabled when the server accepts it. Every path ends in MixPushManager.completeCurrent, with
 * code 3 for an empty token or the server status otherwise, and that call releases the manager's
 * queue.
 */
package com.netease.nimlib.mixpush;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nimlib.internal.PushConfig;
import com.netease.nimlib.internal.RequestDispatcher;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.internal.task.ResponseTask;
import com.netease.nimlib.log.LogUtil;
import com.netease.nimlib.mixpush.model.MixPushToken;

public final class MixPushEnableCallback implements MixPushTokenCallback
{
    public static ChangeQuickRedirect changeQuickRedirect;

    final MixPushManager manager;
    /**
     * The platform type chosen by MixPushManager; it is stored in the token sent to the server.
     */
    final int pushType;

    MixPushEnableCallback(MixPushManager manager, int pushType)
    {
        this.manager = manager;
        this.pushType = pushType;
    }

    @Override
    public final void onToken(final String account, final String token)
    {
        if (PatchProxy.proxy(new Object[]{account, token}, this, changeQuickRedirect, false, 2101, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty token ends the current request with code 3 and sends nothing to the
        // server.
        if (TextUtils.isEmpty(token)) {
            LogUtil.info("enable mix push failed, reason: token null");
            manager.completeCurrent(3);
            return;
        }

        final MixPushToken mixPushManager = new MixPushToken(pushType, account, token);

        RequestDispatcher.getInstance().send(new ResponseTask(new com.netease.nimlib.mixpush.request.MixPushTokenRequest(mixPushManager)) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onResponse(PacketResponse response)
            {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2102, new Class[]{PacketResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (response.isStatusOk()) {
                    // A failed reply skips both save and setMixPushEnabled, so neither is touched
                    // on that branch.
                    MixPushToken.save(mixPushManager);
                    PushConfig.setMixPushEnabled(true);
                    LogUtil.info("enable mix push success");
                } else {
                    LogUtil.info("enable mix push failed, error code=" + response.getStatus());
                }

                manager.completeCurrent(response.getStatus());
            }
        });
    }
}
