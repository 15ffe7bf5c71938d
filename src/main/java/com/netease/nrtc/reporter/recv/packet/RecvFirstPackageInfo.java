/*
 * Records the moment the first packet from a remote user was received. The constructor stamps the
 * time, and toJson emits it with the local user id, channel id, remote user id and type. The keys
 * match the first-frame record's keys.
 */
package com.netease.nrtc.reporter.recv.packet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nrtc.engine.impl.EngineConfig;
import com.netease.nrtc.reporter.manager.JsonReport;

import org.json.JSONException;
import org.json.JSONObject;

public class RecvFirstPackageInfo implements JsonReport {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Captured from EngineConfig.userId at construction, not when toJson runs.
     */
    private String userId = String.valueOf(EngineConfig.userId);
    private String pullUserId;
    private String channelId;
    private int type;
    private long timeMillis;

    public RecvFirstPackageInfo(String channelId,String pullUserId, int type) {
        this.channelId = channelId;
        this.pullUserId = pullUserId;
        this.type = type;
        // Milliseconds since the epoch at construction, so toJson always reports when the object
        // was created.
        this.timeMillis = System.currentTimeMillis();
    }

    @Override
    public JSONObject toJson() throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4943, new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject time = new JSONObject();
        time.put("uid", this.userId);
        time.put("cid", this.channelId);
        time.put("pull_uid", this.pullUserId);
        time.put("type", this.type);
        time.put("time", this.timeMillis);
        return time;
    }
}
