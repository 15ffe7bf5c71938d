package com.welreno.ydlcommon.remind

import android.os.Handler
import android.os.Looper
import android.support.annotation.StringRes
import android.widget.Toast
import com.blankj.utilcode.util.Utils

/**
 * Short toasts from anywhere (Java: ToastHelper.Companion.show). One toast is kept and its text
 * replaced, so quick messages don't queue up; calls from other threads are posted to the main
 * thread.
 */
class ToastHelper {
    companion object {
        private val mainHandler = Handler(Looper.getMainLooper())
        private var toast: Toast? = null

        fun show(content: String?) {
            if (content.isNullOrEmpty()) return
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler.post { show(content) }
                return
            }
            val context = Utils.getApp() ?: return
            val current = toast
            if (current == null) {
                toast = Toast.makeText(context, content, Toast.LENGTH_SHORT).also { it.show() }
            } else {
                current.setText(content)
                current.duration = Toast.LENGTH_SHORT
                current.show()
            }
        }

        fun show(@StringRes stringId: Int) {
            val context = Utils.getApp() ?: return
            show(context.getString(stringId))
        }
    }
}
