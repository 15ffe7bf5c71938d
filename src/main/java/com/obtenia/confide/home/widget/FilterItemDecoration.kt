/*
 * Draws a horizontal line along the top and the bottom edge of every ConfideHomeFilterView row in
 * a RecyclerView. getItemOffsets reserves one pixel below each filter row, and onDraw walks the
 * attached children and draws lines at their decorated bounds. The single boundsRect is reused for
 * every child, so nothing is allocated while drawing.
 */
package com.obtenia.confide.home.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 首页筛选面板样式
 */
class FilterItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * A light grey colour with a 2px stroke, shared by both lines.
     */
    private val dividerPaint = Paint().apply {
        color = Color.parseColor("#EFEFF1")
        strokeWidth = 2f
    }

    private val boundsRect = Rect()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Other item types get no offset, because outRect is left unchanged for them.
        if (view is ConfideHomeFilterView) {
            // 筛选item底部偏移1像素
            outRect.set(0, 0, 0, 1)
        }
    }

    /**
     * 绘制 筛选面板 上、下边线
     */
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            if (child is ConfideHomeFilterView) {
                // The bounds include item decoration offsets and margins, so the bottom line sits
                // at the edge of the extra pixel reserved in getItemOffsets.
                parent.getDecoratedBoundsWithMargins(child, boundsRect)
                canvas.drawLine(
                    boundsRect.left.toFloat(),
                    boundsRect.top.toFloat(),
                    boundsRect.right.toFloat(),
                    boundsRect.top.toFloat(),
                    dividerPaint
                )
                canvas.drawLine(
                    boundsRect.left.toFloat(),
                    boundsRect.bottom.toFloat(),
                    boundsRect.right.toFloat(),
                    boundsRect.bottom.toFloat(),
                    dividerPaint
                )
            }
        }
    }
}
