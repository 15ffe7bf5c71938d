package com.welreno.ydl_pay.pay.bean

import android.support.annotation.Keep

/**
 * A WeChat payment result, posted on EventBus by the WeChat pay callback page and waited for by
 * PayHelper and the pay dialog; msg is what to tell the user when it failed.
 */
@Keep
data class PayEvent(val status: PayStatus, val msg: String? = null) {
    val success: Boolean
        get() = status.success
}
