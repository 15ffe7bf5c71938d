package com.welreno.im.cache

import android.content.Context
import android.content.SharedPreferences

/**
 * Remembers the IM account (the user's uid) of the logged-in user, in memory and, once
 * [init] gave it a context, in the module's preferences so it survives a restart.
 */
object SessionCache {
    private const val PREFS = "im_session_cache"
    private const val KEY_UID = "uid"

    private var prefs: SharedPreferences? = null
    private var uid: String? = null

    @JvmStatic
    fun init(context: Context) {
        prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (uid == null) {
            uid = prefs?.getString(KEY_UID, null)
        }
    }

    @JvmStatic
    fun saveUid(uid: String?) {
        this.uid = uid
        prefs?.edit()?.apply { if (uid == null) remove(KEY_UID) else putString(KEY_UID, uid) }?.apply()
    }

    @JvmStatic
    fun getUid(): String? = uid

    @JvmStatic
    fun clear() {
        saveUid(null)
    }
}
