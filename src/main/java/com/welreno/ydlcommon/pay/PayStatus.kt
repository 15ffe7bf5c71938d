package com.welreno.ydlcommon.pay

/**
 * How a WeChat or Alipay payment ended: [success] only when the pay service confirmed it.
 */
data class PayStatus(val success: Boolean)
