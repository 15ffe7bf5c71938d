package com.obtenia.ydlcommon.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A confirm dialog: optional title, a message and up to two buttons (negative left, positive
 * right). A button click runs its listener, then closes the dialog. The setters chain; call
 * [show] last.
 */
class CallDialog(private val context: Context) {

    private val dialog = Dialog(context)
    private val titleView: TextView
    private val messageView: TextView
    private val negativeView: TextView
    private val positiveView: TextView
    private val divider: View

    init {
        val density = context.resources.displayMetrics.density
        fun dp(v: Int) = (v * density + 0.5f).toInt()

        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = dp(8).toFloat()
        }
        root.minimumWidth = dp(270)

        titleView = TextView(context).apply {
            textSize = 17f
            setTextColor(Color.parseColor("#FF242424"))
            typeface = Typeface.DEFAULT_BOLD
            gravity = Gravity.CENTER
            setPadding(dp(20), dp(20), dp(20), 0)
            visibility = View.GONE
        }
        messageView = TextView(context).apply {
            textSize = 15f
            setTextColor(Color.parseColor("#FF444444"))
            gravity = Gravity.CENTER
            setPadding(dp(20), dp(20), dp(20), dp(20))
        }
        root.addView(titleView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(messageView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        root.addView(View(context).apply { setBackgroundColor(Color.parseColor("#FFE5E5E5")) },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1))
        val buttons = LinearLayout(context)
        buttons.orientation = LinearLayout.HORIZONTAL
        negativeView = button(Color.parseColor("#FF999999"), dp(48))
        positiveView = button(Color.parseColor("#FF26A69A"), dp(48))
        divider = View(context).apply { setBackgroundColor(Color.parseColor("#FFE5E5E5")) }
        buttons.addView(negativeView, LinearLayout.LayoutParams(0, dp(48), 1f))
        buttons.addView(divider, LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT))
        buttons.addView(positiveView, LinearLayout.LayoutParams(0, dp(48), 1f))
        root.addView(buttons)
        negativeView.visibility = View.GONE
        positiveView.visibility = View.GONE
        divider.visibility = View.GONE

        dialog.setContentView(root)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    private fun button(color: Int, height: Int): TextView = TextView(context).apply {
        textSize = 16f
        setTextColor(color)
        gravity = Gravity.CENTER
        minHeight = height
    }

    fun setTitle(title: CharSequence?): CallDialog {
        titleView.text = title
        titleView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        return this
    }

    fun setMessage(message: CharSequence?): CallDialog {
        messageView.text = message
        return this
    }

    /** Colors the message with the color resource [colorRes]. */
    fun setMessageColor(colorRes: Int): CallDialog {
        messageView.setTextColor(ContextCompat.getColor(context, colorRes))
        return this
    }

    fun setNegativeButton(text: CharSequence?, listener: View.OnClickListener?): CallDialog {
        bind(negativeView, text, listener)
        return this
    }

    fun setPositiveButton(text: CharSequence?, listener: View.OnClickListener?): CallDialog {
        bind(positiveView, text, listener)
        return this
    }

    private fun bind(view: TextView, text: CharSequence?, listener: View.OnClickListener?) {
        view.text = text
        view.visibility = View.VISIBLE
        view.setOnClickListener {
            listener?.onClick(it)
            dialog.dismiss()
        }
        divider.visibility = if (negativeView.visibility == View.VISIBLE && positiveView.visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }

    /** Whether back and outside touches close the dialog. */
    fun setCancelable(cancelable: Boolean): CallDialog {
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(cancelable)
        return this
    }

    fun setDismissible(dismissible: Boolean): CallDialog = setCancelable(dismissible)

    val isShowing: Boolean
        get() = dialog.isShowing

    fun show(): CallDialog {
        dialog.show()
        return this
    }

    fun dismiss() {
        if (dialog.isShowing) dialog.dismiss()
    }

    companion object {
        @JvmStatic
        fun create(context: Context): CallDialog = CallDialog(context)
    }
}
