/*
 * Implements the legacy Camera error callback by forwarding each error code and the Camera that
 * raised it to onCameraError on the CameraController supplied at construction.
 */
package com.netease.nrtc.video.camera;

import android.hardware.Camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class CameraErrorForwarder implements Camera.ErrorCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final CameraController owner;

    CameraErrorForwarder(CameraController owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int error, Camera camera) {
        // The int code is boxed for the PatchProxy argument array, and a supported patch result
        // ends the call early.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(error), camera}, this, changeQuickRedirect, false, 5613, new Class[]{Integer.TYPE, Camera.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        owner.onCameraError(error, camera);
    }
}
