/*
 * Gives an EditText focus, making it focusable first, and then asks the input method manager to
 * show the soft keyboard for it with no flags.
 */
package com.obtenia.ydlcommon.utils

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

class KeyboardUtils {
    companion object {
        fun showKeyboard(context:Context,view: EditText?){
            view?.isFocusable =true
            view?.isFocusableInTouchMode = true
            view?.requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            //弹出键盘
            imm.showSoftInput(view, 0)
        }

    }

}
