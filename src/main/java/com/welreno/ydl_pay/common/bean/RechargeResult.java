/*
 * A recharge response: the recharge ID, the amount as text, and the Alipay signing string.
 */
package com.welreno.ydl_pay.common.bean;

public class RechargeResult {
    // 充值ID
    public String rechargeId;
    // 充值金额
    public String money;
    // 支付宝签名串
    public String aliSign;
}
