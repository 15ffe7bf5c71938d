/*
 * Carries a recharge result: identifier and money as strings, plus an AliInfo object and aliSign.
 */
package com.welreno.ydlcommon.http.response

import com.welreno.ydlcommon.pay.AliInfo

data class Recharge(
        val rechargeId:String,
        val money:String,
        val aliInfo: AliInfo,
        val aliSign:String
)
