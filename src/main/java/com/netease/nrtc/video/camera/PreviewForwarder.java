/*
 * Implements the legacy Camera preview callback by handing each frame byte array and its Camera,
 * as the same references, to onPreviewFrame on the CameraController given at construction.
 */
package com.netease.nrtc.video.camera;

import android.hardware.Camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class PreviewForwarder implements Camera.PreviewCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final CameraController owner;

    PreviewForwarder(CameraController owner) {
        this.owner = owner;
    }

    @Override
    public void onPreviewFrame(byte[] frame, Camera camera) {
        // A supported patch result means the frame never reaches the controller.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{frame, camera}, this, changeQuickRedirect, false, 5621, new Class[]{byte[].class, Camera.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        owner.onPreviewFrame(frame, camera);
    }
}
