package com.welreno.ydlcommon.pay

/**
 * Alipay order info of a recharge: the order number, subject and amount the Alipay request
 * carries.
 */
data class AliInfo(
        val out_trade_no: String?,
        val subject: String?,
        val body: String?,
        val total_fee: String?,
        val notify_url: String?
)
