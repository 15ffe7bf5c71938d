package com.welreno.consultant.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/**
 * The consult assistant's floating entry: a small label laid over the activity's content at the
 * bottom right; a tap calls the callback. show/hide toggle it, dismiss removes it, release drops it.
 */
class AssistantDialog(private val activity: Activity, private val callback: ClickCallback) {

    interface ClickCallback {
        fun onClick()
    }

    private var view: View? = null

    fun show() {
        if (activity.isFinishing) {
            return
        }
        val shown = view ?: createView().also { view = it }
        shown.visibility = View.VISIBLE
    }

    fun hide() {
        view?.visibility = View.GONE
    }

    fun dismiss() {
        val v = view ?: return
        (v.parent as? ViewGroup)?.removeView(v)
        view = null
    }

    fun release() {
        dismiss()
    }

    private fun createView(): View {
        val content = activity.findViewById<FrameLayout>(android.R.id.content)
        val label = TextView(activity)
        label.text = "咨询助理"
        label.setPadding(24, 16, 24, 16)
        label.setOnClickListener { callback.onClick() }
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM or Gravity.END)
        params.setMargins(0, 0, 32, 160)
        content.addView(label, params)
        return label
    }
}
