/*
 * Runs submitted video frames through a chain of filters on its own worker thread and passes the
 * final frame to onProcess. submit takes a limiter slot and one reference each on the frame and
 * its PooledFrame before posting a ProcessFrameTask; runFilters returns all three once onProcess
 * is done. The filter list is guarded by this object's monitor, and flushAsync has the worker
 * flush and drop every filter, then quit.
 */
package com.netease.nrtc.video.frame;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nrtc.sdk.video.VideoFrame;
import com.netease.nrtc.utility.ConcurrencyLimiter;
import com.netease.nrtc.video.channel.ChannelObserver;
import com.netease.nrtc.video.channel.WorkerThread;

import java.util.LinkedList;
import java.util.List;

public abstract class FrameProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<FrameFilter> filters = new LinkedList<>();
    private ThreadLocal<List<FrameFilter>> threadFilters = new ThreadLocal<>();
    private ConcurrencyLimiter limiter = new ConcurrencyLimiter(3);
    private final WorkerThread processThread = new WorkerThread("nrtc_v_process");

    public abstract void onProcess(PooledFrame pooledFrame, VideoFrame videoFrame);

    public FrameProcessor() {
        this.processThread.start();
    }

    public void submit(PooledFrame pooledFrame, VideoFrame videoFrame, ChannelObserver observer) {
        if (PatchProxy.proxy(new Object[]{pooledFrame, videoFrame, observer}, this, changeQuickRedirect, false, 5728, new Class[]{PooledFrame.class, VideoFrame.class, ChannelObserver.class}, void.class).isSupported) {
            return;
        }
        if (!this.limiter.tryAcquire()) {
            observer.onFrameDropped();
            return;
        }
        // References are taken before posting so frame and state stay alive until the worker runs;
        // if post fails, they and the slot are given back at once.
        videoFrame.retain();
        pooledFrame.start();
        if (!this.processThread.post(new ProcessFrameTask(this, videoFrame, pooledFrame))) {
            videoFrame.release();
            pooledFrame.stop();
            this.limiter.release();
        }
    }

    final void runFilters(VideoFrame videoFrame, PooledFrame pooledFrame) {
        // The per-thread list snapshots filters under the lock, so addFilter may run while the
        // chain is applied; it is cleared at the end for reuse.
        List<FrameFilter> list = this.threadFilters.get();
        if (list == null) {
            list = new LinkedList<>();
            this.threadFilters.set(list);
        }
        synchronized (this) {
            list.addAll(this.filters);
        }
        int size = list.size();
        if (size > 0) {
            int i = 0;
            while (true) {
                int i2 = i;
                VideoFrame videoFrame2 = videoFrame;
                if (i2 >= size) {
                    break;
                }
                VideoFrame applyFilter = list.get(i2).applyFilter(pooledFrame, videoFrame2);
                // A filter that returns its input adds no reference, so one is added here to
                // balance the input's release below. Example with one such filter: submit +1,
                // retain +1, release of output -1, release of input -1, ending where the count
                // stood before submit.
                if (videoFrame2 == applyFilter) {
                    videoFrame2.retain();
                }
                if (i2 == size - 1) {
                    onProcess(pooledFrame, applyFilter);
                    applyFilter.release();
                }
                videoFrame2.release();
                i = i2 + 1;
                videoFrame = applyFilter;
            }
        } else {
            onProcess(pooledFrame, videoFrame);
            videoFrame.release();
        }
        pooledFrame.stop();
        this.limiter.release();
        list.clear();
    }

    public void addFilter(FrameFilter frameFilter) {
        if (PatchProxy.proxy(new Object[]{frameFilter}, this, changeQuickRedirect, false, 5729, new Class[]{FrameFilter.class}, void.class).isSupported) {
            return;
        }
        synchronized (this) {
            this.filters.add(frameFilter);
        }
    }

    public void flushAsync() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5730, new Class[0], void.class).isSupported) {
            return;
        }
        this.processThread.post(new FlushTask(this));
    }

    final void flushFilters() {
        synchronized (this) {
            for (int i = 0; i < this.filters.size(); i++) {
                this.filters.get(i).flush();
            }
            this.filters.clear();
        }
        this.processThread.quit();
    }
}
