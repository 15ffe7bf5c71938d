/*
 * Runnable that keeps a Rect from construction and, when run, passes it to setCropRegion on the
 * Camera2Controller, so a crop change can be queued and applied later.
 */
package com.netease.nrtc.video.camera;

import android.graphics.Rect;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class RectTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final Camera2Controller owner;
    /**
     * Held by reference, so changes made to the Rect before run are what setCropRegion receives.
     */
    private final Rect rect;

    RectTask(Camera2Controller owner, Rect rect) {
        this.owner = owner;
        this.rect = rect;
    }

    @Override
    public void run() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5676, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        owner.setCropRegion(rect);
    }
}
