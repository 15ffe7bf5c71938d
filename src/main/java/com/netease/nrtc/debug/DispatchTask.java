/*
 * Runnable that pairs one event with the listener set looked up for it, so EventBus2 can post
 * delivery to a Handler and run EventBus2.dispatch later on that Handler's thread.
 */
package com.netease.nrtc.debug;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Set;

public final class DispatchTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Set listeners;
    private final DebugEvent event;

    DispatchTask(Set listeners, DebugEvent event) {
        this.listeners = listeners;
        this.event = event;
    }

    @Override
    public void run() {
        // If PatchProxy reports the call as supported, delivery is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4148, new Class[0], void.class).isSupported) {
            return;
        }
        EventBus2.dispatch(listeners, event);
    }
}
