/*
 * Runnable that captures an engine and an int at construction and calls engine.handleState with
 * that value when run.
 */
package com.netease.nrtc.engine.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EngineStateTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MediaEngine engine;
    private final int value;

    EngineStateTask(MediaEngine engine, int value) {
        this.engine = engine;
        this.value = value;
    }

    @Override
    public void run() {
        // A supported PatchProxy result skips the forward.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4451, new Class[0], void.class).isSupported) {
            return;
        }
        engine.handleState(value);
    }
}
