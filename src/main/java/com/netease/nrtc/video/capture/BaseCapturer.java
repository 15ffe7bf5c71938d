/*
 * Abstract base for camera capturers. It fixes two boolean flags at construction and keeps an
 * EventListener and a NotifyCallback, which setListeners installs together. It also declares the
 * callback interfaces and error kinds that subclasses report through. Subclasses read the
 * protected fields directly; this class never invokes the listeners itself.
 */
package com.netease.nrtc.video.capture;

import android.content.Context;
import android.graphics.Rect;

import com.meituan.robust.ChangeQuickRedirect;
import com.netease.nrtc.sdk.video.CameraVideoCapturer;
import com.netease.nrtc.video.gl.SurfaceTextureHelper;

public abstract class BaseCapturer extends CameraVideoCapturer {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Context context;
    /**
     * Both flags are final and set only by the constructor, so a subclass cannot change them after
     * creation.
     */
    protected final boolean flagOne;
    protected final boolean flagTwo;
    protected EventListener eventListener;
    protected NotifyCallback notifyCallback;
    protected SurfaceTextureHelper textureHelper;

    public interface EventListener {
        void onStarted();

        void onStartFailed(String message);

        void onStopped();

        void onStopFailed(String message);

        void onWarning(String message);
    }

    public interface ErrorCallback {
        void onError(ErrorType errorType, String message);

        void onRecovered();
    }

    public enum ErrorType {
        ERROR,
        FREEZE,
        NO_CAMERA2,
        LOW_PERFORMANCE,
        DISCONNECTED;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public interface ErrorCallbackHolder {
        void setErrorCallback(ErrorCallback errorCallback);
    }

    public interface NotifyCallback {
        void onMessage(String message);

        void onStateChanged(boolean state);
    }

    public interface RectCallback {
        void onRectChanged(Rect rect);
    }

    public BaseCapturer(boolean flagOne, boolean flagTwo) {
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
    }

    /**
     * Replaces both listeners in one call. Passing null for either clears it, so code that
     * notifies must check for null first.
     */
    public void setListeners(EventListener eventListener, NotifyCallback notifyCallback) {
        this.eventListener = eventListener;
        this.notifyCallback = notifyCallback;
    }

    /**
     * Does nothing at this level, so a subclass with nothing to clean up can inherit it as is.
     */
    @Override
    public void dispose() {
    }
}
