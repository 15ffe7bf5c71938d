package com.obtenia.ydlcommon.route

import android.app.Application
import com.obtenia.ydlcommon.base.config.GlobalConfig
import com.welreno.common.tools.ToastUtils
import com.welreno.common.tools.ToolsInitializer

/**
 * The channel the app was built for: the "from" tag of the GlobalConfig (e.g. ATK_4_android),
 * "android" before the config exists.
 */
class ChannelConfig {
    companion object {
        const val DEFAULT_CHANNEL = "android"

        @JvmStatic
        fun getChannelName(): String {
            val from = GlobalConfig.current?.getFrom()
            return if (from.isNullOrEmpty()) DEFAULT_CHANNEL else from
        }

        /** The running application. */
        @JvmStatic
        val app: Application
            get() = ToolsInitializer.getContext() as Application

        @JvmStatic
        fun showToast(msg: String?) = ToastUtils.show(msg)
    }
}
