/*
 * Base for one processing step: applyFilter maps a frame to the next one, possibly the same
 * instance, and flush is called when the processor drops its filters.
 */
package com.netease.nrtc.video.frame;

import com.meituan.robust.ChangeQuickRedirect;
import com.netease.nrtc.sdk.video.VideoFrame;

public abstract class FrameFilter {
    public static ChangeQuickRedirect changeQuickRedirect;

    abstract VideoFrame applyFilter(PooledFrame pooledFrame, VideoFrame videoFrame);

    abstract void flush();

    FrameFilter() {
    }
}
