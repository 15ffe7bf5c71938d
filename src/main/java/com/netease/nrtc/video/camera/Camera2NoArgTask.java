/*
 * Runnable with no captured arguments that, when run, calls startPreview on the Camera2Controller
 * given at construction.
 */
package com.netease.nrtc.video.camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class Camera2NoArgTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final Camera2Controller owner;

    Camera2NoArgTask(Camera2Controller owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // When PatchProxy reports a supported patch, run returns before startPreview.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5672, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        owner.startPreview();
    }
}
