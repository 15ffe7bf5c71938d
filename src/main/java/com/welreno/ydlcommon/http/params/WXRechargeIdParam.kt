package com.welreno.ydlcommon.http.params

/**
 * Asks the WeChat payment options of the recharge [rechargeId].
 */
data class WXRechargeIdParam(val rechargeId: String)
