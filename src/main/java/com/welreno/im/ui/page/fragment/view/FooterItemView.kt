package com.welreno.im.ui.page.fragment.view

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.welreno.im.R

/**
 * The load-more footer of a message list: shows whether the next page is loading, loaded, or
 * that there is no more.
 */
open class FooterItemView(context: Context) : LinearLayout(context) {
    private val text = TextView(context)

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        gravity = Gravity.CENTER
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        addView(text)
        showLoadComplete()
    }

    fun showLoading() {
        text.setText(R.string.im_footer_loading)
    }

    fun showLoadComplete() {
        text.setText(R.string.im_footer_complete)
    }

    fun showNoMore() {
        text.setText(R.string.im_footer_no_more)
    }
}
