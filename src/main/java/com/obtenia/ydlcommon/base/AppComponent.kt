package com.obtenia.ydlcommon.base

import com.obtenia.ydlcommon.base.config.GlobalConfig
import com.welreno.common.tools.AndroidLogger
import com.welreno.common.tools.Logger

/**
 * The objects the application shares with the base library, built once the GlobalConfig exists.
 */
class AppComponent(val config: GlobalConfig) {
    /** The logger both LogUtils classes write to: logcat, everything in debug builds. */
    val logger: Logger = AndroidLogger(config.isDebug())
}
