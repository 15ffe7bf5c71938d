/*
 * Shows or hides the soft keyboard for an EditText through the system InputMethodManager.
 */
package com.welreno.ydlcommon.utils

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Soft keyboard: focus a field and show the keyboard for it, or hide it.
 */
object InputMethonUtils {

    fun showSoftInputFromWindow(context: Context, editText: EditText?) {
        if (editText == null) return
        // The field is made focusable first so that requestFocus can succeed; SHOW_IMPLICIT then
        // asks for the keyboard without forcing it.
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideSoftInput(context: Context, editText: EditText) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }
}
