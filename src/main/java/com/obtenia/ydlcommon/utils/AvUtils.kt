package com.obtenia.ydlcommon.utils

import com.obtenia.ydlcommon.base.BaseApp

/**
 * Settings of the audio/video (RTC) calls.
 */
object AvUtils {
    private const val PREFS = "av_settings"
    private const val KEY_ENV = "av_env"

    /** The call environment chosen in the debug tools ("test", "prod"...); empty when none. */
    @JvmStatic
    fun currentEnv(): String = try {
        BaseApp.instance.getSharedPreferences(PREFS, 0).getString(KEY_ENV, "") ?: ""
    } catch (e: Exception) {
        ""
    }

    @JvmStatic
    fun setCurrentEnv(env: String?) {
        BaseApp.instance.getSharedPreferences(PREFS, 0).edit().putString(KEY_ENV, env ?: "").apply()
    }
}
