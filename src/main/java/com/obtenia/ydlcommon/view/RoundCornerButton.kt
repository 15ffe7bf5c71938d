package com.obtenia.ydlcommon.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.AppCompatButton
import android.util.AttributeSet

/**
 * A button with a fully rounded background in the theme color.
 */
class RoundCornerButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    private val shape = GradientDrawable()

    init {
        shape.setColor(android.support.v4.content.ContextCompat.getColor(context, com.obtenia.ydlcommon.R.color.platform_main_theme))
        background = shape
        setTextColor(android.graphics.Color.WHITE)
        isAllCaps = false
    }

    /** Sets the fill color. */
    fun setFillColor(color: Int) {
        shape.setColor(color)
    }

    /** Sets the fill color (as [setFillColor]). */
    fun setBg(color: Int) {
        shape.setColor(color)
    }

    /** Sets the fill and the 1dp border color together; 0 for both leaves a bare, borderless button. */
    fun update(fillColor: Int, strokeColor: Int) {
        shape.setColor(fillColor)
        shape.setStroke((resources.displayMetrics.density + 0.5f).toInt(), strokeColor)
    }

    private var idleText: CharSequence? = null

    /** Shows the button as busy (disabled, with a waiting text) until [stopLoading]. */
    fun startLoading() {
        if (idleText == null) {
            idleText = text
        }
        isEnabled = false
        text = "$idleText…"
    }

    /** Ends [startLoading]: the button takes its text back and is enabled again. */
    fun stopLoading() {
        idleText?.let { text = it }
        idleText = null
        isEnabled = true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        shape.cornerRadius = h / 2f
    }
}
