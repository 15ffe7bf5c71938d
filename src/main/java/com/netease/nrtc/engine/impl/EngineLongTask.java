/*
 * Runnable that captures an engine and a long uid at construction and calls engine.handleLong with
 * that uid when run.
 */
package com.netease.nrtc.engine.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EngineLongTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MediaEngine engine;
    private final long uid;

    EngineLongTask(MediaEngine engine, long uid) {
        this.engine = engine;
        this.uid = uid;
    }

    @Override
    public void run() {
        // A supported PatchProxy result skips the forward.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4447, new Class[0], void.class).isSupported) {
            return;
        }
        engine.handleLong(uid);
    }
}
