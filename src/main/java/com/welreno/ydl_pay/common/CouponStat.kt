package com.welreno.ydl_pay.common

import com.obtenia.ydlcommon.utils.event.EventLogger

/** Coupon events of the pay views, sent as "page|event" with the coupon's id. */
object CouponStat {
    object Tracker {
        fun track(uid: String, page: String, event: String, from: String, type: String, couponId: String?) {
            EventLogger.send("$page|$event", couponId ?: "")
        }
    }
}
