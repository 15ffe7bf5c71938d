package com.obtenia.ydlcommon.utils.error

import com.obtenia.ydlcommon.utils.LogUtils
import com.welreno.common.tools.ToastUtils

/**
 * Reports a failed user action: logs it and shows the message.
 */
object ImErrorHandler {
    @JvmStatic
    fun handleError(msg: String?) {
        LogUtils.logError(msg)
        ToastUtils.show(msg)
    }
}
