/*
 * Adapter that receives frame-available events from a SurfaceTextureHelper and forwards each one,
 * unchanged, to the package-private ScreenVideoCapturer.onFrameAvailable.
 */
package com.netease.nrtc.video.capture;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nrtc.video.gl.SurfaceTextureHelper;

public final class ScreenFrameListener implements SurfaceTextureHelper.OnFrameAvailableListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ScreenVideoCapturer capturer;

    /**
     * Package-private; ScreenVideoCapturer creates one on each startCapture and passes it to
     * startListening.
     */
    ScreenFrameListener(ScreenVideoCapturer screenVideoCapturer) {
        this.capturer = screenVideoCapturer;
    }

    @Override
    public void onFrameAvailable(int textureId, float[] transformMatrix, long timestamp) {
        if (!PatchProxy.proxy(new Object[]{new Integer(textureId), transformMatrix, new Long(timestamp)}, this, changeQuickRedirect, false, 5701, new Class[]{Integer.TYPE, float[].class, Long.TYPE}, Void.TYPE).isSupported) {
            this.capturer.onFrameAvailable(textureId, transformMatrix, timestamp);
        }
    }
}
