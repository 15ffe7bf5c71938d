/*
 * Runnable that carries one submitted frame and its PooledFrame to the processing thread, where
 * runFilters applies the filter chain and then gives back the references and limiter slot that
 * submit took.
 */
package com.netease.nrtc.video.frame;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nrtc.sdk.video.VideoFrame;

public final class ProcessFrameTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VideoFrame frame;
    private final PooledFrame state;
    private final FrameProcessor processor;

    ProcessFrameTask(FrameProcessor frameProcessor, VideoFrame videoFrame, PooledFrame pooledFrame) {
        this.processor = frameProcessor;
        this.frame = videoFrame;
        this.state = pooledFrame;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5731, new Class[0], void.class).isSupported) {
            return;
        }
        this.processor.runFilters(this.frame, this.state);
    }
}
