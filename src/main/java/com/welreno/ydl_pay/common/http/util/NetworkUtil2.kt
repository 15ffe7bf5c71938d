package com.welreno.ydl_pay.common.http.util

/** The coupon view's connectivity check. */
typealias NetworkUtil2 = com.welreno.common.tools.RxNetTool
