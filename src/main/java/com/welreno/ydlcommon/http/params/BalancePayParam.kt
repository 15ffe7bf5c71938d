package com.welreno.ydlcommon.http.params

/**
 * Pays the order [payId] from the balance.
 */
data class BalancePayParam(val payId: String)
