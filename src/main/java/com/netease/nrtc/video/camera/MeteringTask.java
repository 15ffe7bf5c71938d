/*
 * Runnable that keeps one MeteringRectangle from construction and, when run, passes that same
 * object to applyMeteringArea on the Camera2Controller, so a metering change can be queued onto
 * the thread that runs the task.
 */
package com.netease.nrtc.video.camera;

import android.hardware.camera2.params.MeteringRectangle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class MeteringTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final Camera2Controller owner;
    private final MeteringRectangle meteringArea;

    MeteringTask(Camera2Controller owner, MeteringRectangle meteringArea) {
        this.owner = owner;
        this.meteringArea = meteringArea;
    }

    @Override
    public void run() {
        // A supported patch result returns before the metering area is applied.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5675, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        owner.applyMeteringArea(meteringArea);
    }
}
