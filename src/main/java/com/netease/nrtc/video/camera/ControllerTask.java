/*
 * Runnable that, when run, calls handleEvent on the CameraControllerHandler given at construction,
 * so the call can be queued and executed later.
 */
package com.netease.nrtc.video.camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ControllerTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final CameraControllerHandler owner;

    ControllerTask(CameraControllerHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A supported patch result skips handleEvent.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5623, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        owner.handleEvent();
    }
}
