/*
 * Runnable that keeps three ints from construction and, when run, passes them in the same order to
 * startCapture on the CameraController, so the capture start can be queued for another thread.
 */
package com.netease.nrtc.video.camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ThreeIntStartTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final CameraController owner;
    private final int first;
    private final int second;
    private final int third;

    ThreeIntStartTask(CameraController owner, int first, int second, int third) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        // No check is made on the three values here; a supported patch result skips the call.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5619, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        owner.startCapture(first, second, third);
    }
}
