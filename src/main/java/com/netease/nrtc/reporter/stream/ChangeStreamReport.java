package com.netease.nrtc.reporter.stream;

import com.meituan.robust.ChangeQuickRedirect;
import com.netease.nrtc.reporter.manager.Batch;

/**
 * Batch whose name is "changeStream"; all other behaviour comes from Batch.
 */
public class ChangeStreamReport extends Batch {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        return "changeStream";
    }
}
