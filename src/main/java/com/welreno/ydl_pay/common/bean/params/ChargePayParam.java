package com.welreno.ydl_pay.common.bean.params;

import com.obtenia.ydlcommon.data.http.BaseCommand;

/**
 * 充值费用支付
 */

public class ChargePayParam extends BaseCommand {
    /**
     * 充值订单的ID号
     */
    public String payId;
}
