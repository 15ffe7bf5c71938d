/*
 * Alipay payment parameters; the constructor fixes the channel type to "aliapp".
 */
package com.welreno.ydl_pay.common.bean.params;

public class AliPayParam extends CommonPayParam {
    public AliPayParam(String payId , int isThreePay) {
        super(payId, "aliapp", isThreePay);
    }
}
