/*
 * Reads the full screen size in pixels from the system resources, with no activity or context
 * needed.
 */
package com.obtenia.ydlcommon.utils

import android.content.res.Resources

/**
 * Screen size in pixels.
 */
object ScreenUtil {
    @JvmStatic
    val screenWidth: Int
        get() = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    val screenHeight: Int
        get() = Resources.getSystem().displayMetrics.heightPixels
}
