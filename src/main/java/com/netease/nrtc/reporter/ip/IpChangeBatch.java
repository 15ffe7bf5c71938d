/*
 * Batch that collects IP-change records and uploads them under the key "ipChange".
 */
package com.netease.nrtc.reporter.ip;

import com.netease.nrtc.reporter.manager.Batch;

public class IpChangeBatch extends Batch {
    @Override
    public String getName() {
        return "ipChange";
    }
}
