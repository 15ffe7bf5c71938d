/*
 * Builds events with named values: each newEvent() wraps a fresh AnalyticsTracker event builder,
 * put() adds values to that builder and report() sends it under the event name.
 */
package com.obtenia.ydlcommon.utils

/**
 * Burying-point events with named values:
 * `BuryPointUtils.getInstance().newEvent().put(key, value).report(event)`, sent through
 * AnalyticsTracker.
 */
class BuryPointUtils private constructor() {

    class Event internal constructor() {
        private val builder = AnalyticsTracker.getInstance().buildEvent()

        /**
         * Returns this Event so calls chain before report.
         */
        fun put(key: String, value: Any?): Event = apply { builder.track(key, value) }

        fun report(event: String) = builder.send(event)
    }

    fun newEvent(): Event = Event()

    companion object {
        private val INSTANCE = BuryPointUtils()

        @JvmStatic
        fun getInstance(): BuryPointUtils = INSTANCE
    }
}
