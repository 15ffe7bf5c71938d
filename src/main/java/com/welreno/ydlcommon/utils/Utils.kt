package com.welreno.ydlcommon.utils

import android.content.Context
import android.os.SystemClock

/**
 * Screen size and double-click guard.
 */
object Utils {
    private const val FAST_CLICK_INTERVAL = 800L
    private var lastClickTime = 0L

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /**
     * True when this click follows the previous one within 800 ms (the click is to be ignored);
     * otherwise records the click and answers false.
     */
    @JvmStatic
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < FAST_CLICK_INTERVAL) return true
        lastClickTime = now
        return false
    }
}
