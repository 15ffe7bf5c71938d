/*
 * A balance payment command that carries only the payment ID.
 */
package com.welreno.ydl_pay.common.bean.params;

import com.obtenia.ydlcommon.data.http.BaseCommand;

public class BalancePayParam extends BaseCommand {
    public String payId;
}
