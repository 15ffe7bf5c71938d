/*
 * Converts dp to pixels with the given context's density, or the system's density when there is no
 * context, and reports screen and status-bar sizes.
 */
package com.obtenia.ydlcommon.utils

import android.content.Context
import android.content.res.Resources

/**
 * Screen size and dp conversion for pages of the base library.
 */
object ScreenUtils {
    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int {
        val metrics = (context?.resources ?: Resources.getSystem()).displayMetrics
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28 pixels.
        return (dp * metrics.density + 0.5f).toInt()
    }

    @JvmStatic
    fun dp2px(context: Context?, dp: Int): Int = dp2px(context, dp.toFloat())

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int = StatusBarUtils.getStatusBarHeight(context)

    @JvmStatic
    val screenWidth: Int
        get() = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    val screenHeight: Int
        get() = Resources.getSystem().displayMetrics.heightPixels
}
