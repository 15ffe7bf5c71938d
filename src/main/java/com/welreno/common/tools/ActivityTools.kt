package com.welreno.common.tools

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.obtenia.ydlcommon.utils.ActivityStack

object ActivityTools {
    private const val MAIN_PATH = "/main/main"

    @JvmStatic
    fun hideSoftInput(activity: Activity) = KeyboardUtils.hideSoftInput(activity)

    /**
     * Finishes the page that opened [activity] (the one beneath it), once [activity] covers it, so
     * going back from [activity] skips it; with the system close animation unless [animate] is
     * false.
     */
    @JvmStatic
    fun finishPage(activity: Activity, animate: Boolean) {
        val pages = ActivityStack.getInstance().activities()
        val below = pages.getOrNull(pages.indexOf(activity) - 1) ?: return
        below.finish()
        if (!animate) {
            below.overridePendingTransition(0, 0)
        }
    }

    /**
     * Opens the main page on top of the task, closing what is above it.
     */
    @JvmStatic
    fun backToMain(activity: Activity) {
        ARouter.getInstance().build(MAIN_PATH)
            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .navigation(activity)
        activity.finish()
    }
}
