/*
 * Receives frame-available notifications from SurfaceTextureHelper and hands the texture id,
 * transform matrix and timestamp unchanged to onTextureFrameAvailable on the Camera2Controller
 * given at construction.
 */
package com.netease.nrtc.video.camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nrtc.video.gl.SurfaceTextureHelper;

public final class Camera2FrameListenerForwarder implements SurfaceTextureHelper.OnFrameAvailableListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final Camera2Controller owner;

    Camera2FrameListenerForwarder(Camera2Controller owner) {
        this.owner = owner;
    }

    @Override
    public void onTextureFrameAvailable(int textureId, float[] matrix, long timestamp) {
        // The primitive arguments are boxed into the PatchProxy argument array; when a patch
        // reports supported, the frame is not forwarded to the controller.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(textureId), matrix, new Long(timestamp)}, this, changeQuickRedirect, false, 5677, new Class[]{Integer.TYPE, float[].class, Long.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        owner.onTextureFrameAvailable(textureId, matrix, timestamp);
    }
}
