package com.welreno.ydl_pay.common.bean

/** A WeChat payment result, as the pay dialog names it. */
typealias PayEvent = com.welreno.ydl_pay.pay.bean.PayEvent
