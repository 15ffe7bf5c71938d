/*
 * Captures one IP observation for a conference, stamps it with the engine's current uid and its
 * creation time, and turns it into JSON for batched upload.
 */
package com.netease.nrtc.reporter.ip;

import com.netease.nrtc.engine.impl.EngineConfig;
import com.netease.nrtc.reporter.manager.JsonReport;

import org.json.JSONException;
import org.json.JSONObject;

public class IpRecord implements JsonReport {

    private String uid;
    private String conferenceId;
    private String ip;
    private long time;

    public IpRecord(String conferenceId, String ip) {
        this.conferenceId = conferenceId;
        this.ip = ip;
        // The uid is read once here, so later changes to EngineConfig.uid do not alter this
        // record.
        this.uid = String.valueOf(EngineConfig.uid);
        this.time = System.currentTimeMillis();
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("uid", uid);
        json.put("cid", conferenceId);
        json.put("ip", ip);
        json.put("time", time);
        return json;
    }
}
