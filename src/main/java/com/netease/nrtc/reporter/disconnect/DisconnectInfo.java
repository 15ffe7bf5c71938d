/*
 * Records one disconnect as a JSON report entry. The user id and reason come from the caller,
 * while the channel id and timestamp are captured at construction. toJson therefore reflects the
 * moment the record was created, even when it is serialized later.
 */
package com.netease.nrtc.reporter.disconnect;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nrtc.engine.impl.EngineConfig;
import com.netease.nrtc.reporter.manager.JsonReport;

import org.json.JSONException;
import org.json.JSONObject;

public class DisconnectInfo implements JsonReport {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String uid;
    private String cid;
    private String reason;
    private long time;

    public DisconnectInfo(String uid, String reason) {
        this.uid = uid;
        // Read once from the static EngineConfig, so a later channel change does not alter this
        // record.
        this.cid = String.valueOf(EngineConfig.channelId);
        this.reason = reason;
        this.time = System.currentTimeMillis();
    }

    @Override
    public JSONObject toJson() throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4903, new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        // Example output: {"uid":"7","cid":"1001","reason":"timeout","time":12345}, with cid being
        // the channel id rendered as a string.
        JSONObject obj = new JSONObject();
        obj.put("uid", this.uid);
        obj.put("cid", this.cid);
        obj.put("reason", this.reason);
        obj.put("time", this.time);
        return obj;
    }
}
