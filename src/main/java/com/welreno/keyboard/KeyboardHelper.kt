package com.welreno.keyboard

import android.app.Activity
import android.content.Context
import android.graphics.Rect

/**
 * Tells when the soft keyboard of an activity opens or closes: the part of the window left
 * visible shrinks by more than a sixth of its height while the keyboard is up.
 */
object KeyboardHelper {

    interface KeyboardListener {
        fun onKeyboardShow(keyboardHeight: Int)

        fun onKeyboardHide(keyboardHeight: Int)
    }

    /** Follows the keyboard of [context] (an activity) for as long as its window lives. */
    fun register(context: Context, listener: KeyboardListener) {
        val root = (context as? Activity)?.window?.decorView ?: return
        var shownHeight = 0
        root.viewTreeObserver.addOnGlobalLayoutListener {
            val visible = Rect()
            root.getWindowVisibleDisplayFrame(visible)
            val covered = root.height - visible.bottom
            if (covered > root.height / 6 && shownHeight == 0) {
                shownHeight = covered
                listener.onKeyboardShow(covered)
            } else if (covered <= root.height / 6 && shownHeight != 0) {
                listener.onKeyboardHide(shownHeight)
                shownHeight = 0
            }
        }
    }
}
