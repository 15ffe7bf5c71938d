/*
 * Builds the "logout" report event: addPrivateFiled puts the engine uid, the conference id given
 * at construction and the current time under the "logout" key of the caller's event. No file parts
 * or resources are involved, so the lifecycle hooks are empty.
 */
package com.netease.nrtc.reporter.logout;

import android.content.Context;

import com.netease.nrtc.engine.impl.EngineConfig;
import com.netease.nrtc.reporter.BaseReporter;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutReporter extends BaseReporter {
    private String conferenceId;

    public LogoutReporter(Context context, String cid) {
        super(context);
        this.conferenceId = cid;
    }

    @Override
    public void prepare() {

    }

    @Override
    public void addFilePart(PrintWriter writer, OutputStream outputStream) throws IOException {

    }

    @Override
    public void dispose() throws Exception {

    }

    @Override
    public void addPrivateFiled(JSONObject event) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // The uid is read when the event is built, not at construction, unlike the conference id.
        jsonObject.put("uid", EngineConfig.uid);
        jsonObject.put("cid", conferenceId);
        jsonObject.put("time", System.currentTimeMillis());
        event.put(eventName(), jsonObject);
    }

    @Override
    public String eventName() {
        return "logout";
    }
}
