/*
 * Runnable that captures an engine, a long uid and an int at construction and calls
 * engine.handleLongInt with them, uid first, when run.
 */
package com.netease.nrtc.engine.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EngineLongIntTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MediaEngine engine;
    private final long uid;
    private final int value;

    EngineLongIntTask(MediaEngine engine, long uid, int value) {
        this.engine = engine;
        this.uid = uid;
        this.value = value;
    }

    @Override
    public void run() {
        // A supported PatchProxy result skips the forward.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4453, new Class[0], void.class).isSupported) {
            return;
        }
        engine.handleLongInt(uid, value);
    }
}
