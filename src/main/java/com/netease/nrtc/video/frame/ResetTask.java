/*
 * Runnable held by each PooledFrame's reference count; running it resets that frame's fields and
 * returns it to the shared pool.
 */
package com.netease.nrtc.video.frame;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ResetTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PooledFrame state;

    ResetTask(PooledFrame pooledFrame) {
        this.state = pooledFrame;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5727, new Class[0], void.class).isSupported) {
            return;
        }
        this.state.recycle();
    }
}
