/*
 * Serializable holder for two coupon-amount and link-URL pairs, one for listen and one for course.
 */
package com.obtenia.vestframework.bean

import java.io.Serializable

class RedPackDataForRegister : Serializable {
    var listenCouponMoney: String? = null
    var listenLinkUrl: String? = null
    var courseCouponMoney: String? = null
    var courseLinkUrl: String? = null
}
