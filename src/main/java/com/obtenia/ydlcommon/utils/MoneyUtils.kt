package com.obtenia.ydlcommon.utils

import java.math.BigDecimal
import java.math.RoundingMode

object MoneyUtils {
    private const val DAY_MS = 24L * 60 * 60 * 1000

    /** An amount in yuan with two decimals, e.g. 12.5 -> "12.50". */
    @JvmStatic
    fun format(amount: Double?): String =
        BigDecimal.valueOf(amount ?: 0.0).setScale(2, RoundingMode.HALF_UP).toPlainString()

    @JvmStatic
    fun format(amount: String?): String = format(amount?.toDoubleOrNull())

    /** The query parameters of a link (see UrlUtils.parseQuery). */
    @JvmStatic
    fun parseUrlParams(url: String?): Map<String, String> = UrlUtils.parseQuery(url)

    @JvmStatic
    fun parseParams(url: String?): Map<String, String> = UrlUtils.parseQuery(url)

    /**
     * Whether something recorded at [time] (ms since epoch, as text; "" if never) happened within
     * the last 24 hours, so it is not to be sent again yet.
     */
    @JvmStatic
    fun isSent(time: String?): Boolean {
        val t = time?.trim()?.toLongOrNull() ?: return false
        return System.currentTimeMillis() - t in 0 until DAY_MS
    }

    @JvmStatic
    fun isAlreadySent(time: String?): Boolean = isSent(time)
}
