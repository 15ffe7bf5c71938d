package com.obtenia.ydlcommon.utils

/**
 * Small string settings of the app, kept in preferences; null when never set.
 */
object SpHelper {
    private const val PREF_NAME = "ydl_sp_helper"

    @JvmStatic
    fun getString(key: String): String? {
        val value = PreferenceUtils.getValue(PREF_NAME, key)
        return if (value.isEmpty()) null else value
    }

    @JvmStatic
    fun putString(key: String, value: String?) {
        PreferenceUtils.putValue(PREF_NAME, key, value)
    }
}
