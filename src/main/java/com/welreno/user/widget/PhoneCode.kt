package com.welreno.user.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Input of a 4-digit sms code: one box per digit, typed into a transparent field laid over them.
 * The listener is told once all digits are in.
 */
class PhoneCode @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface OnMsgCodeInputCompleteListener {
        fun onMsgCodeInputComplete()
    }

    private val boxes = ArrayList<TextView>()
    private val input = EditText(context)
    private var listener: OnMsgCodeInputCompleteListener? = null

    /** The digits typed so far. */
    val phoneCode: String
        get() = input.text.toString()

    init {
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        val size = (48 * resources.displayMetrics.density).toInt()
        val gap = (8 * resources.displayMetrics.density).toInt()
        for (i in 0 until CODE_LENGTH) {
            val box = TextView(context)
            box.gravity = Gravity.CENTER
            box.textSize = 22f
            box.setBackgroundColor(0xFFF2F2F2.toInt())
            val lp = LinearLayout.LayoutParams(size, size)
            lp.setMargins(gap, 0, gap, 0)
            row.addView(box, lp)
            boxes.add(box)
        }
        addView(row, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        input.inputType = InputType.TYPE_CLASS_NUMBER
        input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(CODE_LENGTH))
        input.setBackgroundColor(0)
        input.setTextColor(0)
        input.isCursorVisible = false
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                for (i in 0 until CODE_LENGTH) {
                    boxes[i].text = if (i < text.length) text[i].toString() else ""
                }
                if (text.length == CODE_LENGTH) {
                    listener?.onMsgCodeInputComplete()
                }
            }
        })
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setOnMsgCodeInputCompleteListener(listener: OnMsgCodeInputCompleteListener) {
        this.listener = listener
    }

    fun clearCode() {
        input.setText("")
    }

    companion object {
        private const val CODE_LENGTH = 4
    }
}
