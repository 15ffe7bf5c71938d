/*
 * Base payment command holding the payment ID, channel type and third-party flag; subclasses pass
 * a fixed channel type through the constructor.
 */
package com.welreno.ydl_pay.common.bean.params;

import com.obtenia.ydlcommon.data.http.BaseCommand;

/**
 * 通用支付调用参数
 */

public class CommonPayParam extends BaseCommand {
    /**
     * 充值ID
     */
    public String payId;
    /**
     * 支付渠道类型
     */
    public String type;
    /**
     * 是否三方支付
     */
    public int isThreePay = 0;

    public CommonPayParam(String payId, String type, int isThreePay) {
        this.payId = payId;
        this.isThreePay = isThreePay;
        this.type = type;
    }
}
