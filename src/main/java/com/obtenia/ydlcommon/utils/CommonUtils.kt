package com.obtenia.ydlcommon.utils

/**
 * Shared helpers of the pages.
 */
object CommonUtils {

    /**
     * Page events sent through AnalyticsTracker: `track("page|action", value)`,
     * `logEvent(page, action)` and `trackEvent(page, action, values...)` (sent as "page|action"
     * with the values joined by "|").
     */
    object EventLogger {
        @JvmStatic
        fun track(event: String, value: String? = null) {
            val b = AnalyticsTracker.getInstance().buildEvent()
            if (value != null) b.track(AnalyticsTracker.VALUE_KEY, value)
            b.send(event.trim())
        }

        @JvmStatic
        fun logEvent(page: String, action: String) = track("$page|$action", null)

        @JvmStatic
        fun trackEvent(page: String, action: String, vararg values: String) =
            track("$page|$action", if (values.isEmpty()) null else values.joinToString("|"))
    }
}
