// Part of the stand-in for the NetEase IM SDK's vendor push bridge (com.netease.nimlib.sdk.mixpush),
// which no registry serves at a usable version: the push tokens the vendor channels handed over, by
// platform, which the real SDK would upload to its server for offline message pushes.
package com.netease.nimlib.sdk.mixpush;

import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MixPushTokens {
    private static final Map<String, String> tokens = new HashMap<>();

    private MixPushTokens() {
    }

    static void put(String platform, String token) {
        synchronized (tokens) {
            if (token == null) tokens.remove(platform);
            else tokens.put(platform, token);
        }
        Log.d("MixPush", platform + " token " + token);
    }

    static void event(String platform, String event) {
        Log.d("MixPush", platform + ": " + event);
    }

    /** The current token of each vendor platform. */
    public static Map<String, String> all() {
        synchronized (tokens) {
            return Collections.unmodifiableMap(new HashMap<>(tokens));
        }
    }
}
