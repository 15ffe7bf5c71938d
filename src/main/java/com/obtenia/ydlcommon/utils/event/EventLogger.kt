package com.obtenia.ydlcommon.utils.event

import com.obtenia.ydlcommon.utils.AnalyticsTracker

/**
 * Page events named "page|action", optionally with a value, sent through AnalyticsTracker.
 */
object EventLogger {
    @JvmStatic
    fun log(event: String) = send(event, null)

    @JvmStatic
    fun send(event: String, value: String?) {
        val builder = AnalyticsTracker.getInstance().buildEvent()
        if (value != null) builder.track(AnalyticsTracker.VALUE_KEY, value)
        builder.send(event.trim())
    }
}
