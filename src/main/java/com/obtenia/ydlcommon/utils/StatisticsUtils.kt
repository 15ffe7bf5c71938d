package com.obtenia.ydlcommon.utils

/**
 * Page statistics under the names the login and search pages use, sent through
 * AnalyticsTracker.
 */
object StatisticsUtils {

    object Tracker {
        /** An event of the user [uid] on [page]; [url] and [api] say what was opened. */
        @JvmStatic
        fun trackEvent(uid: String?, page: String, event: String, url: String?, api: String?, extra: Any?) {
            AnalyticsTracker.getInstance().buildEvent()
                .track("uid", uid ?: "")
                .track("url", url ?: "")
                .track("api", api ?: "")
                .track("extra", extra?.toString() ?: "")
                .send("$page|$event")
        }

        /** A click on [page] at [position], with a numeric [code]. */
        @JvmStatic
        fun trackEventWithCode(event: String?, page: String, position: Any?, url: String?, api: String?, code: Int) {
            AnalyticsTracker.getInstance().buildEvent()
                .track("position", position?.toString() ?: "")
                .track("url", url ?: "")
                .track("api", api ?: "")
                .track("code", code)
                .send("$page|${event ?: ""}")
        }
    }

    object AnalyticsHolder {
        val StatsSender = AnalyticsUtils.StatsSender
    }
}
