package com.welreno.ydlcommon.http.params

/**
 * Balance query; type 1 asks for the spendable balance.
 */
data class BalanceParam(val type: Int)
