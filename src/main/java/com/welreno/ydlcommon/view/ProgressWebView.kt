package com.welreno.ydlcommon.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import com.tencent.smtt.sdk.WebView

/**
 * X5 WebView with a thin horizontal progress bar along its top edge; the page's
 * WebChromeClient drives the bar through [getProgressbar].
 */
class ProgressWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : WebView(context, attrs) {

    private val progressbar: ProgressBar =
            ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)

    init {
        progressbar.max = 100
        val height = (3 * context.resources.displayMetrics.density).toInt()
        progressbar.layoutParams = android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, height)
        addView(progressbar)
    }

    fun getProgressbar(): ProgressBar = progressbar
}
