package com.obtenia.ydlcommon.view.shoushi

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Small 3 x 3 preview of a gesture: the points of the path (digits 1..9) are filled.
 */
class LockIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        View(context, attrs, defStyle) {

    private var path: String? = null
    private val emptyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#CCCCCC")
        style = Paint.Style.STROKE
        strokeWidth = 2f
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#2EB0FF") }

    /** The gesture to show; null clears the preview. */
    fun setPath(path: String?) {
        this.path = path
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cell = Math.min(width, height) / 3f
        for (i in 0 until 9) {
            val cx = cell * (i % 3) + cell / 2
            val cy = cell * (i / 3) + cell / 2
            val on = path?.contains(('1' + i)) == true
            canvas.drawCircle(cx, cy, cell / 4, if (on) fillPaint else emptyPaint)
        }
    }
}
