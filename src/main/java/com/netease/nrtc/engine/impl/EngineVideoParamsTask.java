/*
 * Runnable that captures an engine and a set of video parameters (width, height, frame rate and
 * bitrate) at construction and passes them to engine.handleVideoParams, in that order, when run.
 * The values are final, so a queued task delivers the parameters as they were when it was built.
 */
package com.netease.nrtc.engine.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EngineVideoParamsTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MediaEngine engine;
    private final int width;
    private final int height;
    private final float frameRate;
    private final int bitrate;

    EngineVideoParamsTask(MediaEngine engine, int width, int height, float frameRate, int bitrate) {
        this.engine = engine;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
    }

    @Override
    public void run() {
        // A supported PatchProxy result skips the forward.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4443, new Class[0], void.class).isSupported) {
            return;
        }
        engine.handleVideoParams(width, height, frameRate, bitrate);
    }
}
