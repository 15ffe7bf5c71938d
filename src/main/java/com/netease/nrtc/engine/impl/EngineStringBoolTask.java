/*
 * Runnable that captures an engine, a string key and a boolean at construction and calls
 * engine.handleStringBool with them when run, so the update is applied wherever the task is
 * executed.
 */
package com.netease.nrtc.engine.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EngineStringBoolTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MediaEngine engine;
    private final String key;
    private final boolean enabled;

    EngineStringBoolTask(MediaEngine engine, String key, boolean enabled) {
        this.engine = engine;
        this.key = key;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // A supported PatchProxy result skips the forward.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4445, new Class[0], void.class).isSupported) {
            return;
        }
        engine.handleStringBool(key, enabled);
    }
}
