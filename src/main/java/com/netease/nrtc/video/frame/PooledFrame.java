/*
 * Per-frame capture state (mirroring, rotations, flips, facing, zoom and the current frame) kept
 * in a small pool and reference counted. obtain takes an instance from the pool and retains it
 * once; start and stop retain and release engine, which holds a ResetTask whose run clears every
 * field and returns the instance to the pool. The derived getters combine stored angles modulo 360
 * and let a flip count only on a mirrored frame. A holder that keeps an instance across threads,
 * as FrameProcessor.submit does, adds its own start and stop pair.
 */
package com.netease.nrtc.video.frame;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nrtc.base.pool.SynchronizedObjectPool;
import com.netease.nrtc.engine.impl.RefCountDelegate;
import com.netease.nrtc.sdk.video.VideoFrame;
import com.netease.nrtc.video.resolution.Resolution;

import java.util.concurrent.atomic.AtomicInteger;

public class PooledFrame {
    /**
     * Robust hot-patch hook: when PatchProxy.proxy reports isSupported, the method returns the
     * patched result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Source of poolId values; the first instance created gets 1.
     */
    private static final AtomicInteger idCounter = new AtomicInteger();
    private static FramePool pool = new FramePool(2);
    private boolean mirrored;
    private int captureRotation;
    private int deviceRotation;
    private int sensorOrientation;
    private int displayRotation;
    private boolean flipX;
    private boolean flipY;
    private int extraRotation;
    private int frameRotation;
    private boolean frontFacing;
    private boolean flipYLatched;
    private boolean swapAxes;
    private int zoom;
    private int orientationOffset;
    private VideoFrame currentFrame;
    private Resolution frameSink;
    private final int poolId;
    private final RefCountDelegate engine;

    public static PooledFrame obtain() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5708, new Class[0], PooledFrame.class);
        if (result.isSupported) {
            return (PooledFrame) result.result;
        }
        // This start means the caller of obtain owns one reference and must balance it with stop.
        PooledFrame pooledFrame = (PooledFrame) pool.obtain();
        pooledFrame.start();
        return pooledFrame;
    }

    private PooledFrame(int i) {
        this.poolId = i;
        this.engine = new RefCountDelegate(new ResetTask(this), false);
    }

    final void recycle() {
        // Fields are reset before the instance returns to the pool so the next obtain sees
        // defaults, and the held current frame is released here.
        resetFields();
        pool.recycle(this);
    }

    public boolean isMirrored() {
        return this.mirrored;
    }

    public void setMirrored(boolean z) {
        this.mirrored = z;
    }

    public void setCaptureRotation(int i) {
        this.captureRotation = i;
    }

    public int getCaptureRotation() {
        return this.captureRotation;
    }

    public int getOrientationOffset() {
        return this.orientationOffset;
    }

    public void setOrientationOffset(int i) {
        this.orientationOffset = i;
    }

    public int getInverseRotation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5709, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The outer % 360 maps a total of 0 to 0 rather than 360; a total of 90 gives 270.
        return (360 - getTotalRotation()) % 360;
    }

    public int getSensorOrientation() {
        return this.sensorOrientation;
    }

    public void setSensorOrientation(int i) {
        this.sensorOrientation = i;
    }

    public int getDeviceRotation() {
        return this.deviceRotation;
    }

    public void setDeviceRotation(int i) {
        this.deviceRotation = i;
    }

    public int getDisplayRotation() {
        return this.displayRotation;
    }

    public void setDisplayRotation(int i) {
        this.displayRotation = i;
    }

    public int getTotalRotation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5710, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Example: device 270 and display 180 give 450 % 360 = 90.
        return (getDeviceRotation() + getDisplayRotation()) % 360;
    }

    public int getFinalRotation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5711, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Mirrored frames subtract the display rotation, with 360 added first so the sum stays
        // non-negative; otherwise it is added. Example: sensor 270 and display 90 give 180 when
        // mirrored and 0 when not.
        return isMirrored() ? ((getSensorOrientation() + 360) - getDisplayRotation()) % 360 : (getSensorOrientation() + getDisplayRotation()) % 360;
    }

    public boolean isFlipX() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5712, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The stored flipX only counts on a mirrored frame; isFlipY applies the same rule to
        // flipY.
        return isMirrored() && this.flipX;
    }

    public void setFlipX(boolean z) {
        this.flipX = z;
    }

    public boolean isFlipY() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5713, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isMirrored() && this.flipY;
    }

    public void setFlipY(boolean z) {
        this.flipY = z;
    }

    public boolean isFlippedBoth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5714, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isFlipX() && isFlipY();
    }

    public boolean isFlipDiffers() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5715, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True when exactly one axis is flipped, which also requires the frame to be mirrored.
        return isFlipX() != isFlipY();
    }

    public void setFrontFacing(boolean z) {
        this.frontFacing = z;
    }

    public boolean isFrontFlipX() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5716, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only for a mirrored, front-facing frame flipped on X but not Y; isFrontFlipY,
        // isBackFlipX and isBackFlipY make the same test for the other axis and facing.
        return isFlipX() && isFlipDiffers() && this.frontFacing;
    }

    public boolean isFrontFlipY() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5717, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isFlipY() && isFlipDiffers() && this.frontFacing;
    }

    public int getPreviewRotation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5718, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        } else if (getFinalRotation() == 90 || getFinalRotation() == 270) {
            return isFlippedBoth() ? 90 : 270;
        } else {
            return 0;
        }
    }

    public void setExtraRotation(int i) {
        this.extraRotation = i;
    }

    public int getExtraRotation() {
        return this.extraRotation;
    }

    public Resolution getFrameSink() {
        return this.frameSink;
    }

    public void setFrameSink(Resolution resolution) {
        this.frameSink = resolution;
    }

    public int getFrameRotation() {
        return this.frameRotation;
    }

    public void setFrameRotation(int i) {
        this.frameRotation = i;
    }

    public int getInverseFrameRotation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5719, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Adds displayRotation to the frame rotation, then inverts within 0 to 359. Example: frame
        // 90 and display 180 give 270, inverted to 90; frame 0 and display 0 give 0.
        return (360 - ((getFrameRotation() + displayRotation) % 360)) % 360;
    }

    public boolean isBackFlipX() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5720, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isFlipX() && isFlipDiffers() && !this.frontFacing;
    }

    public boolean isBackFlipY() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5721, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isFlipY() && isFlipDiffers() && !this.frontFacing;
    }

    public void setFlipYLatched(boolean z) {
        this.flipYLatched = z;
    }

    public void setSwapAxes(boolean z) {
        this.swapAxes = z;
    }

    public boolean isFlipYLatched() {
        return this.flipYLatched;
    }

    public boolean isSwapAxes() {
        return this.swapAxes;
    }

    public void setZoom(int i) {
        this.zoom = i;
    }

    public int getZoom() {
        return this.zoom;
    }

    /**
     * Takes over the caller's reference without retaining it and releases the frame held before;
     * passing null just releases and clears it.
     */
    public void setCurrentFrame(VideoFrame videoFrame) {
        if (PatchProxy.proxy(new Object[]{videoFrame}, this, changeQuickRedirect, false, 5722, new Class[]{VideoFrame.class}, void.class).isSupported) {
            return;
        }
        if (this.currentFrame != null) {
            this.currentFrame.release();
        }
        this.currentFrame = videoFrame;
    }

    public VideoFrame getCurrentFrame() {
        return this.currentFrame;
    }

    private void resetFields() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5723, new Class[0], void.class).isSupported) {
            return;
        }
        // Goes through setCurrentFrame so the held frame is released, not just dropped.
        setCurrentFrame((VideoFrame) null);
        this.mirrored = false;
        this.captureRotation = 0;
        this.deviceRotation = 0;
        this.sensorOrientation = 0;
        this.displayRotation = 0;
        this.flipX = false;
        this.flipY = false;
        this.extraRotation = 0;
        this.frameRotation = 0;
        this.frontFacing = false;
        this.flipYLatched = false;
        this.swapAxes = false;
        this.zoom = 0;
        this.orientationOffset = 0;
        this.frameSink = null;
    }

    /**
     * Each start must be matched by one stop; obtain and FrameProcessor.submit each call start
     * once.
     */
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5724, new Class[0], void.class).isSupported) {
            return;
        }
        this.engine.retain();
    }

    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5725, new Class[0], void.class).isSupported) {
            return;
        }
        this.engine.release();
    }

    /**
     * Pool behind the static field, built with 2; create makes a new instance with the next id
     * from idCounter.
     */
    private static class FramePool extends SynchronizedObjectPool {
        public static ChangeQuickRedirect changeQuickRedirect;

        FramePool(int i) {
            super(i);
        }

        @Override
        public PooledFrame create() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5726, new Class[0], PooledFrame.class);
            if (result.isSupported) {
                return (PooledFrame) result.result;
            }
            return new PooledFrame(PooledFrame.idCounter.incrementAndGet());
        }
    }
}
