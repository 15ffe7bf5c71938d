/*
 * Bridge that ignores everything: registrations are not stored, clear has nothing to remove, and
 * fired events reach no listener.
 */
package com.netease.nrtc.debug;

import com.meituan.robust.ChangeQuickRedirect;

public class NoOpEventBus implements NRtcDebugBridge {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public <T extends DebugEvent> void register(Class<T> clazz, EventListener<T> listener) {

    }

    @Override
    public void clear() {

    }

    @Override
    public <T extends DebugEvent> void fireEvent(T event) {

    }

}
