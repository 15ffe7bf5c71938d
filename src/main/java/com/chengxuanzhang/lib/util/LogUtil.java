package com.chengxuanzhang.lib.util;

import android.util.Log;

/**
 * In-house base kit (own code from its callers): debug log lines under one tag.
 */
public class LogUtil {
    private static final String TAG = "ydl";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
