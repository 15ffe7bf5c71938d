/*
 * A Batch subclass that only supplies the name "disconnect" for its group of reported entries.
 */
package com.netease.nrtc.reporter.disconnect;

import com.meituan.robust.ChangeQuickRedirect;
import com.netease.nrtc.reporter.manager.Batch;

public class DisconnectEvent extends Batch {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        return "disconnect";
    }
}
