/*
 * A coupon request carrying the coupon code and the goods ID.
 */
package com.welreno.ydl_pay.common.bean.params;

public class CouponParam {

    //优惠券码
    public String couponCode;
    // 商品id
    public String courseId;
}
