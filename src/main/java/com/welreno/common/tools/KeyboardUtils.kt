/*
 * Hides or shows the soft keyboard through the InputMethodManager. Hiding needs a window token
 * from the focused view or the decor view, and showing first makes the target view focusable.
 */
package com.welreno.common.tools

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Shows and hides the soft keyboard.
 */
object KeyboardUtils {
    @JvmStatic
    fun hideSoftInput(activity: Activity) {
        // With nothing focused, the decor view's token still names the window; with no window
        // either, the call does nothing.
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun showSoftInput(activity: Activity, view: View) {
        // A view that cannot take focus would ignore requestFocus, and the keyboard would have
        // nothing to attach to.
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return
        // SHOW_IMPLICIT is a soft request, so the system may decline to show the keyboard.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}

object RxKeyboardTool {
    @JvmStatic
    fun hideSoftInput(activity: Activity) = KeyboardUtils.hideSoftInput(activity)
}
