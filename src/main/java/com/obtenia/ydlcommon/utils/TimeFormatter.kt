package com.obtenia.ydlcommon.utils

/**
 * Durations as a clock: "mm:ss", or "h:mm:ss" from one hour on.
 */
object TimeFormatter {
    @JvmStatic
    fun format(millis: Long): String {
        val total = (if (millis < 0) 0 else millis) / 1000
        val h = total / 3600
        val m = total % 3600 / 60
        val s = total % 60
        return if (h > 0) String.format("%d:%02d:%02d", h, m, s) else String.format("%02d:%02d", m, s)
    }

    @JvmStatic
    fun format(millis: Int): String = format(millis.toLong())
}
