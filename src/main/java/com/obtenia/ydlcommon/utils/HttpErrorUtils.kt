package com.obtenia.ydlcommon.utils

import android.content.Context

/**
 * Failed requests: logged, and their message (or "网络不给力") shown.
 */
object HttpErrorUtils {
    object ErrorHandler {
        @JvmStatic
        fun handleError(context: Context?, t: Throwable?) =
            com.obtenia.ydlcommon.utils.error.ErrorHandler.handleError(context, t)
    }
}
