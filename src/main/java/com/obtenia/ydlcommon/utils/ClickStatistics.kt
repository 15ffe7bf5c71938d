package com.obtenia.ydlcommon.utils

/**
 * Counts clicks on named spots (e.g. "home_tab_2") as events of AnalyticsTracker.
 */
object ClickStatistics {
    const val CLICK_EVENT = "click"

    @JvmStatic
    fun track(spot: String) {
        AnalyticsTracker.getInstance().buildEvent().track("spot", spot).send(CLICK_EVENT)
    }
}
