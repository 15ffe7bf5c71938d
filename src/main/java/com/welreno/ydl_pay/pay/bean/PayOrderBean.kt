package com.welreno.ydl_pay.pay.bean

/**
 * An order made for a red-packet payment: the id it is paid under and its amount.
 */
data class PayOrderBean(
        val payId: String? = "",
        val money: Float = 0f
)
