/*
 * Captures the device screen through MediaProjection on API 21 and above. initialize stores the
 * observer, texture helper and projection manager. startCapture then obtains the projection from
 * the permission result Intent and renders a VirtualDisplay into the helper's SurfaceTexture. It
 * listens for frames and wraps each one in a texture-backed VideoFrame for the observer.
 * stopCapture and changeCaptureFormat hand their work to tasks invoked on the helper's handler.
 * mInitialized gates the public methods, and dispose only clears it.
 */
package com.netease.nrtc.video.capture;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.handler.HandlerHelper;
import com.netease.nrtc.sdk.video.IVideoCapturer;
import com.netease.nrtc.sdk.video.VideoFrame;
import com.netease.nrtc.video.gl.SurfaceTextureHelper;
import com.netease.nrtc.video.render.RenderCommon;

@TargetApi(21)
public class ScreenVideoCapturer extends IVideoCapturer {
    private static final String TAG = "ScreenVideoCapturer";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Density passed to every virtual display this class creates.
     */
    private static int VIRTUAL_DISPLAY_DPI = 400;
    private boolean mInitialized = false;
    private Context mApplicationContext;
    private int mWidth;
    private int mHeight;
    private IVideoCapturer.VideoCapturerObserver mObserver;
    private byte[] tempBuffer = null;
    private SurfaceTextureHelper mSurfaceTextureHelper;
    /**
     * Result Intent from the screen-capture permission request; each startCapture passes it to
     * getMediaProjection.
     */
    private final Intent mMediaProjectionPermissionResultData;
    private final MediaProjection.Callback mMediaProjectionCallback;
    private MediaProjectionManager mMediaProjectionManager;
    private MediaProjection mMediaProjection;
    private VirtualDisplay mVirtualDisplay;

    public ScreenVideoCapturer(Intent intent, MediaProjection.Callback callback) {
        this.mMediaProjectionPermissionResultData = intent;
        this.mMediaProjectionCallback = callback;
    }

    /**
     * The checks run in the order observer, helper, context, and a null for any of them throws.
     * The observer is stored before the helper check, so a failure there leaves it set while
     * mInitialized stays false. A second call only logs a warning and keeps the first values.
     */
    @Override
    public synchronized void initialize(Context context, SurfaceTextureHelper surfaceTextureHelper, IVideoCapturer.VideoCapturerObserver videoCapturerObserver) {
        if (PatchProxy.proxy(new Object[]{context, surfaceTextureHelper, videoCapturerObserver}, this, changeQuickRedirect, false, 5691, new Class[]{Context.class, SurfaceTextureHelper.class, IVideoCapturer.VideoCapturerObserver.class}, Void.TYPE).isSupported) {
            return;
        }
        Trace.info(TAG, "initialize...");
        if (this.mInitialized) {
            Trace.warn(TAG, "duplicate initialize");
        } else if (videoCapturerObserver == null) {
            throw new RuntimeException("capturerObserver not set.");
        } else {
            this.mObserver = videoCapturerObserver;
            if (surfaceTextureHelper == null) {
                throw new RuntimeException("surfaceTextureHelper not set.");
            } else if (context != null) {
                this.mSurfaceTextureHelper = surfaceTextureHelper;
                this.mApplicationContext = context;
                this.mMediaProjectionManager = (MediaProjectionManager) this.mApplicationContext.getSystemService("media_projection");
                this.mInitialized = true;
            } else {
                throw new RuntimeException("applicationContext not set.");
            }
        }
    }

    /**
     * getRealMetrics reports the full display size, including system decorations. This needs the
     * context stored by initialize.
     */
    private DisplayMetrics getDisplayMetrics() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5692, new Class[0], DisplayMetrics.class);
        if (proxy.isSupported) {
            return (DisplayMetrics) proxy.result;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) this.mApplicationContext.getSystemService("window")).getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * Throws IllegalStateException before initialize or after dispose. The steps run in a fixed
     * order: size, projection with its callback, virtual display, onCapturerStarted, then frame
     * listening.
     */
    @Override
    public synchronized void startCapture(int width, int height, int frameRate) {
        if (!PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), new Integer(frameRate)}, this, changeQuickRedirect, false, 5693, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            Trace.info(TAG, "startCapture:" + width + "x" + height + "@" + frameRate);
            if (!this.mInitialized) {
                throw new IllegalStateException("startCapture called in uninitialized state");
            }
            DisplayMetrics displayMetrics = getDisplayMetrics();
            // swap the requested size when its orientation differs from the screen's
            boolean portraitScreen = displayMetrics.heightPixels >= displayMetrics.widthPixels;
            boolean portraitRequest = height > width;
            if (portraitScreen == portraitRequest) {
                this.mWidth = width;
                this.mHeight = height;
            } else {
                this.mWidth = height;
                this.mHeight = width;
            }
            this.mMediaProjection = this.mMediaProjectionManager.getMediaProjection(-1, this.mMediaProjectionPermissionResultData);
            // The projection callback is delivered on the texture helper's handler.
            this.mMediaProjection.registerCallback(this.mMediaProjectionCallback, this.mSurfaceTextureHelper.getHandler());
            createVirtualDisplay();
            this.mObserver.onCapturerStarted(true);
            // Listening starts last, after the display and its size are in place.
            this.mSurfaceTextureHelper.startListening(new ScreenFrameListener(this));
        }
    }

    /**
     * The texture's own timestamp is not used; SystemClock.elapsedRealtime() is passed instead.
     * The reported frame rate is always 30, whatever was requested. The frame is released as soon
     * as onFrameCaptured returns.
     */
    final void onFrameAvailable(int textureId, float[] transformMatrix, long timestamp) {
        // Uses the current mWidth x mHeight, which changeCaptureFormat may change between frames.
        VideoFrame.TextureBuffer buffer = this.mSurfaceTextureHelper.createTextureBuffer(this.mWidth, this.mHeight, RenderCommon.convertMatrix(transformMatrix));
        VideoFrame videoFrame = new VideoFrame(buffer, 0, SystemClock.elapsedRealtime());
        if (this.mObserver != null) {
            this.mObserver.onFrameCaptured(videoFrame, 30, false);
        }
        videoFrame.release();
    }

    /**
     * Sizes the SurfaceTexture before creating the display, so its buffers match mWidth x mHeight.
     * The display renders into a new Surface wrapping that texture, and its callback only logs
     * pause, resume and stop.
     */
    private void createVirtualDisplay() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5694, new Class[0], Void.TYPE).isSupported) {
            this.mSurfaceTextureHelper.setTextureSize(this.mWidth, this.mHeight);
            this.mVirtualDisplay = this.mMediaProjection.createVirtualDisplay("NRTC_ScreenCapture", this.mWidth, this.mHeight, VIRTUAL_DISPLAY_DPI, 3, new Surface(this.mSurfaceTextureHelper.getSurfaceTexture()), new VirtualDisplay.Callback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPaused() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5698, new Class[0], Void.TYPE).isSupported) {
                        super.onPaused();
                        Trace.debug(ScreenVideoCapturer.TAG, "VirtualDisplay.Callback->onPaused");
                    }
                }

                @Override
                public void onResumed() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5699, new Class[0], Void.TYPE).isSupported) {
                        super.onResumed();
                        Trace.debug(ScreenVideoCapturer.TAG, "VirtualDisplay.Callback->onResumed");
                    }
                }

                @Override
                public void onStopped() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5700, new Class[0], Void.TYPE).isSupported) {
                        super.onStopped();
                        Trace.debug(ScreenVideoCapturer.TAG, "VirtualDisplay.Callback->onStopped");
                    }
                }
            }, null);
        }
    }

    /**
     * Before initialize or after dispose, the call only logs.
     */
    @Override
    public synchronized void stopCapture() throws InterruptedException {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5695, new Class[0], Void.TYPE).isSupported) {
            Trace.info(TAG, "stopCapture");
            if (!this.mInitialized) {
                Trace.warn(TAG, "stopCapture ignored!");
                return;
            }
            // The stop task is posted only when initialized.
            HandlerHelper.invoke(this.mSurfaceTextureHelper.getHandler(), new StopCaptureTask(this));
        }
    }

    /**
     * Stops listening first, then notifies the observer, then releases the display and its Surface
     * and finally unregisters and stops the projection. Both fields are nulled, so a repeat call
     * skips their release but still calls stopListening and onCapturerStopped.
     */
    final void releaseResources() {
        this.mSurfaceTextureHelper.stopListening();
        if (this.mObserver != null) {
            this.mObserver.onCapturerStopped();
        }
        if (this.mVirtualDisplay != null) {
            Surface surface = this.mVirtualDisplay.getSurface();
            this.mVirtualDisplay.release();
            if (surface != null) {
                surface.release();
            }
            this.mVirtualDisplay = null;
        }
        if (this.mMediaProjection != null) {
            this.mMediaProjection.unregisterCallback(this.mMediaProjectionCallback);
            this.mMediaProjection.stop();
            this.mMediaProjection = null;
        }
    }

    /**
     * frameRate is only logged. The size goes through the same orientation swap as startCapture.
     * The display is rebuilt through the helper's handler only when one exists; otherwise only the
     * fields change, and the next startCapture recomputes them.
     */
    @Override
    public synchronized void changeCaptureFormat(int width, int height, int frameRate) {
        if (!PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), new Integer(frameRate)}, this, changeQuickRedirect, false, 5696, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            Trace.info(TAG, "changeCaptureFormat:" + width + "x" + height + "@" + frameRate);
            if (!this.mInitialized) {
                Trace.warn(TAG, "changeCaptureFormat ignored!");
                return;
            }
            DisplayMetrics displayMetrics = getDisplayMetrics();
            boolean portraitScreen = displayMetrics.heightPixels >= displayMetrics.widthPixels;
            boolean portraitRequest = height > width;
            if (portraitScreen == portraitRequest) {
                this.mWidth = width;
                this.mHeight = height;
            } else {
                this.mWidth = height;
                this.mHeight = width;
            }
            if (this.mVirtualDisplay != null) {
                HandlerHelper.invoke(this.mSurfaceTextureHelper.getHandler(), new ChangeFormatTask(this));
            }
        }
    }

    /**
     * Expects a live display and projection; changeCaptureFormat invokes its task only when
     * mVirtualDisplay is non-null. The old display and its Surface are released before
     * createVirtualDisplay builds one at the new size.
     */
    final void restartVirtualDisplay() {
        Surface surface = this.mVirtualDisplay.getSurface();
        this.mVirtualDisplay.release();
        if (surface != null) {
            surface.release();
        }
        createVirtualDisplay();
    }

    /**
     * Clears only the flag and releases nothing itself. Afterwards startCapture throws, while
     * stopCapture and changeCaptureFormat only log, so capture has to be stopped before disposing.
     */
    @Override
    public synchronized void dispose() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5697, new Class[0], Void.TYPE).isSupported) {
            Trace.info(TAG, "dispose");
            this.mInitialized = false;
        }
    }

    @Override
    public IVideoCapturer.Type getType() {
        return IVideoCapturer.Type.SCREEN_CAST;
    }
}
