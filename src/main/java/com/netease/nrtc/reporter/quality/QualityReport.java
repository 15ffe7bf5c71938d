/*
 * Builds the "quality" event for the base reporter. setStats keeps one sending-side stats snapshot
 * and addStats collects any number of receiving-side snapshots. addPrivateFiled later writes them,
 * together with the user and channel ids, under the event name. The prepare, addFilePart and
 * dispose hooks are empty, so the report carries only JSON fields.
 */
package com.netease.nrtc.reporter.quality;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nrtc.reporter.BaseReporter;
import com.netease.nrtc.stats.RTCStats;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QualityReport extends BaseReporter {
    /**
     * Hook for the Robust patch library: when PatchProxy reports a patched method as supported,
     * that method returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final long channelId;

    private final long userId;

    private RTCStats stats;

    /**
     * Receive-side snapshots in the order they were added; null entries are kept in the list but
     * skipped when the event is written.
     */
    private List<RTCStats> statsList = new ArrayList<>();


    public QualityReport(Context context,long channelId,long userId) {
        super(context);
        this.channelId = channelId;
        this.userId = userId;
    }

    @Override
    public String eventName() {
        return "quality";
    }

    @Override
    public void prepare() {

    }

    public void setStats(RTCStats stats) {
        this.stats = stats;
    }

    public void addStats(RTCStats stats) {
        if (PatchProxy.proxy(new Object[]{stats}, this, changeQuickRedirect, false, 4940, new Class[]{RTCStats.class}, Void.TYPE).isSupported) {
            return;
        }
        this.statsList.add(stats);
    }

    @Override
    public void addPrivateFiled(JSONObject event) throws JSONException {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4941, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject content = new JSONObject();
        // Without a setStats call the "tx" key is left out entirely, while "rx" is still written,
        // as an empty array when nothing was added.
        if (this.stats != null) {
            content.put("tx", this.stats.toJson());
        }
        JSONArray rxs = new JSONArray();
        for (RTCStats stats : this.statsList) {
            if (stats != null) {
                rxs.put(stats.toJson());
            }
        }
        content.put("rx", rxs);
        content.put("uid", this.userId);
        content.put("cid", this.channelId);
        // The content sits under the key returned by eventName, here "quality", so overriding
        // eventName also moves the data.
        event.put(eventName(), content);
    }

    @Override
    public void addFilePart(PrintWriter output, OutputStream stream) throws IOException {

    }

    @Override
    public void dispose() {

    }
}
