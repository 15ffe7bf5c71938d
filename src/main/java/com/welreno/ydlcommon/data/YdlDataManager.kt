/*
 * Holds the base library's data access as one object. Reading http asks YdlCommonHttpImpl.instance
 * each time. ram keeps values for the life of the process: the channel is read from the manifest
 * on first use and then cached, and festival keywords are cached in a map under caller-chosen
 * keys. local reads and writes two switches in a private preferences file.
 */
package com.welreno.ydlcommon.data

import android.content.Context
import android.content.pm.PackageManager
import com.welreno.ydlcommon.GlobalInfo
import com.welreno.ydlcommon.app.YdlCommonApp
import com.welreno.ydlcommon.http.YdlCommonHttp
import com.welreno.ydlcommon.http.YdlCommonHttpImpl

/**
 * Data access of the base library: [http] the API, [ram] what is kept in memory for the run
 * (global info, channel), [local] the settings kept in preferences.
 */
object YdlDataManager {

    val http: YdlCommonHttp
        @JvmName("http") get() = YdlCommonHttpImpl.instance

    fun getHttp(): YdlCommonHttp = http

    val ram = Ram()

    val local = Local()

    class Ram {
        var globalInfo: GlobalInfo? = null

        private val newYearKeywords = HashMap<String, GlobalInfo.GlobalData.NewYearKeyword?>()

        /** The install channel, from the UMENG_CHANNEL meta-data of the app's manifest. */
        var channelName: String = ""
            get() {
                // An empty field means the channel has not been read yet, so the first get reads
                // it and keeps it. If the meta-data's text is itself empty, every get reads the
                // manifest again.
                if (field.isEmpty()) field = readChannel()
                return field
            }

        private fun readChannel(): String = try {
            val app = YdlCommonApp.app
            val info = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
            // A missing meta-data bundle or key gives "default", and so does any exception from
            // the lookup, through the catch.
            info.metaData?.get("UMENG_CHANNEL")?.toString() ?: "default"
        } catch (e: Exception) {
            "default"
        }

        fun putNewYearKeyword(key: String, value: GlobalInfo.GlobalData.NewYearKeyword?) {
            newYearKeywords[key] = value
        }

        fun getNewYearKeyword(key: String): GlobalInfo.GlobalData.NewYearKeyword? = newYearKeywords[key]
    }

    class Local {
        /**
         * lazy delays the preferences lookup until the first read or write, so YdlCommonApp.app
         * must be set by then.
         */
        private val prefs by lazy { YdlCommonApp.app.getSharedPreferences("ydl_common_settings", Context.MODE_PRIVATE) }

        /**
         * Both switches read as true until they are stored. The put functions use apply, which
         * writes to disk in the background.
         */
        fun isVoice(): Boolean = prefs.getBoolean("voice", true)

        fun putVoice(voice: Boolean) = prefs.edit().putBoolean("voice", voice).apply()

        fun isShake(): Boolean = prefs.getBoolean("shake", true)

        fun putShake(shake: Boolean) = prefs.edit().putBoolean("shake", shake).apply()
    }
}
