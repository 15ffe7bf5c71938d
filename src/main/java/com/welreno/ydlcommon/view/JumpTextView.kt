package com.welreno.ydlcommon.view

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.Gravity

/**
 * A settings row that leads to another screen: its text on the left and a "›" on the right.
 */
class JumpTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER_VERTICAL
        isClickable = true
    }

    override fun onDraw(canvas: android.graphics.Canvas) {
        super.onDraw(canvas)
        val arrow = "›"
        val x = width - paddingRight - paint.measureText(arrow)
        val y = (height - paint.descent() - paint.ascent()) / 2
        canvas.drawText(arrow, x, y, paint)
    }
}
