/*
 * Reads the active network from ConnectivityManager to say whether the device is connected, what
 * kind of network it is on, and which Wi-Fi SSID it uses. Every check goes through activeInfo, so
 * a missing service or an inactive network reads as "not connected". The older names at the end
 * only delegate.
 */
package com.welreno.common.tools

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager

/**
 * Connectivity facts: whether a network is up, its type, and the Wi-Fi name.
 */
object WifiInfoUtils {

    /**
     * A null context falls back to ToolsInitializer, which throws if init has not run.
     */
    @Suppress("DEPRECATION")
    private fun activeInfo(context: Context?): NetworkInfo? {
        val ctx = context ?: ToolsInitializer.getContext()
        // A missing ConnectivityManager returns null, which callers treat the same as having no
        // network.
        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return null
        return cm.activeNetworkInfo
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkConnected(context: Context?): Boolean = activeInfo(context)?.isConnected == true

    /**
     * "WIFI", "MOBILE" (with the sub type name when known) or "NONE".
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getNetworkType(context: Context?): String {
        val info = activeInfo(context)
        // An active network that is still connecting also counts as "NONE".
        if (info == null || !info.isConnected) {
            return "NONE"
        }
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> "WIFI"
            // With a sub type name of LTE, the result is "MOBILE_LTE"; with no sub type name it is
            // plain "MOBILE". Any other type uses the system's type name, or "UNKNOWN" when that
            // is null.
            ConnectivityManager.TYPE_MOBILE ->
                if (info.subtypeName.isNullOrEmpty()) "MOBILE" else "MOBILE_" + info.subtypeName
            else -> info.typeName ?: "UNKNOWN"
        }
    }

    /**
     * The SSID of the connected Wi-Fi, or "" when not on Wi-Fi.
     */
    @JvmStatic
    @SuppressLint("WifiManagerLeak", "MissingPermission")
    @Suppress("DEPRECATION")
    fun getWifi(context: Context?): String {
        val info = activeInfo(context)
        // Only the network type is checked here, not whether it is connected.
        if (info == null || info.type != ConnectivityManager.TYPE_WIFI) {
            return ""
        }
        val ctx = context ?: ToolsInitializer.getContext()
        return try {
            // The application context is used for WifiManager. The surrounding quotes are trimmed
            // from the SSID, so "\"home\"" becomes home. A missing manager or a SecurityException
            // gives "".
            val wm = ctx.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
            wm?.connectionInfo?.ssid?.trim('"') ?: ""
        } catch (e: SecurityException) {
            ""
        }
    }
}

/**
 * Older names of the connectivity checks in [WifiInfoUtils].
 */
object RxNetTool {
    @JvmStatic
    fun isConnected(context: Context?): Boolean = WifiInfoUtils.isNetworkConnected(context)

    @JvmStatic
    fun getNetWorkTypeName(context: Context?): String = WifiInfoUtils.getNetworkType(context)
}

/**
 * Same result as WifiInfoUtils.isNetworkConnected.
 */
object NetworkUtils {
    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean = WifiInfoUtils.isNetworkConnected(context)
}
