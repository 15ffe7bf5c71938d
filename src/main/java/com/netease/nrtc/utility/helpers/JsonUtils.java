/*
 * Wraps org.json JSONObject access so parse, get and put failures never throw: a failed parse
 * gives null, failed reads give 0, 0L or null, and failed writes leave the object unchanged.
 */
package com.netease.nrtc.utility.helpers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONObject的常用方法封装
 */
public class JsonUtils {

    public static final JSONObject parseObject(String content) {
        try {
            JSONObject obj = new JSONObject(content);
            return obj;
        } catch (JSONException e) {
            return null;
        }
    }

    public static final int getInt(JSONObject json, String key) {
        // A missing key or a value that cannot be read as an int leaves this default, so 0 cannot
        // be told apart from an absent key.
        int value = 0;
        try {
            value = json.getInt(key);
        } catch (JSONException e) {
        }
        return value;
    }

    public static final long getLong(JSONObject json, String key) {
        long value = 0L;
        try {
            value = json.getLong(key);
        } catch (JSONException e) {
        }
        return value;
    }

    public static final String getString(JSONObject json, String key) {
        String value = null;
        try {
            value = json.getString(key);
        } catch (JSONException e) {
        }
        return value;
    }

    public static final void putString(JSONObject json, String key, String value) {
        try {
            // Any JSONException is swallowed, so the caller gets no sign that the put failed.
            json.put(key, value);
        } catch (JSONException e) {
        }
    }

    public static final void putInt(JSONObject json, String key, int value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
        }
    }

    public static final void putLong(JSONObject json, String key, long value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
        }
    }
}
