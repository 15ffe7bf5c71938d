/*
 * Runnable that, when run, calls handleEvent on the Camera2ControllerHandler given at
 * construction, so that call can be queued and executed later on whichever thread runs the task.
 */
package com.netease.nrtc.video.camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class AnonymousControllerTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final Camera2ControllerHandler owner;

    AnonymousControllerTask(Camera2ControllerHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // If PatchProxy reports a supported patch, run returns here and handleEvent is not called.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5678, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        owner.handleEvent();
    }
}
