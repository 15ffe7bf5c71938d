package com.obtenia.ydlcommon.router

import com.obtenia.ydlcommon.route.CommonRoute
import com.obtenia.ydlcommon.route.CommonRouteHolder

/**
 * Shortcut to the app's CommonRoute (set through CommonRouteHolder.initYdlCommonRoute).
 */
object CommonModule {
    @JvmStatic
    val ydlCommonRoute: CommonRoute
        get() = CommonRouteHolder.getYdlCommonRoute()
}
