package com.welreno.ydlcommon.http.params

/**
 * Creates a recharge of [money] yuan.
 */
data class RechargeParam(val money: String)
