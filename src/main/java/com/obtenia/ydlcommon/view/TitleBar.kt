/*
 * Builds a page title bar in code as a FrameLayout holding five children, all vertically centered:
 * a back image and a left text at the start, the title in the middle, and a right text and a right
 * image at the end. The left and right texts hide themselves when their text is null or empty. The
 * right image appears once an image or a listener is set on it. Listener setters replace each
 * other's click handlers on the same views, so the last call wins. The bottom divider is created
 * on the first setDivideBg call.
 */
package com.obtenia.ydlcommon.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

/**
 * A page's title bar: back arrow (finishes the page unless a listener is set) and optional left
 * text on the left, the title in the middle, a text and an image on the right.
 */
class TitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** A click on the right text (isRightText true) or the right image (false). */
    interface OnRightTextClickListener {
        /**
         * One listener serves both right views, and the flag tells which one was clicked.
         */
        fun onClick(v: View, isRightText: Boolean)
    }

    /** A click on the left text (isLeftText true) or the back arrow (false). */
    interface OnLeftTextClickListener {
        fun onClick(v: View, isLeftText: Boolean)
    }

    /**
     * Used by dp() for every size and margin in this bar.
     */
    private val density = context.resources.displayMetrics.density
    private val leftImage = ImageView(context)
    private val leftText = TextView(context)
    private val titleText = TextView(context)
    private val rightText = TextView(context)
    private val rightImage = ImageView(context)

    init {
        minimumHeight = dp(48)
        leftImage.setImageResource(android.R.drawable.ic_media_previous)
        leftImage.setPadding(dp(12), dp(12), dp(12), dp(12))
        // A 48dp box with 12dp padding on each side leaves 24dp for the icon.
        addView(leftImage, LayoutParams(dp(48), dp(48), Gravity.START or Gravity.CENTER_VERTICAL))
        leftText.textSize = 15f
        leftText.setTextColor(Color.parseColor("#FF333333"))
        leftText.visibility = View.GONE
        // The 48dp start margin puts the left text just past the back arrow's box, so the two
        // never overlap.
        addView(leftText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START or Gravity.CENTER_VERTICAL).apply { marginStart = dp(48) })
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        titleText.setTextColor(Color.parseColor("#FF242424"))
        titleText.maxLines = 1
        addView(titleText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        rightText.textSize = 15f
        rightText.setTextColor(Color.parseColor("#FF333333"))
        rightText.setPadding(dp(12), dp(8), dp(12), dp(8))
        rightText.visibility = View.GONE
        addView(rightText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
        rightImage.setPadding(dp(12), dp(12), dp(12), dp(12))
        rightImage.visibility = View.GONE
        addView(rightImage, LayoutParams(dp(48), dp(48), Gravity.END or Gravity.CENTER_VERTICAL))
        // The default back action only works when the view's context is itself an Activity;
        // otherwise a click does nothing.
        leftImage.setOnClickListener { (context as? Activity)?.finish() }
    }

    /**
     * Rounds to the nearest pixel. For example, at density 2.75, 12dp gives 33 + 0.5, which
     * truncates to 33 px.
     */
    private fun dp(v: Int) = (v * density + 0.5f).toInt()

    fun setTitle(title: CharSequence?) {
        titleText.text = title
    }

    fun getTitle(): CharSequence = titleText.text

    fun setmLeftText(text: CharSequence?) {
        leftText.text = text
        leftText.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setmRightText(text: CharSequence?) {
        rightText.text = text
        rightText.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setRightTextColor(color: Int) {
        rightText.setTextColor(color)
    }

    /**
     * Takes a View visibility constant directly; a later setmRightText call recomputes the
     * visibility from the text.
     */
    fun setRightTextVisiable(visibility: Int) {
        rightText.visibility = visibility
    }

    fun setRightImage(resId: Int) {
        rightImage.setImageResource(resId)
        rightImage.visibility = View.VISIBLE
    }

    /**
     * This replaces the default finish() action, and passing null drops it as well.
     */
    fun setLeftImageListener(listener: OnClickListener?) {
        leftImage.setOnClickListener(listener)
    }

    fun setRightImageListener(listener: OnClickListener?) {
        // Shows the image even if no setRightImage call has given it a picture.
        rightImage.visibility = View.VISIBLE
        rightImage.setOnClickListener(listener)
    }

    fun setOnRightTextClick(listener: OnRightTextClickListener?) {
        // Overwrites any listener from setRightImageListener; with a null listener, both views
        // ignore clicks.
        rightText.setOnClickListener { v -> listener?.onClick(v, true) }
        rightImage.setOnClickListener { v -> listener?.onClick(v, false) }
    }

    fun setOnLeftTextClick(listener: OnLeftTextClickListener?) {
        // Also replaces the back arrow's default finish() action.
        leftText.setOnClickListener { v -> listener?.onClick(v, true) }
        leftImage.setOnClickListener { v -> listener?.onClick(v, false) }
    }

    fun setLeftTextColor(color: Int) {
        leftText.setTextColor(color)
    }

    private var divider: View? = null

    /** Shows a line of [color] along the bottom of the bar. */
    fun setDivideBg(color: Int) {
        // Created once and kept, so later calls only change its color.
        val line = divider ?: View(context).also {
            divider = it
            // Half a dp thick but at least 1 px. At density 1, dp(1) / 2 is 0 in integer division,
            // so the line uses 1 px.
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(1) / 2), Gravity.BOTTOM))
        }
        line.setBackgroundColor(color)
    }
}
