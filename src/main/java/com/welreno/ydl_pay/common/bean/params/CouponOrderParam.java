/*
 * Coupon lookup fields for an order: coupon code and type, goods ID, payment method and booking
 * type.
 */
package com.welreno.ydl_pay.common.bean.params;

public class CouponOrderParam {

    /**
     * 优惠券码
     */
    public String code;
    /**
     * 优惠券类型
     */
    public String couponType;

    /**
     * 商品ID
     */
    public String goodsId;

    /**
     * 支付方式
     */
    public String payType;

    /**
     * 预约类型
     */
    public String orderType;

}
