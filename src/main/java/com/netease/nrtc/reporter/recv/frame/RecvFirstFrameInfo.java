/*
 * Records the moment the first frame from a remote user was received. The constructor stamps the
 * wall-clock time, and toJson emits that time with the local user id, channel id, remote user id
 * and type as a JsonReport object.
 */
package com.netease.nrtc.reporter.recv.frame;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nrtc.engine.impl.EngineConfig;
import com.netease.nrtc.reporter.manager.JsonReport;

import org.json.JSONException;
import org.json.JSONObject;

public class RecvFirstFrameInfo implements JsonReport {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String channelId;
    /**
     * Read from EngineConfig.userId when the object is built, so a later change to that value does
     * not affect this record.
     */
    private String userId = String.valueOf(EngineConfig.userId);
    private String pullUserId;
    private int type;
    private long timeMillis;

    public RecvFirstFrameInfo(String channelId,String pullUserId, int type) {
        this.channelId = channelId;
        this.pullUserId = pullUserId;
        this.type = type;
        // Time is fixed at construction, not at serialisation, so repeated toJson calls report the
        // same instant.
        this.timeMillis = System.currentTimeMillis();
    }

    @Override
    public JSONObject toJson() throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4942, new Class[0], JSONObject.class);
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
