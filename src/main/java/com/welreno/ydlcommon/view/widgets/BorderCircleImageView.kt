/*
 * Draws the image clipped to the largest circle that fits the view, then strokes a white ring on
 * top. The ring is two density pixels wide. The clip path is reused and rebuilt on every draw from
 * the current size.
 */
package com.welreno.ydlcommon.view.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet

/**
 * Round image (head portraits) with a thin white border around the circle.
 */
class BorderCircleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatImageView(context, attrs, defStyleAttr) {

    private val clip = Path()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2 * context.resources.displayMetrics.density
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        // The shorter side decides the radius: a 100×60 view gives a circle of radius 30 centred
        // at (50, 30).
        val radius = Math.min(cx, cy)
        clip.reset()
        clip.addCircle(cx, cy, radius, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restore()
        // The ring is inset by half the stroke so it lies inside that circle. It is drawn after
        // restore, so the clip does not cut it.
        canvas.drawCircle(cx, cy, radius - borderPaint.strokeWidth / 2, borderPaint)
    }
}
