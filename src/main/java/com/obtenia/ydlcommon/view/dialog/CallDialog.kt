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
import android.widget.ImageView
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

    // The same dialog as the user module's lock screens set it up: an icon above the message,
    // their names for the buttons and texts, a dismiss callback.

    /** Shows the drawable [resId] above the message. */
    fun setIcon(resId: Int): CallDialog {
        val parent = messageView.parent as ViewGroup
        val icon = ImageView(context)
        icon.setImageResource(resId)
        val size = (48 * context.resources.displayMetrics.density).toInt()
        val params = LinearLayout.LayoutParams(size, size)
        params.gravity = Gravity.CENTER_HORIZONTAL
        params.topMargin = size / 2
        parent.addView(icon, parent.indexOfChild(messageView), params)
        return this
    }

    /** Called when the dialog is cancelled (back or an outside touch), not on a button. */
    fun setOnCancelListener(listener: android.content.DialogInterface.OnCancelListener?): CallDialog =
        apply { dialog.setOnCancelListener(listener) }

    fun setPositiveColor(colorRes: Int): CallDialog = apply { positiveView.setTextColor(context.resources.getColor(colorRes)) }

    fun setNegativeColor(colorRes: Int): CallDialog = apply { negativeView.setTextColor(context.resources.getColor(colorRes)) }

    fun setTextColor(colorRes: Int): CallDialog = setMessageColor(colorRes)

    fun setDesc(desc: CharSequence?): CallDialog = setMessage(desc)

    fun setDescTextColor(colorRes: Int): CallDialog = setMessageColor(colorRes)

    fun setButton(text: CharSequence?, listener: View.OnClickListener?): CallDialog = setPositiveButton(text, listener)

    fun setRightButton(text: CharSequence?, listener: View.OnClickListener?): CallDialog = setPositiveButton(text, listener)

    fun setLeftButton(text: CharSequence?, listener: View.OnClickListener?): CallDialog = setNegativeButton(text, listener)

    fun setCancelButton(text: CharSequence?, listener: View.OnClickListener?): CallDialog = setNegativeButton(text, listener)

    fun setConfirmButton(text: CharSequence?, listener: View.OnClickListener?): CallDialog = setPositiveButton(text, listener)

    fun setDialogCancelable(cancelable: Boolean): CallDialog = setCancelable(cancelable)

    /** Whether a touch outside closes the dialog (back keeps its setting). */
    fun setCancelOnTouchOutside(cancel: Boolean): CallDialog {
        dialog.setCanceledOnTouchOutside(cancel)
        return this
    }

    /** Runs [listener] whenever the dialog goes away, by a button, back or an outside touch. */
    fun setDismissListener(listener: () -> Unit): CallDialog {
        dialog.setOnDismissListener { listener() }
        return this
    }

    /** Shows (or hides) the confirming button; without text of its own it reads 确定 and closes. */
    fun setYesTextVisible(visible: Boolean): CallDialog {
        if (visible && positiveView.text.isNullOrEmpty()) {
            bind(positiveView, "确定", null)
        } else {
            positiveView.visibility = if (visible) View.VISIBLE else View.GONE
            divider.visibility = if (negativeView.visibility == View.VISIBLE && positiveView.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        }
        return this
    }

    fun setButtonEnabled(enabled: Boolean): CallDialog {
        negativeView.isEnabled = enabled
        positiveView.isEnabled = enabled
        return this
    }

    companion object {
        @JvmStatic
        fun create(context: Context): CallDialog = CallDialog(context)
    }
}
