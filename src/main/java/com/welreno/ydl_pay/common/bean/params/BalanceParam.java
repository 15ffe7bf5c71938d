/*
 * A balance request command whose balance flag defaults to 1.
 */
package com.welreno.ydl_pay.common.bean.params;

import com.obtenia.ydlcommon.data.http.BaseCommand;

/**
 * 余额支付参数
 */

public class BalanceParam extends BaseCommand {
    public int balance = 1;
}
