/*
 * Captures one API call as a report entry: the operation name looked up from an OperationType id,
 * the operation and value strings, a timestamp and, for one constructor, a uid. toJson writes
 * these out. For set_video_sub, uid and type are packed into a nested JSON string; for other
 * operations, an empty value is simply omitted.
 */
package com.netease.nrtc.reporter.operation;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nrtc.reporter.manager.JsonReport;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录一次接口调用的名称、操作和值
 */
public class OperationInfo implements JsonReport {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String name;
    private String oper;
    private String value;
    private long time;
    private String uid;

    /**
     * Lets the caller supply the timestamp. uid stays null here, so for set_video_sub only type
     * can appear in the nested value.
     */
    public OperationInfo(int type, String oper, String value, long time) {
        this.name = OperationType.nameOf(type);
        this.oper = oper;
        this.value = value;
        this.time = time;
    }

    /**
     * The only constructor that sets uid; it stamps the current time.
     */
    public OperationInfo(int type, String oper, String value, String uid) {
        this.name = OperationType.nameOf(type);
        this.oper = oper;
        this.value = value;
        this.uid = uid;
        this.time = System.currentTimeMillis();
    }

    public OperationInfo(int type, String oper) {
        this(type, oper, null, System.currentTimeMillis());
    }

    /**
     * true becomes oper "1" and false becomes "0", with no value.
     */
    public OperationInfo(int type, boolean enable) {
        this(type, enable ? "1" : "0");
    }

    @Override
    public JSONObject toJson() throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4913, new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject obj = new JSONObject();
        obj.put("name", this.name);
        obj.put("oper", this.oper);
        // name must be non-null, so the type given to the constructor must be an id registered in
        // OperationType. Example: uid "42", oper "1", value "2" gives value
        // "{\"uid\":\"42\",\"type\":\"2\"}". With oper "0" the type is dropped, and with neither
        // field the value is "{}".
        if (this.name.equals("set_video_sub")) {
            JSONObject valueObj = new JSONObject();
            if (!TextUtils.isEmpty(this.uid)) {
                valueObj.put("uid", this.uid);
            }
            if (!TextUtils.isEmpty(this.oper) && this.oper.equals("1") && !TextUtils.isEmpty(this.value)) {
                valueObj.put("type", this.value);
            }
            obj.put("value", valueObj.toString());
        } else if (!TextUtils.isEmpty(this.value)) {
            obj.put("value", this.value);
        }
        obj.put("time", this.time);
        return obj;
    }
}
