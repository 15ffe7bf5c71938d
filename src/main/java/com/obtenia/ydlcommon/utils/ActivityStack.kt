package com.obtenia.ydlcommon.utils

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The running activities, oldest first, kept by ActivityLifecycleObserver. Lets code find the top
 * page, count pages and finish pages by class or all at once. Also remembers, across the login
 * flow, whether the app must go to the main page once the user has logged in.
 */
class ActivityStack private constructor() {

    private val stack = ArrayList<WeakReference<Activity>>()

    /** Called when an activity is created. */
    @Synchronized
    fun push(activity: Activity) {
        prune()
        if (stack.none { it.get() === activity }) {
            stack.add(WeakReference(activity))
        }
    }

    /** Moves a resumed activity to the top (it may have been brought to front). */
    @Synchronized
    fun onResumed(activity: Activity) {
        val index = stack.indexOfFirst { it.get() === activity }
        if (index >= 0 && index != stack.size - 1) {
            val ref = stack.removeAt(index)
            stack.add(ref)
        } else if (index < 0) {
            stack.add(WeakReference(activity))
        }
    }

    /** Called when an activity is destroyed. */
    @Synchronized
    fun remove(activity: Activity) {
        stack.removeAll { it.get() == null || it.get() === activity }
    }

    /** The live activities, oldest first. */
    @Synchronized
    fun activities(): List<Activity> {
        prune()
        return stack.mapNotNull { it.get() }
    }

    @Synchronized
    fun activityCount(): Int = activities().size

    /** The activity on top, or null when none runs. */
    val topActivity: Activity?
        @Synchronized get() = activities().lastOrNull()

    /** The stack the current page belongs to (the app runs one). */
    fun currentStack(): ActivityStack = this

    fun getManager(): ActivityStack = this

    /** Finishes every running activity of [cls]. */
    fun finishActivity(cls: Class<*>) {
        for (activity in activities()) {
            if (activity.javaClass == cls && !activity.isFinishing) {
                activity.finish()
            }
        }
    }

    fun finish(activity: Activity?) {
        if (activity != null && !activity.isFinishing) {
            activity.finish()
        }
    }

    fun finishAll() {
        for (activity in activities().asReversed()) {
            finish(activity)
        }
    }

    /** Finishes all but [keep]. */
    fun finishAllExcept(keep: Activity?) {
        for (activity in activities().asReversed()) {
            if (activity !== keep) finish(activity)
        }
    }

    /**
     * Marks that no page is left to return to after login, so the login flow goes on to the main
     * page ([getLoginState] then reads [LOGIN_STATE_TO_MAIN]).
     */
    fun prepareNavigation() {
        loginState = LOGIN_STATE_TO_MAIN
    }

    private fun prune() {
        stack.removeAll { it.get() == null }
    }

    companion object {
        const val LOGIN_STATE_NONE = 0
        const val LOGIN_STATE_TO_MAIN = 1
        const val LOGIN_STATE_FROM_SPLASH = 2

        @JvmField
        val INSTANCE = ActivityStack()

        @Volatile
        private var loginState = LOGIN_STATE_NONE

        val instance: ActivityStack
            @JvmName("instance") get() = INSTANCE

        @JvmStatic
        fun getInstance(): ActivityStack = INSTANCE

        @JvmStatic
        fun get(): ActivityStack = INSTANCE

        @JvmStatic
        fun getTopStack(): ActivityStack = INSTANCE

        /** Finishes every page. */
        fun finishAll() = INSTANCE.finishAll()

        /** Finishes every page but the top one. */
        fun finishOthers() = INSTANCE.finishAllExcept(INSTANCE.topActivity)

        /** Finishes every page but [activity]. */
        fun finishAllOthers(activity: Activity?) = INSTANCE.finishAllExcept(activity)

        /** Finishes every page, e.g. before the process ends. */
        fun clearAll() = INSTANCE.finishAll()

        @JvmStatic
        fun getLoginState(): Int = loginState

        @JvmStatic
        fun setLoginState(state: Int) {
            loginState = state
        }

        @JvmStatic
        fun clearLoginState() {
            loginState = LOGIN_STATE_NONE
        }
    }
}
