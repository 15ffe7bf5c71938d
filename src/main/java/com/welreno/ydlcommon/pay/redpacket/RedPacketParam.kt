package com.welreno.ydlcommon.pay.redpacket

/**
 * des:支付小红包请求参数
 */
data class RedPacketParam(
        val p: String //红包ids（多个用逗号隔开）
)
