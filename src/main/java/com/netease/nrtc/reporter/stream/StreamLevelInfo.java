/*
 * Records that a user's stream at one index was turned on or off. Each serialised record also
 * carries a static map of every index level set so far across all instances. The channel id and
 * time are fixed at construction, while the map entry is written only when toJson runs.
 */
package com.netease.nrtc.reporter.stream;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nrtc.engine.impl.EngineConfig;
import com.netease.nrtc.reporter.manager.JsonReport;

import org.json.JSONException;
import org.json.JSONObject;

public class StreamLevelInfo implements JsonReport {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String channelId;
    private String userId;
    private boolean enabled;
    private long timeMillis;
    private int streamIndex;
    // Shared by all instances, so every report carries all stream levels seen so far
    private static JSONObject streamLevelMap = new JSONObject();

    public StreamLevelInfo(String userId, boolean enabled,int streamIndex) {
        this.channelId = String.valueOf(EngineConfig.channelId);
        this.enabled = enabled;
        this.streamIndex = streamIndex;
        this.userId = userId;
        this.timeMillis = System.currentTimeMillis();
    }

    @Override
    public JSONObject toJson() throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4945, new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject time = new JSONObject();
        time.put("uid", this.userId);
        time.put("cid", this.channelId);

        // Example: serialising a record for index 0 enabled and then one for index 1 disabled
        // leaves the map as {"0":1,"1":0}, and a later record for index 0 overwrites its entry.
        // The shared map object itself is placed in the result, so JSON returned earlier also
        // shows later entries.
        streamLevelMap.put("" + streamIndex, enabled ? 1 : 0);
        time.put("stream_level", streamLevelMap);
        time.put("time", this.timeMillis);
        return time;
    }
}
