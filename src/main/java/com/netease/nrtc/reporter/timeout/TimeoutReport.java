/*
 * Builds the "timeout" event with the user, channel, TURN, proxy and detect addresses. When the
 * config lists detect addresses, report starts a network detection over them and defers sending.
 * Each result comes back through NetDetectCallback to handleDetectResult and is stored, as null
 * when the status is not 200. Once the stored count equals the number of detect addresses, the
 * base report is sent with the results under "detectres". Without detect addresses the base report
 * is sent at once.
 */
package com.netease.nrtc.reporter.timeout;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nrtc.base.StringUtils;
import com.netease.nrtc.engine.rawapi.INetDetectEngine;
import com.netease.nrtc.engine.rawapi.RtcConfig;
import com.netease.nrtc.engine.rawapi.RtcNetDetectResult;
import com.netease.nrtc.internal.NEMediaEngineConfig;
import com.netease.nrtc.reporter.BaseReporter;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeoutReport extends BaseReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    final RtcConfig config;
    final NEMediaEngineConfig engineConfig;
    final String channelName;
    /**
     * One entry per detection callback, nulls included, so failed detections still count toward
     * completion; addPrivateFiled skips the nulls.
     */
    private List<RtcNetDetectResult> detectResults = new LinkedList<>();

    public TimeoutReport(Context context, RtcConfig config, NEMediaEngineConfig engineConfig, String channelName) {
        super(context);
        this.config = config;
        this.engineConfig = engineConfig;
        this.channelName = channelName;
    }

    @Override
    public void prepare() {

    }

    @Override
    public void addPrivateFiled(JSONObject event) throws JSONException {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4946, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject content = new JSONObject();
        content.put("uid", config.userId);
        content.put("cid", config.channel);
        // TURN and proxy address lists are joined with commas into single strings, while
        // detectaddrs is put as the config value itself.
        content.put("turnaddrs", StringUtils.join(engineConfig.getTurnIp(), ","));
        content.put("proxyaddrs", StringUtils.join(engineConfig.getProxyIp(), ","));
        content.put("detectaddrs", config.detect);
        // The "detectres" key is omitted when no results were stored, as on the immediate path
        // with no detect addresses.
        if (this.detectResults.size() > 0) {
            JSONArray detectRes = new JSONArray();
            for (RtcNetDetectResult r : detectResults) {
                if (r != null) {
                    detectRes.put(r.toJsonObj());
                }
            }
            content.put("detectres", detectRes);
        }
        event.put(eventName(), content);
    }

    @Override
    public void report() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4947, new Class[0], Void.TYPE).isSupported) {
            // With detect addresses the report is sent once all detections have answered
            if (!(this.config.detect == null || this.config.detect.size() <= 0)) {
                // The detect addresses are copied into a new HashSet before being handed to the
                // engine; sending waits for the callback rather than happening here.
                INetDetectEngine.startNetDetect(this.context, this.channelName, new NetDetectCallback(this), new HashSet(this.config.detect), Collections.emptySet(), StringUtils.asSet(new Integer[]{Integer.valueOf(0), Integer.valueOf(1)}), 0, 1);
            } else {
                super.report();
            }
        }
    }

    final void handleDetectResult(int statusCode, RtcNetDetectResult result) {
        RtcNetDetectResult nextResult;
        // A status other than 200 still adds an entry, as null, so a failed detection counts
        // toward completion instead of holding the report back.
        if (statusCode != 200) {
            nextResult = null;
        } else {
            nextResult = result;
        }
        addDetectResult(nextResult);
        if (isDetectComplete()) {
            // Calls the base report directly, not this class's override, which would start another
            // detection instead of sending.
            super.report();
        }
    }

    public void addDetectResult(RtcNetDetectResult result) {
        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4948, new Class[]{RtcNetDetectResult.class}, Void.TYPE).isSupported) {
            this.detectResults.add(result);
        }
    }

    public boolean isDetectComplete() {
        boolean complete = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4949, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Complete when at least one result exists and the count equals the detect-address count.
        // For example, with three addresses the third callback triggers the send. config.detect
        // must be non-null here.
        if (this.detectResults.size() > 0 && this.detectResults.size() == this.config.detect.size()) {
            complete = true;
        }
        return complete;
    }

    @Override
    public void addFilePart(PrintWriter output, OutputStream stream) throws IOException {

    }

    @Override
    public void dispose() {

    }

    @Override
    public String eventName() {
        return "timeout";
    }
}
