package com.obtenia.ydlcommon.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

/**
 * Button with rounded corners filled in the theme blue (grey while disabled).
 */
class RoundCornerButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        TextView(context, attrs, defStyle) {

    // Set after the TextView constructor, which may already call setEnabled.
    private var shape: GradientDrawable? = null

    init {
        gravity = Gravity.CENTER
        val fill = GradientDrawable()
        fill.cornerRadius = 22 * resources.displayMetrics.density
        shape = fill
        background = fill
        updateFill()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateFill()
    }

    private fun updateFill() {
        shape?.setColor(if (isEnabled) Color.parseColor("#2EB0FF") else Color.parseColor("#B3DFFF"))
    }
}
