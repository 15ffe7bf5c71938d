package com.welreno.ydlcommon.pay

import android.app.Activity
import com.welreno.ydl_pay.common.bean.WxPayOrder
import com.welreno.ydl_pay.pay.PayHelper
import com.welreno.ydlcommon.http.response.WXPay
import io.reactivex.Observable

/**
 * The pay screen's WeChat and Alipay payments as streams: one PayStatus when the payment went
 * through, an error when it failed or was left. The work is PayHelper's (the pay module's SDK
 * calls); this turns the older base library's answer types into its.
 */
object RxPay {

    fun wxPay(activity: Activity, option: WXPay.WXPayOption?): Observable<PayStatus> {
        val info = WxPayOrder.WxPayInfo()
        info.appid = option?.appid
        info.partnerid = option?.partnerid
        info.prepayid = option?.prepayid
        info.noncestr = option?.noncestr
        info.timestamp = option?.timestamp
        info.sign = option?.sign
        return PayHelper.payWithWeChat(activity, info).map { PayStatus(it.success) }
    }

    fun aliPay(activity: Activity, aliSign: String): Observable<PayStatus> =
            PayHelper.payWithAlipay(activity, aliSign).map { PayStatus(it.success) }
}
