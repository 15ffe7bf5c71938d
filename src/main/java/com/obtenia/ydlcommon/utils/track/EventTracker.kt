package com.obtenia.ydlcommon.utils.track

import com.obtenia.ydlcommon.utils.AnalyticsTracker

/**
 * Click events of pages, recorded through AnalyticsTracker as "page|click".
 */
object EventTracker {
    @JvmStatic
    fun trackClick(page: String, click: String, code: Int) {
        AnalyticsTracker.getInstance().buildEvent()
                .track("code", code)
                .send("$page|$click")
    }
}
