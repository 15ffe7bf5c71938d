package com.obtenia.ydlcommon.utils

import org.json.JSONObject

/**
 * Short form of AnalyticsTracker: `Analytics.track(event, json)` and
 * `Analytics.builder().newEvent().put(k, v).send(event)`.
 */
object Analytics {
    @JvmStatic
    fun track(eventName: String, params: JSONObject?) = AnalyticsTracker.track(eventName, params)

    @JvmStatic
    fun builder(): AnalyticsTracker = AnalyticsTracker.getInstance()
}
