/*
 * Runnable that keeps one boolean from construction and, when run, passes it to setFlashEnabled on
 * the given CameraController, so a flash change can be deferred to the thread that runs the task.
 */
package com.netease.nrtc.video.camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class BooleanTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final CameraController owner;
    private final boolean flag;

    BooleanTask(CameraController owner, boolean flag) {
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public void run() {
        // A supported patch result skips the forward entirely.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5616, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        owner.setFlashEnabled(flag);
    }
}
