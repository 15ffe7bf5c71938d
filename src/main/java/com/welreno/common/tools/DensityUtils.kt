/*
 * Converts between dp or sp and pixels using the system display metrics, rounding to the nearest
 * whole pixel. The many dp-to-px names all funnel into toPx, so they give identical results.
 */
package com.welreno.common.tools

import android.content.res.Resources
import android.util.TypedValue

/**
 * dp / sp to pixel conversions with the system display metrics.
 */
object DensityUtils {
    /**
     * Read again on each access, from the system resources rather than an app's own Resources.
     */
    private val metrics get() = Resources.getSystem().displayMetrics

    @JvmStatic
    fun dp2px(dp: Float): Int = toPx(dp)

    @JvmStatic
    fun dp2px(dp: Int): Int = toPx(dp.toFloat())

    @JvmStatic
    fun dp(dp: Float): Int = toPx(dp)

    @JvmStatic
    fun dp(dp: Int): Int = toPx(dp.toFloat())

    @JvmStatic
    fun dpToPx(dp: Float): Int = toPx(dp)

    @JvmStatic
    fun dpToPx(dp: Int): Int = toPx(dp.toFloat())

    @JvmStatic
    fun dip2px(dp: Float): Int = toPx(dp)

    @JvmStatic
    fun dip2px(dp: Int): Int = toPx(dp.toFloat())

    /**
     * For example, 28 px at density 2.75 gives 10.18 + 0.5, which truncates to 10.
     */
    @JvmStatic
    fun px2dp(px: Float): Int = (px / metrics.density + 0.5f).toInt()

    @JvmStatic
    fun sp2px(sp: Float): Int =
        (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics) + 0.5f).toInt()

    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel. For example, 10 dp
     * at density 2.75 gives 27.5 + 0.5 = 28.
     */
    private fun toPx(dp: Float): Int =
        (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics) + 0.5f).toInt()
}

/**
 * Older name of the dp conversion in [DensityUtils].
 */
object RxImageTool {
    @JvmStatic
    fun dip2px(dp: Float): Int = DensityUtils.dip2px(dp)

    @JvmStatic
    fun dp2px(dp: Float): Int = DensityUtils.dp2px(dp)
}
