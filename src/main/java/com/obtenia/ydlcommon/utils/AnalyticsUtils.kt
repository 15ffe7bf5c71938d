package com.obtenia.ydlcommon.utils

/**
 * Page statistics ("page|action" events, optionally with a value), all sent through
 * AnalyticsTracker. The nested holders are the names the pages call them by.
 */
object AnalyticsUtils {

    val instance: AnalyticsUtils
        get() = this

    /** A builder: `tracker().put(k, v).send(event)`. */
    fun tracker(): AnalyticsTracker.EventBuilder = AnalyticsTracker.getInstance().buildEvent()

    @JvmStatic
    @JvmOverloads
    fun track(event: String, value: String? = null) = send(event, value)

    @JvmStatic
    @JvmOverloads
    fun record(event: String, value: String? = null) = send(event, value)

    @JvmStatic
    fun trackEvent(event: String, value: String?) = send(event, value)

    internal fun send(event: String, value: String?) {
        val b = AnalyticsTracker.getInstance().buildEvent()
        if (value != null) b.track(AnalyticsTracker.VALUE_KEY, value)
        b.send(event.trim())
    }

    object AnalyticsHolder {
        val tracker: AnalyticsTracker.Tracker
            get() = AnalyticsTracker.getInstance().tracker

        @JvmStatic
        fun send(event: String, value: String?) = AnalyticsUtils.send(event, value)

        @JvmStatic
        fun track(event: String, value: String?) = AnalyticsUtils.send(event, value)

        @JvmStatic
        fun trackEvent(event: String, value: String?) = AnalyticsUtils.send(event, value)

        /**
         * An app-start style event of the user [uid] on [page]: [url] and [api] describe what was
         * opened, [type] its kind.
         */
        @JvmStatic
        fun send(uid: String?, page: String, event: String, url: String?, api: String?, type: Int) {
            AnalyticsTracker.getInstance().buildEvent()
                .track("uid", uid ?: "")
                .track("url", url ?: "")
                .track("api", api ?: "")
                .track("type", type)
                .send("$page|$event")
        }
    }

    /** `send(event, values...)`: the values joined by "|". */
    object StatsSender {
        @JvmStatic
        fun send(event: String, vararg values: String) =
            AnalyticsUtils.send(event, if (values.isEmpty()) null else values.joinToString("|"))
    }

    /** Login and registration statistics: "page|action" events with a value, a user or a type. */
    object Statistics {
        @JvmStatic
        fun trackEvent(event: String, value: String?) = AnalyticsUtils.send(event, value)

        /** An event of the user [uid], e.g. a successful login and how it was made ([value]). */
        @JvmStatic
        fun trackUserEvent(event: String, uid: String, value: String?) {
            AnalyticsTracker.getInstance().buildEvent()
                .track("uid", uid)
                .track(AnalyticsTracker.VALUE_KEY, value ?: "")
                .send(event.trim())
        }

        /** An [event] on [page], with its kind [type]. */
        @JvmStatic
        fun trackPageEvent(page: String, event: String, type: Int) {
            AnalyticsTracker.getInstance().buildEvent()
                .track("type", type)
                .send("$page|$event")
        }
    }

    object SystemAnalytics {
        @JvmStatic
        fun sendEvent(event: String, value: String?) = AnalyticsUtils.send(event, value)
    }
}
