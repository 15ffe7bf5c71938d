package com.obtenia.ydlcommon.view.shoushi

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Gesture lock pad of 3 x 3 points. The user draws through points; the drawing is reported as the
 * digits of the points (1..9 row by row, e.g. "1235") when the finger is lifted. A success pass,
 * when set, is only used to colour the finished drawing (match or mismatch).
 */
class Lock9View @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        View(context, attrs, defStyle) {

    interface CallBack {
        fun onStart()
        fun onFinish(password: String)
    }

    interface OnPatternListener {
        fun onStart()
        fun onComplete(password: String)
    }

    private val selected = ArrayList<Int>()
    private var touchX = -1f
    private var touchY = -1f
    private var successPass: String? = null
    private var finished = false
    private var callBack: CallBack? = null
    private var patternListener: OnPatternListener? = null

    private val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#DDDDDD") }
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#2EB0FF") }
    private val errorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FB6761") }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#2EB0FF")
        strokeWidth = 6f
    }

    fun setCallBack(callBack: CallBack?) {
        this.callBack = callBack
    }

    fun setCallBack(listener: OnPatternListener?) {
        this.patternListener = listener
    }

    /** The expected drawing; null when there is none. */
    fun setSuccessPass(pass: String?) {
        successPass = pass
    }

    fun clearPattern() {
        selected.clear()
        finished = false
        invalidate()
    }

    private fun cellSize(): Float = Math.min(width, height) / 3f

    private fun center(index: Int): Pair<Float, Float> {
        val cell = cellSize()
        val col = index % 3
        val row = index / 3
        return Pair(cell * col + cell / 2, cell * row + cell / 2)
    }

    private fun hit(x: Float, y: Float): Int {
        val cell = cellSize()
        for (i in 0 until 9) {
            val (cx, cy) = center(i)
            val dx = x - cx
            val dy = y - cy
            if (dx * dx + dy * dy <= (cell / 4) * (cell / 4)) {
                return i
            }
        }
        return -1
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                selected.clear()
                finished = false
                callBack?.onStart()
                patternListener?.onStart()
                select(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> select(event.x, event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                finished = true
                touchX = -1f
                touchY = -1f
                val password = selected.joinToString("") { (it + 1).toString() }
                invalidate()
                if (selected.isNotEmpty()) {
                    callBack?.onFinish(password)
                    patternListener?.onComplete(password)
                }
            }
        }
        return true
    }

    private fun select(x: Float, y: Float) {
        touchX = x
        touchY = y
        val index = hit(x, y)
        if (index >= 0 && !selected.contains(index)) {
            selected.add(index)
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cell = cellSize()
        val password = selected.joinToString("") { (it + 1).toString() }
        val wrong = finished && successPass != null && successPass != password
        val activePaint = if (wrong) errorPaint else selectedPaint
        linePaint.color = activePaint.color
        for (i in 1 until selected.size) {
            val (x1, y1) = center(selected[i - 1])
            val (x2, y2) = center(selected[i])
            canvas.drawLine(x1, y1, x2, y2, linePaint)
        }
        if (!finished && selected.isNotEmpty() && touchX >= 0) {
            val (x, y) = center(selected.last())
            canvas.drawLine(x, y, touchX, touchY, linePaint)
        }
        for (i in 0 until 9) {
            val (cx, cy) = center(i)
            canvas.drawCircle(cx, cy, cell / 8, if (selected.contains(i)) activePaint else pointPaint)
        }
    }
}
