/*
 * Adapter that hands each network-detection result from the detect engine to the TimeoutReport it
 * was built for, unless a patch takes over the call.
 */
package com.netease.nrtc.reporter.timeout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nrtc.engine.rawapi.IRtcNetDetectHandler;
import com.netease.nrtc.engine.rawapi.RtcNetDetectResult;

public final class NetDetectCallback implements IRtcNetDetectHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final TimeoutReport report;

    /**
     * Package-private, so it is created only from this package, as TimeoutReport.report does.
     */
    NetDetectCallback(TimeoutReport report) {
        this.report = report;
    }

    @Override
    public void onDetectResult(int statusCode, RtcNetDetectResult result) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(statusCode), result}, this, changeQuickRedirect, false, 4950, new Class[]{Integer.TYPE, RtcNetDetectResult.class}, Void.TYPE).isSupported) {
            this.report.handleDetectResult(statusCode, result);
        }
    }
}
