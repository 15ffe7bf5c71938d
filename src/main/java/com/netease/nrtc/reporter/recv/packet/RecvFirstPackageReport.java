package com.netease.nrtc.reporter.recv.packet;

import com.meituan.robust.ChangeQuickRedirect;
import com.netease.nrtc.reporter.manager.Batch;

/**
 * Batch whose name is "recvFirstPackage"; the rest of its behaviour is inherited.
 */
public class RecvFirstPackageReport extends Batch {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        return "recvFirstPackage";
    }
}
