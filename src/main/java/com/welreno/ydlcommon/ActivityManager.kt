package com.welreno.ydlcommon

import android.app.Activity
import android.content.Context
import java.util.Stack

/**
 * Stack of the app's open screens: BaseActivity adds each screen when it is created and removes
 * it when it is destroyed. The top of the stack is the screen in front; its application context
 * serves helpers that need a context (toasts, statistics).
 */
class ActivityManager private constructor() {

    companion object {
        private val sInstance by lazy { ActivityManager() }

        @JvmStatic
        fun getInstance(): ActivityManager = sInstance
    }

    private val stack = Stack<Activity>()

    @Synchronized
    fun addStack(activity: Activity) {
        stack.remove(activity)
        stack.push(activity)
    }

    @Synchronized
    fun removeStack(activity: Activity) {
        stack.remove(activity)
    }

    /** The screen in front, or null when none is open. */
    @Synchronized
    fun currentActivity(): Activity? = if (stack.isEmpty()) null else stack.peek()

    /** The application context, taken from any open screen. */
    fun appContext(): Context? = currentActivity()?.applicationContext

    /** Finishes every open screen, front first. */
    @Synchronized
    fun finishAll() {
        while (stack.isNotEmpty()) {
            val activity = stack.pop()
            if (!activity.isFinishing) activity.finish()
        }
    }
}
