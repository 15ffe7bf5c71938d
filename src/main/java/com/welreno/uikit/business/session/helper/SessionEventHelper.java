package com.welreno.uikit.business.session.helper;

import java.util.HashMap;
import java.util.Map;

/**
 * Events waiting for the next chat screen (e.g. "chatEvent": open the common questions), put when
 * the chat is opened and cleared once the screen acted on them.
 */
public class SessionEventHelper {
    private static final Map<String, Object> EVENTS = new HashMap<>();

    public static synchronized void putExtra(String key, Object value) {
        EVENTS.put(key, value);
    }

    public static synchronized boolean hasEvent(String key) {
        return EVENTS.containsKey(key);
    }

    public static synchronized void clearEvent(String key) {
        EVENTS.remove(key);
    }
}
