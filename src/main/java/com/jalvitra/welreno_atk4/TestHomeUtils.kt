/*
 * Styles a price string for display by laying text appearance spans over three parts of it.
 */
package com.jalvitra.welreno_atk4

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.widget.TextView

/**
 * 首页工具类
 */
class TestHomeUtils {
    companion object {
        fun priceStyle(context: Context, textView: TextView, content: String, subIndex: Int = 1, EndIndex: Int) {
            // An empty string, a subIndex below 1 or indices past the end make setSpan throw. The
            // exception is only printed, and the view keeps its old text.
            try {
                val sp = SpannableString(content)
                // Character 0 and the range 1 until subIndex get the start style, and subIndex
                // until EndIndex gets the end style. For example, "¥12.50" with subIndex 3 and
                // EndIndex 6 styles "¥12" as start and ".50" as end.
                sp.setSpan(TextAppearanceSpan(context, R.style.style_price_start), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                sp.setSpan(TextAppearanceSpan(context, R.style.style_price_start), 1, subIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                sp.setSpan(TextAppearanceSpan(context, R.style.style_price_end), subIndex, EndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                textView.text = sp
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
