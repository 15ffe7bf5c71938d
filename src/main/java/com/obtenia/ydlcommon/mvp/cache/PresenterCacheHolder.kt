package com.obtenia.ydlcommon.mvp.cache

import android.app.Activity
import java.util.WeakHashMap

/**
 * Keeps presenters across configuration changes, per activity and presenter id. The entries of an
 * activity go away with it (weak keys); ActivityPresenterDelegate removes an entry when its
 * activity finishes for good.
 */
object PresenterCacheHolder {
    private val cache = WeakHashMap<Activity, HashMap<String, Any>>()

    @JvmStatic
    @Synchronized
    fun put(activity: Activity, id: String, presenter: Any) {
        cache.getOrPut(activity) { HashMap() }[id] = presenter
    }

    @JvmStatic
    @Synchronized
    fun get(activity: Activity, id: String): Any? {
        cache[activity]?.get(id)?.let { return it }
        // After a configuration change the new activity instance asks with the old id.
        for (map in cache.values) {
            map[id]?.let { return it }
        }
        return null
    }

    @JvmStatic
    @Synchronized
    fun remove(activity: Activity, id: String) {
        cache[activity]?.remove(id)
        for (map in cache.values) {
            map.remove(id)
        }
        cache.entries.removeAll { it.value.isEmpty() }
    }
}
