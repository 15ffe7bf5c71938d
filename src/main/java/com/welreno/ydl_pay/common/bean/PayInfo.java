package com.welreno.ydl_pay.common.bean;

/**
 * ybBalance is a String while applyFee and availableMoney are float. merchantType starts empty,
 * not null.
 */
public class PayInfo {

    // 商品名称
    public String title;
    // 是否虚拟商品
    public String isVirtual;
    // 是否显示优惠券
    public boolean isShowCoupon;
    //服务商品id
    public String goodsId;
    //预约类型
    public String orderType;
    // 余额
    public String ybBalance;
    // 价格
    public float applyFee;
    // 可支付金额
    public float availableMoney;
    // 最大的优惠券
    public Coupon maxCoupon;
    // 支付渠道类型
    public String merchantType = "";

}
