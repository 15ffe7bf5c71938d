package com.obtenia.ydlcommon.utils

import android.content.Context
import com.welreno.common.tools.ToastUtils as Toasts

/**
 * Toasts for errors and notices, with the error handlers pages pass failures to.
 */
object ToastUtils {

    val instance: ToastUtils
        get() = this

    @JvmStatic
    fun showToast(msg: String?) = Toasts.show(msg)

    @JvmStatic
    fun show(msg: String?) = Toasts.show(msg)

    @JvmStatic
    fun showError(msg: String?) = Toasts.show(msg)

    @JvmStatic
    fun error(msg: String?) = Toasts.show(msg)

    @JvmStatic
    fun showNetError(msg: String?) = Toasts.show(msg)

    /** Shows a failure (or notice) message. */
    fun handleError(msg: String?) = Toasts.show(msg)

    /**
     * Shows errors reported by the IM and environment checks, and logs them.
     */
    object ImErrorHandler {
        val instance: ImErrorHandler
            get() = this

        fun report(msg: String?) {
            LogUtils.logError(msg)
            Toasts.show(msg)
        }

        fun showError(msg: String?) = Toasts.show(msg)

        fun handleError(msg: String?) = Toasts.show(msg)

        fun showMessage(msg: String?) = Toasts.show(msg)

        fun show(msg: String?) = Toasts.show(msg)

        /** The static face Java callers use: ImErrorHandler.Companion.showError(msg). */
        object Companion {
            @JvmStatic
            fun showError(msg: String?) = ImErrorHandler.showError(msg)
        }
    }

    /** Handles a failed request: logs it and shows its message. */
    interface ErrorListener {
        fun handleError(context: Context?, t: Throwable?)
    }

    class ErrorHandler {
        companion object {
            /** Replaceable by the app; the default logs and toasts the error's message. */
            @JvmStatic
            var listener: ErrorListener = object : ErrorListener {
                override fun handleError(context: Context?, t: Throwable?) {
                    LogUtils.logError(t?.toString())
                    val msg = t?.message
                    Toasts.show(context, if (msg.isNullOrEmpty()) "网络不给力" else msg)
                }
            }

            fun handle(context: Context?, t: Throwable?) = listener.handleError(context, t)
        }
    }
}
