package com.obtenia.ydlcommon.utils.toast

import com.welreno.common.tools.ToastUtils

/**
 * Short toasts for the pages of the base library.
 */
object ToastHelper {
    @JvmStatic
    fun show(msg: CharSequence?) = ToastUtils.show(msg)
}
