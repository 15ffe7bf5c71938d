package com.welreno.ydl_pay.common.util

import com.welreno.common.tools.ToastUtils

/** How the pay views tell the user a message: its shower shows it as a toast. */
object PayMessageType {
    val shower = ToastUtils
}
