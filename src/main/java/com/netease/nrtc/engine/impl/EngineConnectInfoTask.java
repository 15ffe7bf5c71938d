/*
 * Runnable that captures a MediaEngine and a ConnectInfo at construction and hands the info to
 * engine.onConnectInfo when run, so the call can be deferred to whatever executor or handler runs
 * it.
 */
package com.netease.nrtc.engine.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nrtc.internal.ConnectInfo;

public final class EngineConnectInfoTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MediaEngine engine;
    private final ConnectInfo connectInfo;

    EngineConnectInfoTask(MediaEngine engine, ConnectInfo connectInfo) {
        this.engine = engine;
        this.connectInfo = connectInfo;
    }

    @Override
    public void run() {
        // A supported PatchProxy result skips the forward.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4450, new Class[0], void.class).isSupported) {
            return;
        }
        engine.onConnectInfo(connectInfo);
    }
}
