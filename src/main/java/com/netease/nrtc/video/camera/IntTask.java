/*
 * Runnable that keeps an int from construction and, when run, passes it to switchCamera on the
 * CameraController, so a camera switch can be queued and run later.
 */
package com.netease.nrtc.video.camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class IntTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final CameraController owner;
    private final int index;

    IntTask(CameraController owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        // A supported patch result skips the switch.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5615, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        owner.switchCamera(index);
    }
}
