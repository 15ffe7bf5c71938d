/*
 * Passes objects between parts of the app through one static in-memory map that lasts as long as
 * the process. An entry stays until removeTransferData takes it out, and reading it with
 * getTransferData does not remove it.
 */
package com.jalvitra.welreno_atk4.common.utils;

import java.util.HashMap;

public class TransferCacheUtils {

    private static HashMap<Object, Object> cache = new HashMap<>();

    public static void putTransferData(Object key, Object value) {
        // Null keys and null values are dropped without notice, so a null from getTransferData
        // always means the key is absent.
        if (key != null && value != null)
            cache.put(key, value);
    }

    public static Object getTransferData(Object key) {
        Object data = null;
        if (key != null && cache != null) {
            try {
                data = cache.get(key);
            } catch (Exception e) {
                data = null;
            }
        }
        return data;
    }

    public static int getTransferDataForInt(Object key) {
        // Returns -1 when the key is absent or the stored value is not an Integer, because the
        // failed cast is caught. For example, a stored String "5" gives -1, so a stored -1 can't
        // be told apart from a missing entry.
        int data = -1;
        if (key != null && cache != null) {
            try {
                Object result = cache.get(key);
                if (result != null) {
                    data = (int) cache.get(key);
                }
            } catch (Exception e) {
                data = -1;
            }
        }
        return data;
    }

    public static Object removeTransferData(Object key) {
        Object data = null;
        if (key != null && cache != null) {
            try {
                data = cache.remove(key);
            } catch (Exception e) {
                data = null;
            }
        }
        return data;
    }
}
