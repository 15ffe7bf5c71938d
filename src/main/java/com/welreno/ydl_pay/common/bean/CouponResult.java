/*
 * Pairs a coupon with its usability flag, error code and error message.
 */
package com.welreno.ydl_pay.common.bean;

public class CouponResult {
    // 优惠券信息
    public Coupon couponInfo;
    // 该优惠券是否可用
    public boolean isAvailable;
    // 错误码
    public String msgCode;
    // 错误信息
    public String msg;
}
