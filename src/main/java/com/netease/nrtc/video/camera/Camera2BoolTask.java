/*
 * Runnable with no captured arguments that, when run, calls restartPreview on the
 * Camera2Controller given at construction, so the restart can be queued and run on another thread.
 */
package com.netease.nrtc.video.camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class Camera2BoolTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final Camera2Controller owner;

    Camera2BoolTask(Camera2Controller owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A supported patch result returns early.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5670, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        owner.restartPreview();
    }
}
