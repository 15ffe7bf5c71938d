/*
 * Builds the "login" report event from a LoginInfo2 snapshot: addPrivateFiled nests the login
 * fields, the current time and the network type under the event name inside the caller's event
 * object. It sends no file parts and holds nothing to release, so prepare, addFilePart and dispose
 * do nothing.
 */
package com.netease.nrtc.reporter.login;

import android.content.Context;

import com.netease.nrtc.reporter.BaseReporter;
import com.netease.nrtc.utility.network.NetworkUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginReporter extends BaseReporter {

    private LoginInfo2 info;

    public LoginReporter(Context context, LoginInfo2 info) {
        super(context);
        this.info = info;
    }

    @Override
    public void addPrivateFiled(JSONObject event) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", info.getUid());
        jsonObject.put("cid", info.getCid());
        // meeting_mode is sent as 1 or 0, while the other flags go out as JSON booleans.
        jsonObject.put("meeting_mode", info.isMeetingMode() ? 1 : 0);
        jsonObject.put("a_record", info.isAudioRecord());
        jsonObject.put("v_record", info.isVideoRecord());
        jsonObject.put("record_type", info.getRecordType());
        jsonObject.put("host_speaker", info.isHostSpeaker());
        jsonObject.put("server_ip", info.getServerIp());
        jsonObject.put("qos_algorithm", info.getQosAlgorithm());
        jsonObject.put("result", info.getResult());
        jsonObject.put("time",System.currentTimeMillis());
        jsonObject.put("network", NetworkUtils.getNetworkType(context));
        event.put(eventName(), jsonObject);
    }

    @Override
    public String eventName() {
        return "login";
    }

    @Override
    public boolean isCommit() {
        return info != null;
    }

    @Override
    public void prepare() {

    }

    @Override
    public void addFilePart(PrintWriter writer, OutputStream outputStream) throws IOException {

    }

    @Override
    public void dispose() {

    }
}
