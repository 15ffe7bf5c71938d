package com.welreno.ydlcommon.utils

import android.os.Handler
import android.os.Looper

/**
 * Runs work on the main (UI) thread: at once when called there, otherwise posted to it.
 */
object ThreadUtils {
    interface UITask {
        fun doOnUI()
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun doOnUIThread(task: UITask) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.doOnUI() else mainHandler.post { task.doOnUI() }
    }
}
