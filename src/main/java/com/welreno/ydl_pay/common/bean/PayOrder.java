package com.welreno.ydl_pay.common.bean;

/**
 * rechargeMoney is float, and merchantType starts as an empty string rather than null.
 */
public class PayOrder {
    //充值ID
    public String orderId;
    //用户ID
    public String uid;
    //支付方式
    public String payWay;
    //充值金额
    public float rechargeMoney;
    //标题
    public String title;
    //充值状态
    public boolean payStatus;
    //流水ID
    public String payId;
    // 商户类型
    public String merchantType = "";
}
