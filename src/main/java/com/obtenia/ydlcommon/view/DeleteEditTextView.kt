/*
 * Keeps the end compound drawable in step with focus and text. Each text change, each focus change
 * and the constructor call updateDeleteButton, which sets the drawable only when the field is
 * focused and holds text. onTouchEvent treats a finger lift over that drawable's area as a tap on
 * it, taking the side from the layout direction.
 */
package com.obtenia.ydlcommon.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatEditText
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import com.obtenia.ydlcommon.R

/**
 * An input field with a delete button at its end: the button shows while the field has focus and
 * holds text, and a touch on it clears the text.
 */
class DeleteEditTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val deleteDrawable: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.platform_delete_edit_icon)?.also {
            // Compound drawables need their bounds set before setCompoundDrawablesRelative can
            // draw them.
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
        }

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateDeleteButton()
            }
        })
        setOnFocusChangeListener { _, _ -> updateDeleteButton() }
        updateDeleteButton()
    }

    private fun updateDeleteButton() {
        val show = hasFocus() && !text.isNullOrEmpty()
        val current = compoundDrawablesRelative
        // The start, top and bottom drawables are kept as they are, so only the end slot changes.
        setCompoundDrawablesRelative(current[0], current[1], if (show) deleteDrawable else null, current[3])
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val drawable = compoundDrawablesRelative[2]
        // Only the lift is checked; earlier events of the gesture go to the normal EditText
        // handling.
        if (drawable != null && event.action == MotionEvent.ACTION_UP) {
            val isRtl = layoutDirection == LAYOUT_DIRECTION_RTL
            val touched = if (isRtl) {
                event.x <= paddingStart + drawable.bounds.width()
            } else {
                // In LTR with width 300, paddingEnd 10 and a 24px drawable, a lift at x >= 266
                // clears the text.
                event.x >= width - paddingEnd - drawable.bounds.width()
            }
            if (touched) {
                setText("")
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
