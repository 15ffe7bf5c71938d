/*
 * Handles the server reply to a request that turns vendor push off. On success it clears the saved
 * token and marks vendor push disabled in PushConfig; on either outcome it passes the reply status
 * to MixPushManager so the next queued request can start.
 */
package com.netease.nimlib.mixpush;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nimlib.internal.PushConfig;
import com.netease.nimlib.internal.request.Request;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.internal.task.ResponseTask;
import com.netease.nimlib.log.LogUtil;
import com.netease.nimlib.mixpush.model.MixPushToken;

public final class MixPushDisableCallback extends ResponseTask
{
    public static ChangeQuickRedirect changeQuickRedirect;

    final MixPushManager manager;

    MixPushDisableCallback(MixPushManager manager, Request request)
    {
        super(request);
        this.manager = manager;
    }

    @Override
    public final void onResponse(PacketResponse response)
    {
        // If a patch attached through changeQuickRedirect supports this call, it replaces the
        // whole body.
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2103, new Class[]{PacketResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        if (response.isStatusOk()) {
            MixPushToken.save(null);
            PushConfig.setMixPushEnabled(false);
            LogUtil.info("disable mix push success");
        } else {
            LogUtil.info("disable mix push failed, error code=" + response.getStatus());
        }

        // This runs on both branches. Without it the manager keeps this request as current and the
        // queue stalls.
        manager.completeCurrent(response.getStatus());
    }
}
