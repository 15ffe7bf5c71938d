package com.welreno.tests.home.utils

import android.content.Context
import android.widget.TextView
import com.welreno.tests.home.util.PrefKeys

/**
 * Texts of a listed test: question count, hits, and the price to pay with the held coupon.
 */
object TestFormatUtils {

    /** "12道题" */
    fun formatTestCount(context: Context, count: Int): String = PrefKeys.HomeCategory.getCountText(context, count)

    /** "1234人测过" ("1.2万人测过" from ten thousand on) */
    fun formatHits(context: Context, hits: Int): String = PrefKeys.HomeCategory.getHitsText(context, hits)

    /**
     * The price without trailing zeros; [couponView] shows the price after [couponMoney] when it is
     * smaller than the price, and is hidden otherwise.
     */
    fun getBuyPrice(couponView: TextView?, price: String?, couponMoney: String?): String =
            PrefKeys.formatPrice(couponView, price, couponMoney)

    fun setPriceSpan(context: Context, textView: TextView, text: String, start: Int, end: Int) =
            PrefKeys.setSpan(context, textView, text, start, end)
}
