package com.welreno.ydl_pay.common.bean;

import java.util.List;

/**
 * Money fields here are float, so sums and comparisons on them can carry rounding error.
 * hasSelected uses 0 for not selected, and every new coupon starts that way.
 */
public class Coupon {
    // 优惠方式
    public String type;
    // 优惠券名称
    public String title;
    // 优惠券描述
    public String discountCont;
    // 生效时间
    public String effective;
    // 截止时间
    public String endDate;
    // 优惠券适用范围
    public String rangeCont;
    // 使用条件
    public String useCondition;
    // 使用条件值
    public float useConditionValue;
    // 优惠券ID
    public String id;
    // 优惠券码
    public String code;
    // 优惠券金额
    public float amount;
    // 优惠券折扣
    public String discount;
    // 优惠券折扣后金额
    public float combinedAmount;
    // 限定商品的id 和 type
    public List<String> specifiedGoodsList;
    // 是否是领券
    public boolean isReceiveCoupon;
    // 优惠券分类
    public String couponType;
    // 限定商品类型
    public int isSpecifiedGoods;
    // 有效期类型
    public String validityType;
    // 最大优惠券
    public boolean isAvailableMaxCoupon;
    // 优惠券失效
    public boolean isTheFailure;
    // 是否当前支付的优惠券
    public boolean isAvailableCoupon;
    // 价格信息
    public float price;
    /**
     * 是否选中优惠券item,默认为没选中
     */
    public int hasSelected = 0;
}
