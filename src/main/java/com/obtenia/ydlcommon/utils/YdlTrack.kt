package com.obtenia.ydlcommon.utils

import org.json.JSONObject

/** Tracks [eventName] with the properties of [properties] (the app's analytics, AnalyticsTracker). */
fun ydlTrack(eventName: String, properties: JSONObject?) = AnalyticsTracker.track(eventName, properties)
