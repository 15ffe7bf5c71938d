/*
 * Click listener that reports the click to ClickTracker, then cancels its dialog.
 */
package com.obtenia.confide.home

import android.app.Dialog
import android.view.View

import com.obtenia.burypointlib.ClickTracker

internal class CancelDialogClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        ClickTracker.onClick(v)
        // Cancel only while shown, so repeated clicks do nothing.
        if (dialog.isShowing) {
            dialog.cancel()
        }
    }
}
