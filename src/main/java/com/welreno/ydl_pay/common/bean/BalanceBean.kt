package com.welreno.ydl_pay.common.bean

/** The user's balance, as the pay dialog names it. */
typealias BalanceBean = com.welreno.ydlcommon.http.response.Balance
