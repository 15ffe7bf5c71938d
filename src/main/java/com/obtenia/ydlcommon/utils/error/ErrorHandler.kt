package com.obtenia.ydlcommon.utils.error

import android.content.Context
import com.obtenia.ydlcommon.utils.LogUtils
import com.welreno.common.tools.ToastUtils
import java.io.IOException

/**
 * Tells the user why a request failed: network problems as "网络不给力", other errors with their
 * message; every failure is logged.
 */
object ErrorHandler {
    @JvmField
    val instance: ErrorHandler = this

    @JvmStatic
    fun handle(context: Context?, t: Throwable?) = handleError(context, t)

    fun show(context: Context?, t: Throwable?) = handleError(context, t)

    fun handleError(context: Context?, t: Throwable?) {
        LogUtils.logError(t?.toString())
        val msg = if (t is IOException || t?.message.isNullOrEmpty()) "网络不给力" else t?.message
        ToastUtils.show(context, msg)
    }
}
