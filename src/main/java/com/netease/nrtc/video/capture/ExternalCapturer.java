/*
 * Base for capturers whose frames the application supplies. initialize only records the observer
 * and ignores the context and texture helper. getVideoCapturerObserver hands that observer back so
 * the subclass can push frames to it.
 */
package com.netease.nrtc.video.capture;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.netease.nrtc.sdk.video.IVideoCapturer;
import com.netease.nrtc.video.gl.SurfaceTextureHelper;

public abstract class ExternalCapturer extends IVideoCapturer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Object mObserverLock = new Object();
    private VideoCapturerObserver mObserver;

    @Override
    public void initialize(Context context, SurfaceTextureHelper surfaceTextureHelper, VideoCapturerObserver videoCapturerObserver) {
        synchronized (this.mObserverLock) {
            this.mObserver = videoCapturerObserver;
        }
    }

    @Override
    public Type getType() {
        return Type.EXTERNAL;
    }

    /**
     * Reads under the same lock that initialize writes with, so a caller on another thread sees
     * the latest observer. Returns null before initialize.
     */
    public VideoCapturerObserver getVideoCapturerObserver() {
        VideoCapturerObserver videoCapturerObserver;
        synchronized (this.mObserverLock) {
            videoCapturerObserver = this.mObserver;
        }
        return videoCapturerObserver;
    }
}
