package com.obtenia.confide.home.util

import android.content.Context
import android.net.ConnectivityManager

/**
 * The device's network as the confide videos care about it.
 */
object NetworkUtils {
    /** Whether the active network is WiFi (videos then play without asking). */
    @JvmStatic
    fun isWifi(context: Context?): Boolean {
        val cm = context?.applicationContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        @Suppress("DEPRECATION")
        val info = cm.activeNetworkInfo ?: return false
        @Suppress("DEPRECATION")
        return info.isConnected && info.type == ConnectivityManager.TYPE_WIFI
    }
}
