/*
 * Runnable that keeps the CountDownLatch it is built with and, when run, passes that same latch
 * object to stopCapture on the Camera2Controller, so the code that created the latch and the stop
 * share one instance.
 */
package com.netease.nrtc.video.camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.CountDownLatch;

public final class Camera2LatchTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final Camera2Controller owner;

    private final CountDownLatch latch;

    Camera2LatchTask(Camera2Controller owner, CountDownLatch latch) {
        this.owner = owner;
        this.latch = latch;
    }

    @Override
    public void run() {
        // If PatchProxy reports a supported patch, stopCapture is not called and the latch is not
        // passed on.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5671, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        owner.stopCapture(latch);
    }
}
