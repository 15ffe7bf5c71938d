package com.obtenia.ydlcommon.utils.track

import com.obtenia.ydlcommon.utils.AnalyticsTracker

/**
 * Page events with positional values: `send(page, action, values)` sends "page|action" with the
 * values joined by "|".
 */
class EventLogger {
    companion object {
        @JvmStatic
        fun send(page: String, action: String, values: Array<String>) = logEvent("$page|$action", values)

        @JvmStatic
        fun logEvent(event: String, values: Array<String>?) {
            val b = AnalyticsTracker.getInstance().buildEvent()
            if (!values.isNullOrEmpty()) b.track(AnalyticsTracker.VALUE_KEY, values.joinToString("|"))
            b.send(event.trim())
        }
    }
}
