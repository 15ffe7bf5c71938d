package com.obtenia.ydlcommon.utils

/**
 * String settings in the common preferences file (see PreferenceUtils); "" when never written.
 */
object SpHelper {
    @JvmStatic
    fun getString(key: String): String = PreferenceUtils.getString(key)

    @JvmStatic
    fun putString(key: String, value: String?) = PreferenceUtils.putString(key, value)
}
