/*
 * Shows a toast of a string resource, resolved through the context from ToolsInitializer, or of a
 * plain message.
 */
package com.obtenia.ydlcommon.utils.toast

import com.welreno.common.tools.ToastUtils
import com.welreno.common.tools.ToolsInitializer

/**
 * Toasts a string resource.
 */
object ConsoleLogHolder {
    @JvmStatic
    fun show(resId: Int) = ToastUtils.show(ToolsInitializer.getContext().getString(resId))

    @JvmStatic
    fun show(msg: String?) = ToastUtils.show(msg)
}
