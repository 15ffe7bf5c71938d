/*
 * Runnable that keeps one boolean from construction and, when run, passes it to setFlashEnabled on
 * the Camera2Controller, so a flash change can be queued for later execution.
 */
package com.netease.nrtc.video.camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class Camera2BooleanTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final Camera2Controller owner;
    private final boolean flag;

    Camera2BooleanTask(Camera2Controller owner, boolean flag) {
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public void run() {
        // If PatchProxy reports a supported patch, the flag is not forwarded.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5674, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        owner.setFlashEnabled(flag);
    }
}
