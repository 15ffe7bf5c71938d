/*
 * Runnable that flushAsync posts so flushFilters runs on the processing thread rather than the
 * caller's.
 */
package com.netease.nrtc.video.frame;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FlushTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FrameProcessor processor;

    FlushTask(FrameProcessor frameProcessor) {
        this.processor = frameProcessor;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5732, new Class[0], void.class).isSupported) {
            return;
        }
        this.processor.flushFilters();
    }
}
