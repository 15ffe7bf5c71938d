/*
 * Records the moment the first packet was sent. The channel id is always read from EngineConfig
 * when the object is built, and the user id comes either from the caller or from EngineConfig.
 * toJson emits the ids, type and creation time.
 */
package com.netease.nrtc.reporter.send;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nrtc.engine.impl.EngineConfig;
import com.netease.nrtc.reporter.manager.JsonReport;

import org.json.JSONException;
import org.json.JSONObject;

public class SendFirstPackageInfo implements JsonReport {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String channelId;
    private String userId;
    private int type;
    private long timeMillis;

    /**
     * Caller supplies the user id, and the channel id is still taken from EngineConfig.channelId
     * at this moment.
     */
    public SendFirstPackageInfo(String userId, int type) {
        this.userId = userId;
        this.channelId = String.valueOf(EngineConfig.channelId);
        this.type = type;
        this.timeMillis = System.currentTimeMillis();
    }

    /**
     * Variant for the local user: both ids are read from EngineConfig, so the record reflects
     * whatever that config holds at construction.
     */
    public SendFirstPackageInfo(int type) {
        this.userId = String.valueOf(EngineConfig.userId);
        this.channelId = String.valueOf(EngineConfig.channelId);
        this.type = type;
        this.timeMillis = System.currentTimeMillis();
    }

    @Override
    public JSONObject toJson() throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4944, new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject time = new JSONObject();
        time.put("uid", this.userId);
        time.put("cid", this.channelId);
        // Unlike the receive-side records, no "pull_uid" key is written.
        time.put("type", this.type);
        time.put("time", this.timeMillis);
        return time;
    }
}
