package com.netease.nrtc.reporter.recv.frame;

import com.meituan.robust.ChangeQuickRedirect;
import com.netease.nrtc.reporter.manager.Batch;

/**
 * Batch whose name is "recvFirstFrame"; everything except the name is inherited from Batch.
 */
public class RecvFirstFrameReport extends Batch {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        return "recvFirstFrame";
    }
}
