package com.welreno.ydlcommon.data

/**
 * A coupon the user holds, as the order data lists it (available coupons of an order).
 */
class CouponBean {
    var id: String? = null
    var title: String? = null
    var explain: String? = null
    var coupon_money: String? = null
    var use_time_end: String? = null
    var status: Int = 0
}
