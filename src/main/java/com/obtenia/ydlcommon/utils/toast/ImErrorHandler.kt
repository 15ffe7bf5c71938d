package com.obtenia.ydlcommon.utils.toast

import com.welreno.common.tools.ToastUtils

/**
 * Toasts the outcome of an IM action sent from a web page.
 */
object ImErrorHandler {
    @JvmStatic
    fun show(msg: String?) = ToastUtils.show(msg)
}
