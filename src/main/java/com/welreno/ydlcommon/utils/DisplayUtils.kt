/*
 * Converts between dp and px using the screen density, rounding by adding 0.5 before truncation:
 * 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
 */
package com.welreno.ydlcommon.utils

import android.content.Context

/**
 * dp/px conversions by the screen density.
 */
object DisplayUtils {
    @JvmStatic
    fun dip2px(context: Context, dpValue: Float): Int =
            (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(context: Context, dpValue: Float): Int = dip2px(context, dpValue)

    @JvmStatic
    fun px2dip(context: Context, pxValue: Float): Int =
            (pxValue / context.resources.displayMetrics.density + 0.5f).toInt()
}
