package com.welreno.ydlcommon.utils

import android.content.Context
import com.blankj.utilcode.util.Utils

/**
 * Cached JSON pages and other strings of the base library, in one SharedPreferences file of the
 * application; a missing key reads as "".
 */
object SharedPreferencesEditor {
    private const val FILE_NAME = "ydl_common_cache"

    private fun preferences() = Utils.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun putString(key: String, value: String?) {
        preferences().edit().putString(key, value).apply()
    }

    @JvmStatic
    fun getString(key: String): String = preferences().getString(key, "") ?: ""

    @JvmStatic
    fun remove(key: String) {
        preferences().edit().remove(key).apply()
    }
}
