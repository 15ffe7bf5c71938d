/*
 * Shows toasts through the application context on the main thread, posting there from other
 * threads. A single current toast is kept, and each new toast cancels it first, so rapid calls
 * replace rather than queue. Every entry point, including the older ToastUtil names, ends in the
 * three-argument show.
 */
package com.welreno.common.tools

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/**
 * Shows toasts on the main thread. Empty messages show nothing; a new toast replaces the one on
 * screen.
 */
object ToastUtils {
    /**
     * Created on first use, and bound to the main looper whichever thread calls first.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Read and written only inside the posted or run action, so only on the main thread.
     */
    private var current: Toast? = null

    /**
     * Throws IllegalStateException if ToolsInitializer.init has not run.
     */
    @JvmStatic
    fun show(msg: CharSequence?) = show(ToolsInitializer.getContext(), msg, Toast.LENGTH_SHORT)

    @JvmStatic
    fun show(context: Context?, msg: CharSequence?) = show(context ?: ToolsInitializer.getContext(), msg, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showToast(msg: CharSequence?) = show(msg)

    @JvmStatic
    fun showToast(context: Context?, msg: CharSequence?) = show(context, msg)

    @JvmStatic
    fun toast(context: Context?, msg: CharSequence?) = show(context, msg)

    @JvmStatic
    fun showLong(msg: CharSequence?) = show(ToolsInitializer.getContext(), msg, Toast.LENGTH_LONG)

    @JvmStatic
    fun show(context: Context, msg: CharSequence?, duration: Int) {
        // A null or empty message shows nothing and cancels nothing.
        if (msg.isNullOrEmpty()) {
            return
        }
        // The toast holds the application context rather than an activity.
        val appContext = context.applicationContext ?: context
        val action = Runnable {
            // Cancels the toast still on screen, so only the newest message shows.
            current?.cancel()
            val toast = Toast.makeText(appContext, msg, duration)
            current = toast
            toast.show()
        }
        // On the main thread, the toast shows at once; elsewhere it is posted and shows after the
        // calls already queued there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run()
        } else {
            mainHandler.post(action)
        }
    }
}

/**
 * Older name of [ToastUtils].
 */
object ToastUtil {
    @JvmStatic
    fun toastShort(msg: CharSequence?) = ToastUtils.show(msg)

    @JvmStatic
    fun toastShort(context: Context?, msg: CharSequence?) = ToastUtils.show(context, msg)

    @JvmStatic
    fun toastLong(context: Context?, msg: CharSequence?) =
        ToastUtils.show(context ?: ToolsInitializer.getContext(), msg, Toast.LENGTH_LONG)

    @JvmStatic
    fun showShortToast(context: Context?, msg: CharSequence?) = ToastUtils.show(context, msg)
}
