/*
 * A Runnable that DeviceInfoReporter posts through ThreadHelper. When it runs, it calls startTimer
 * on the reporter it holds, so the retry CountDownTimer is built and started on that thread.
 */
package com.netease.nrtc.reporter.deviceinfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TimerStarter implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DeviceInfoReporter reporter;

    TimerStarter(DeviceInfoReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4902, new Class[0], void.class).isSupported) {
            return;
        }
        this.reporter.startTimer();
    }
}
