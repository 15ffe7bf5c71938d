/*
 * Inflates the row layout into itself once and keeps its title and divider; setData then rebuilds
 * the title text and the divider's visibility for each question, so one row can be reused for any
 * question.
 */
package com.welreno.uikit.business.session.view

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.welreno.im.R

/**
 * One row of the frequent-question list: the question with its keyword highlighted, and a divider
 * below every row but the last.
 */
class CommonQuestionItemView(context: Context) : LinearLayout(context) {
    private val title: TextView
    private val divider: View

    init {
        View.inflate(context, R.layout.im_common_question_item_view, this)
        title = findViewById(R.id.im_common_question_title)
        divider = findViewById(R.id.im_common_question_divider)
    }

    fun setData(text: String?, keyword: String?, isLast: Boolean) {
        val content = text ?: ""
        val spannable = SpannableString(content)
        // An empty keyword is skipped because indexOf("") matches at every index, and a
        // zero-length step would never end the loop.
        if (!keyword.isNullOrEmpty()) {
            var start = content.indexOf(keyword)
            while (start >= 0) {
                spannable.setSpan(ForegroundColorSpan(resources.getColor(R.color.im_question_keyword)), start,
                        start + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Searching again from the end of the match colours non-overlapping,
                // case-sensitive occurrences: keyword "aa" in "aaaa" is coloured at 0 and 2 only.
                start = content.indexOf(keyword, start + keyword.length)
            }
        }
        title.text = spannable
        divider.visibility = if (isLast) View.GONE else View.VISIBLE
    }
}
