package com.obtenia.ydlcommon.view

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet

/**
 * The filter labels of the search pages: text with an arrow drawable on its right that follows
 * the label's selected state (a state list drawable shows the "open" arrow while selected).
 */
class DrawableRightTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Redraw the compound drawables in their new state.
        refreshDrawableState()
    }
}
