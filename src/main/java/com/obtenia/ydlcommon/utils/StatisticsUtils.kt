package com.obtenia.ydlcommon.utils

/**
 * Page/event statistics of the app, recorded through AnalyticsTracker as "page|event" with the
 * details as parameters.
 */
object StatisticsUtils {

    object Tracker {
        /** Event [event] of user [uid] on [page]; [url], [api] and [extra] describe it. */
        @JvmStatic
        fun trackEvent(uid: String?, page: String, event: String, url: String?, api: String?, extra: String?) {
            AnalyticsTracker.getInstance().buildEvent()
                    .track("uid", uid ?: "")
                    .track("url", url ?: "")
                    .track("api", api ?: "")
                    .track("extra", extra ?: "")
                    .send("$page|$event")
        }

        /** Click [position] named [name] on [page], with the numeric [code] of the position. */
        @JvmStatic
        fun trackEventWithCode(name: String?, page: String, position: String, url: String?, api: String?, code: Int) {
            AnalyticsTracker.getInstance().buildEvent()
                    .track("name", name ?: "")
                    .track("url", url ?: "")
                    .track("api", api ?: "")
                    .track("code", code)
                    .send("$page|$position")
        }
    }

    object AnalyticsHolder {
        val StatsSender = AnalyticsUtils.StatsSender
    }
}
