package com.obtenia.ydlcommon.utils.statistics

import com.obtenia.ydlcommon.utils.AnalyticsTracker

/**
 * Page events in the "page|action" form, sent through AnalyticsTracker, optionally with a value.
 */
object UmengUtils {
    @JvmStatic
    fun trackEvent(page: String, action: String) = trackEventWithParam(page, action, null)

    @JvmStatic
    fun trackEventWithParam(page: String, action: String, param: String?) {
        val event = AnalyticsTracker.getInstance().buildEvent()
        if (param != null) event.track(AnalyticsTracker.VALUE_KEY, param)
        event.send("$page|$action")
    }
}
