/*
 * Carries the state of a consultation call as five strings: status, caller, callee, duration and
 * an isConsultOrder flag, serialized through fastjson. There are no setters, so only parseData
 * fills the fields, and a no-argument instance holds null in all five until it runs.
 */
package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 咨询通话状态 type 32
 */

public class CustomAttachConsultCallStatus extends CustomAttachment {

    public CustomAttachConsultCallStatus() {
        super(32);
    }

    private String status;
    private String caller;
    private String callee;
    private String duration;
    private String isConsultOrder;

    /**
     * The key names are per-instance constants shared by packData and parseData; a key missing
     * from the payload makes getString leave that field null.
     */
    private final String KEY_STATUS = "status";
    private final String KEY_CALLER = "caller";
    private final String KEY_CALLEE = "callee";
    private final String KEY_DURATION = "duration";
    private final String KEY_IS_CONSULT_ORDER = "isConsultOrder";

    public String getCallee() {
        return callee;
    }

    public String getCaller() {
        return caller;
    }

    public String getDuration() {
        return duration;
    }

    public String getIsConsultOrder() {
        return isConsultOrder;
    }

    public String getStatus() {
        return status;
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_STATUS, status);
        jsonObject.put(KEY_CALLER, caller);
        jsonObject.put(KEY_CALLEE, callee);
        jsonObject.put(KEY_DURATION, duration);
        jsonObject.put(KEY_IS_CONSULT_ORDER, isConsultOrder);
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        status = data.getString(KEY_STATUS);
        caller = data.getString(KEY_CALLER);
        callee = data.getString(KEY_CALLEE);
        duration = data.getString(KEY_DURATION);
        // Every value is read as a string, so a numeric JSON value such as a duration of 90 comes
        // back as "90".
        isConsultOrder = data.getString(KEY_IS_CONSULT_ORDER);
    }

}
