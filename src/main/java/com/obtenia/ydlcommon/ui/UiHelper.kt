package com.obtenia.ydlcommon.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar

/**
 * One modal loading spinner for pages that have no own progress dialog.
 */
object UiHelper {
    private var dialog: Dialog? = null

    /** Shows the spinner over [context]'s page (replacing one shown elsewhere). */
    @JvmStatic
    fun showLoading(context: Context?) {
        val activity = context as? Activity ?: return
        if (activity.isFinishing) return
        hideLoading()
        val d = Dialog(activity)
        d.setContentView(ProgressBar(activity))
        d.setCancelable(false)
        d.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        d.show()
        dialog = d
    }

    @JvmStatic
    fun hideLoading() {
        val d = dialog ?: return
        dialog = null
        try {
            if (d.isShowing) d.dismiss()
        } catch (e: IllegalArgumentException) {
            // its window is already gone with the page
        }
    }
}
