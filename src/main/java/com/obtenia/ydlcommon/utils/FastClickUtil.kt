package com.obtenia.ydlcommon.utils

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import com.welreno.common.tools.ScreenUtils
import com.welreno.common.tools.ToolsInitializer

object FastClickUtil {
    private const val MIN_INTERVAL = 500L
    private var lastClick = 0L

    /**
     * True when called again within half a second of the last accepted click: the caller then
     * ignores this click.
     */
    @JvmStatic
    @Synchronized
    fun isFastClick(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastClick < MIN_INTERVAL) {
            return true
        }
        lastClick = now
        return false
    }

    /** [text] preceded by the drawable [iconRes] as an inline icon. */
    @JvmStatic
    fun buildIconText(iconRes: Int, text: CharSequence?): CharSequence {
        val s = SpannableString("  " + (text ?: ""))
        s.setSpan(ImageSpan(ToolsInitializer.getContext(), iconRes, ImageSpan.ALIGN_BOTTOM), 0, 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return s
    }

    @JvmStatic
    fun getScreenHeight(context: Context?): Int = ScreenUtils.getScreenHeight(context)
}
