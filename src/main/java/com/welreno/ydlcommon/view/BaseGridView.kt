package com.welreno.ydlcommon.view

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

/**
 * GridView that takes the height of all its rows instead of scrolling, for grids inside
 * dialogs and scroll views.
 */
class BaseGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : GridView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val expanded = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, expanded)
    }
}
