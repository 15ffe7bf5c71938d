/*
 * A recharge order whose payment fields match the parameter types of payWithWeChat's option and
 * payWithAlipay's aliSign.
 */
package com.welreno.ydl_pay.pay.bean

import android.support.annotation.Keep
import com.welreno.ydl_pay.common.bean.WxPayOrder

@Keep
data class RechargeBean(
        val rechargeId: String, //充值单号
        val money: String,//充值金额
        val aliInfo: WxPayOrder.WxPayInfo, //微信支付参数(自服务器)
        val aliSign: String //支付宝支付参数(自服务器)
)
