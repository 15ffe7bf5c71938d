/*
 * Counts references with an atomic counter and runs a release action once the count falls to
 * exactly zero.
 */
package com.netease.nrtc.engine.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nrtc.base.Trace;

import java.util.concurrent.atomic.AtomicInteger;

public class RefCountDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AtomicInteger refCount;
    private final Runnable releaseAction;

    public RefCountDelegate(Runnable releaseAction) {
        this(releaseAction, true);
    }

    public RefCountDelegate(Runnable releaseAction, boolean count) {
        this.releaseAction = releaseAction;
        // count=true starts at 1 for the creator's own reference; false starts at 0, so a retain
        // must come before the first release.
        this.refCount = new AtomicInteger(count ? 1 : 0);
    }

    /** Increases ref count by 1. */
    public void retain() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4157, new Class[0], void.class).isSupported) {
            return;
        }
        refCount.incrementAndGet();
    }

    /** Decreases ref count by 1. When the ref count reaches 0, the releaseAction is executed. */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4158, new Class[0], void.class).isSupported) {
            return;
        }
        int cnt = refCount.decrementAndGet();
        // Example: starting at 1, retain gives 2, then two releases give 1 and 0, and the action
        // runs on the thread making the last release. A further release gives -1 and only logs; a
        // null action lets the count reach zero silently.
        if (cnt == 0 && releaseAction != null) {
            releaseAction.run();
        } else if (cnt < 0) {
            Trace.error("RefCountDelegate", " refCount error: refCount == "+cnt+" this: "+ this);
        }
    }
}
