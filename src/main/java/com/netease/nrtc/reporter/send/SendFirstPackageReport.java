package com.netease.nrtc.reporter.send;

import com.meituan.robust.ChangeQuickRedirect;
import com.netease.nrtc.reporter.manager.Batch;

/**
 * Batch whose name is "sendFirstPackage"; only the name is defined here.
 */
public class SendFirstPackageReport extends Batch {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        return "sendFirstPackage";
    }
}
