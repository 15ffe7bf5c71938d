/*
 * Plays a video file as a capture source. The constructor opens a reader, initialize binds a
 * Handler to the texture helper's looper, and startCapture posts a self-rescheduling task that
 * reads one frame per interval and hands it to the observer. The volatile isRunning flag gates
 * that loop. tick and dispose both lock this around the reader, so closing never overlaps a read.
 * initialize must come before startCapture; without a handler, startCapture marks the capturer
 * running but schedules nothing.
 */
package com.netease.nrtc.video.capture;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.sdk.video.IVideoCapturer;
import com.netease.nrtc.sdk.video.VideoFrame;
import com.netease.nrtc.utility.video.VideoFileReader;
import com.netease.nrtc.video.gl.SurfaceTextureHelper;

import java.io.IOException;

public class FileVideoCapturer extends IVideoCapturer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "GenericFileVideoCapturer";
    private IVideoCapturer.VideoCapturerObserver observer;
    private int mFrameRate = 15;
    private volatile boolean isRunning = false;
    /**
     * Milliseconds between ticks, set to 1000 / mFrameRate by integer division; the default 66
     * matches the default 15 fps.
     */
    private int delayTime = 66;
    /**
     * Uptime at which the next tick was scheduled. 0 means no tick has run since startCapture, so
     * no lateness is subtracted.
     */
    private long nextFrameTime = 0;
    private final String inputFile;
    private VideoReader videoReader;
    private volatile Handler mHandler;
    private final Runnable tickTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5690, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (FileVideoCapturer.this.isRunning) {
                FileVideoCapturer.this.tick();
                // Copied to a local because dispose may null the volatile field between the check
                // and postAtTime.
                Handler handler = FileVideoCapturer.this.mHandler;
                if (handler != null) {
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // compensate for the delay of the previous tick
                    long max = FileVideoCapturer.this.nextFrameTime > 0 ? Math.max(uptimeMillis - FileVideoCapturer.this.nextFrameTime, 0L) : 0;
                    // Example: with a delay of 66, a tick due at 1000 that runs at 1005 is 5 late.
                    // The next tick is then due at 1005 + 66 - 5 = 1066, which keeps ticks on a
                    // fixed grid.
                    FileVideoCapturer.this.nextFrameTime = (uptimeMillis + ((long) FileVideoCapturer.this.delayTime)) - max;
                    handler.postAtTime(FileVideoCapturer.this.tickTask, FileVideoCapturer.this.nextFrameTime);
                }
            }
        }
    };

    /**
     * Opens the file immediately, so a missing or unreadable file makes construction fail with the
     * IOException.
     */
    public FileVideoCapturer(String inputFile) throws IOException {
        this.inputFile = inputFile;
        this.videoReader = create(inputFile);
    }

    @Override
    public Type getType() {
        return Type.FILE;
    }

    private VideoFileReader create(String path) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 5684, new Class[]{String.class}, VideoFileReader.class);
        if (proxy.isSupported) {
            return (VideoFileReader) proxy.result;
        }
        try {
            return new VideoFileReader(path);
        } catch (IOException e) {
            Trace.error(TAG, "Could not open video file: " + path);
            throw e;
        }
    }

    /**
     * Synchronized so dispose cannot close the reader in the middle of a read. A failed read is
     * logged and that tick is skipped; the loop keeps going because tickTask reschedules
     * regardless. The frame is released once the observer returns.
     */
    private synchronized void tick() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5685, new Class[0], Void.TYPE).isSupported && this.videoReader != null) {
            VideoFrame videoFrame;
            try {
                videoFrame = this.videoReader.getNextFrame();
            } catch (Exception e) {
                Trace.error(TAG, "getNextFrame exception " + e);
                return;
            }
            if (this.observer != null) {
                this.observer.onFrameCaptured(videoFrame, this.mFrameRate, false);
            }
            videoFrame.release();
        }
    }

    @Override
    public void initialize(Context context, SurfaceTextureHelper surfaceTextureHelper, IVideoCapturer.VideoCapturerObserver videoCapturerObserver) {
        if (PatchProxy.proxy(new Object[]{context, surfaceTextureHelper, videoCapturerObserver}, this, changeQuickRedirect, false, 5686, new Class[]{Context.class, SurfaceTextureHelper.class, IVideoCapturer.VideoCapturerObserver.class}, Void.TYPE).isSupported) {
            return;
        }
        // The observer is replaced on every call, but the handler is created only once, so later
        // calls keep the first looper.
        this.observer = videoCapturerObserver;
        if (this.mHandler == null) {
            this.mHandler = new Handler(surfaceTextureHelper.getHandler().getLooper());
        }
        // Reopens the file after dispose. If that fails, the stack trace is printed and the reader
        // stays null, so ticks deliver nothing.
        if (this.videoReader == null) {
            try {
                this.videoReader = create(this.inputFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void startCapture(int width, int height, int frameRate) {
        if (!PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), new Integer(frameRate)}, this, changeQuickRedirect, false, 5687, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            if (this.isRunning) {
                Trace.warn(TAG, "startCapture , already is running");
                return;
            }
            this.isRunning = true;
            // width and height are ignored, and frameRate must be non-zero. Example: 30 gives a 33
            // ms interval.
            this.mFrameRate = frameRate;
            this.nextFrameTime = 0;
            this.delayTime = 1000 / this.mFrameRate;
            if (this.mHandler != null) {
                this.mHandler.post(this.tickTask);
            }
        }
    }

    @Override
    public void stopCapture() throws InterruptedException {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5688, new Class[0], Void.TYPE).isSupported) {
            if (!this.isRunning) {
                Trace.warn(TAG, "stopCapture , already stopped");
                return;
            }
            // A tick already running when the flag clears may still repost once; that run sees
            // isRunning false and ends the loop.
            this.isRunning = false;
            if (this.mHandler != null) {
                this.mHandler.removeCallbacks(this.tickTask);
            }
        }
    }

    @Override
    public void dispose() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5689, new Class[0], Void.TYPE).isSupported) {
            this.isRunning = false;
            if (this.mHandler != null) {
                this.mHandler.removeCallbacks(this.tickTask);
                this.mHandler = null;
            }
            // Taking the lock waits for any in-flight tick to finish before the reader is closed
            // and nulled.
            synchronized (this) {
                if (this.videoReader != null) {
                    this.videoReader.close();
                    this.videoReader = null;
                }
            }
        }
    }

    /**
     * Does nothing, so size and frame rate stay as startCapture set them.
     */
    @Override
    public void changeCaptureFormat(int width, int height, int frameRate) {
    }
}
