package com.welreno.ydl_pay.pay.bean

import android.support.annotation.Keep

/**
 * A WeChat payment result, posted on EventBus by the WeChat pay callback page and waited for by
 * PayHelper.
 */
@Keep
data class PayEvent(val status: PayStatus)
