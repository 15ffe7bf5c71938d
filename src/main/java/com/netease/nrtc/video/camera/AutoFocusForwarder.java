/*
 * Forwards each autofocus result from the legacy Camera API, both the success flag and the Camera
 * that produced it, unchanged to onAutoFocusResult on the CameraDelegate given at construction.
 */
package com.netease.nrtc.video.camera;

import android.hardware.Camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class AutoFocusForwarder implements Camera.AutoFocusCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final CameraDelegate owner;

    AutoFocusForwarder(CameraDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // The boolean is boxed as a Byte of 1 or 0 for the PatchProxy argument array, and a
        // supported patch result ends the call before anything is forwarded.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), camera}, this, changeQuickRedirect, false, 5581, new Class[]{Boolean.TYPE, Camera.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        owner.onAutoFocusResult(success, camera);
    }
}
