package com.jalvitra.welreno_atk4.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * The test app's stored values (token, uid, user info, cached home page...), in one
 * SharedPreferences file of the application.
 */
public class PreferenceDataUtil {
    private static final String FILE_NAME = "ydl_test_preference";

    private static SharedPreferences preferences() {
        return Utils.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void savePreferenceData(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static void savePreferenceData(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static String getPreferenceDataString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public static boolean getPreferenceDataBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static void remove(String key) {
        preferences().edit().remove(key).apply();
    }
}
