/*
 * Every getter and setter goes through read and write, which choose the file with prefs: a null or
 * empty file name means the common file. read turns a missing or empty stored value into "", so
 * callers can't tell those two cases apart. write treats a null value as a removal.
 */
package com.obtenia.ydlcommon.utils

import android.content.Context
import android.content.SharedPreferences
import com.welreno.common.tools.ToolsInitializer

/**
 * String settings kept in SharedPreferences: in the common file, or in a named file. A key never
 * written reads as "".
 */
object PreferenceUtils {
    const val DEFAULT_FILE = "ydl_common_preferences"

    private fun prefs(name: String?): SharedPreferences {
        val file = if (name.isNullOrEmpty()) DEFAULT_FILE else name
        return ToolsInitializer.getContext().getSharedPreferences(file, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun getValue(key: String): String = read(null, key)

    @JvmStatic
    fun getValue(prefName: String?, key: String): String = read(prefName, key)

    @JvmStatic
    fun putValue(key: String, value: String?) = write(null, key, value)

    @JvmStatic
    fun putValue(prefName: String?, key: String, value: String?) = write(prefName, key, value)

    @JvmStatic
    fun getString(key: String): String = read(null, key)

    @JvmStatic
    fun putString(key: String, value: String?) = write(null, key, value)

    @JvmStatic
    fun put(key: String, value: String?) = write(null, key, value)

    @JvmStatic
    fun getStringByPreference(key: String): String = read(null, key)

    @JvmStatic
    fun remove(key: String) {
        // This clears keys only in the common file; in a named file, writing null through putValue
        // removes the key instead.
        prefs(null).edit().remove(key).apply()
    }

    private fun read(prefName: String?, key: String): String {
        val value = prefs(prefName).getString(key, null)
        return if (value == null || value.isEmpty()) "" else value
    }

    private fun write(prefName: String?, key: String, value: String?) {
        val editor = prefs(prefName).edit()
        if (value == null) editor.remove(key) else editor.putString(key, value)
        // apply() saves to disk in the background, but reads through the same preferences see the
        // new value at once.
        editor.apply()
    }
}
