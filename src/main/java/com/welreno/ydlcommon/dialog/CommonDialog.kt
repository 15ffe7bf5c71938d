/*
 * Builds a white message dialog, 280dp wide, entirely in code. Chained setters store the title,
 * message, button texts and listeners, and onCreate lays them out when the dialog is first
 * created. The title appears only when it is non-empty, and a button appears only when its text is
 * non-null. Buttons share the row equally, and pressing one calls its listener and then dismisses
 * the dialog. show() skips showing while the host activity is finishing.
 */
package com.welreno.ydlcommon.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Two-button message dialog: a title, a message and a left/right button; each button runs its
 * listener and closes the dialog. Built with chained setters, then show().
 */
class CommonDialog(private val activity: Activity?) : Dialog(activity!!) {

    /**
     * These fields are read only in onCreate, which runs once when the dialog is first shown.
     * Setter calls made after that leave the views as they are.
     */
    private var title: String? = null
    private var message: String? = null
    private var leftText: String? = null
    private var rightText: String? = null
    private var leftListener: View.OnClickListener? = null
    private var rightListener: View.OnClickListener? = null

    fun setTitle(title: String?): CommonDialog {
        this.title = title
        return this
    }

    fun setMessage(message: String?): CommonDialog {
        this.message = message
        return this
    }

    fun setLeftOnclick(text: String?, listener: View.OnClickListener?): CommonDialog {
        leftText = text
        leftListener = listener
        return this
    }

    fun setRightClick(text: String?, listener: View.OnClickListener?): CommonDialog {
        rightText = text
        rightListener = listener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val density = context.resources.displayMetrics.density
        // Sizes are given in dp and multiplied by the screen density. For example, at density 3
        // the padding is 60px, the button row 144px and the dialog width 840px.
        val pad = (20 * density).toInt()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.WHITE)
        if (!title.isNullOrEmpty()) {
            root.addView(TextView(context).apply {
                text = title
                textSize = 17f
                setTypeface(typeface, Typeface.BOLD)
                gravity = Gravity.CENTER
                setPadding(pad, pad, pad, 0)
            })
        }
        root.addView(TextView(context).apply {
            text = message
            textSize = 15f
            gravity = Gravity.CENTER
            setPadding(pad, pad, pad, pad)
        })
        val buttons = LinearLayout(context)
        buttons.orientation = LinearLayout.HORIZONTAL
        // If both texts are null, the row is still added at 48dp high, with no buttons in it.
        if (leftText != null) buttons.addView(button(leftText, leftListener))
        if (rightText != null) buttons.addView(button(rightText, rightListener))
        root.addView(buttons, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (48 * density).toInt()))
        setContentView(root)
        // Fixes the window width at 280dp and lets its height wrap the content.
        window?.setLayout((280 * density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun button(label: String?, listener: View.OnClickListener?): TextView =
            TextView(context).apply {
                text = label
                textSize = 16f
                gravity = Gravity.CENTER
                // Zero width with weight 1 splits the row equally among the buttons: half each for
                // two, the full width for one.
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                setOnClickListener {
                    listener?.onClick(it)
                    // The listener runs first and dismiss after it, so the dialog is still showing
                    // while the listener runs. A null listener just closes the dialog.
                    dismiss()
                }
            }

    override fun show() {
        // Showing a dialog on a finishing activity can fail when the window is added, so nothing
        // is shown.
        if (activity == null || activity.isFinishing) return
        super.show()
    }
}
