/*
 * Runnable that captures an engine, an int type and a long uid at construction and calls
 * engine.handleIntLong with them, in that order, when run.
 */
package com.netease.nrtc.engine.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EngineIntLongTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MediaEngine engine;
    private final int type;
    private final long uid;

    EngineIntLongTask(MediaEngine engine, int type, long uid) {
        this.engine = engine;
        this.type = type;
        this.uid = uid;
    }

    @Override
    public void run() {
        // A supported PatchProxy result skips the forward.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4446, new Class[0], void.class).isSupported) {
            return;
        }
        engine.handleIntLong(type, uid);
    }
}
