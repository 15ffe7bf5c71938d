/*
 * Starts Alipay and WeChat payments and turns each outcome into an RxJava Observable of PayStatus.
 * The Alipay path blocks inside payV2 and emits its result from the same create block. The WeChat
 * path only sends a request. Its result arrives later as a PayEvent on EventBus, and onEvent
 * passes it to the emitter that payWithWeChat stored. Only one emitter is kept, so the latest
 * pending WeChat request receives the event.
 */
package com.welreno.ydl_pay.pay

import android.app.Activity
import android.content.Context
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.obtenia.ydlcommon.data.http.CustomThrowable
import com.welreno.ydl_pay.common.bean.AliPayResult
import com.welreno.ydl_pay.common.bean.WxPayOrder
import com.welreno.ydl_pay.pay.bean.PayEvent
import com.welreno.ydl_pay.pay.bean.PayStatus
import de.greenrobot.event.EventBus
import io.reactivex.Emitter
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * @des 微信/阿里支付的调起器
 */
object PayHelper {
    // 微信支付结果经 EventBus 回传，这里保存等待结果的发射器
    private var emitter: Emitter<PayStatus>? = null

    init {
        // This runs on first use of the object, so onEvent only receives PayEvents posted after
        // PayHelper was first touched.
        EventBus.getDefault().register(this)
    }

    /**
     * 微信回调使用EventBus
     */
    fun onEvent(event: PayEvent) {
        if (event.status.success) {
            emitter?.onNext(event.status)
        } else {
            emitter?.onError(Throwable("支付失败", null))
        }
        // After onError this call has no effect, because RxJava's create emitter ignores further
        // signals once it has terminated.
        emitter?.onComplete()
    }

    /**
     * 阿里支付
     */
    fun payWithAlipay(activity: Activity, aliSign: String): Observable<PayStatus> =
            Observable.create<PayStatus> {
                val aliPayTask = PayTask(activity)
                val aliResult = aliPayTask.payV2(aliSign, true) //支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                val aliPayResult = AliPayResult(aliResult)
                val resultStatus = aliPayResult.resultStatus
                // Only the status string "9000" counts as success; any other status fails with the
                // result's memo as the message.
                if ("9000" == resultStatus) {
                    it.onNext(PayStatus(true))
                } else {
                    it.onError(CustomThrowable(aliPayResult.memo))
                }
                it.onComplete()
            }

    /**
     * @des 封装 微信支付并且 方便兼容调用
     * @param context 上下文
     * @param option 支付参数
     */
    fun payWithWeChat(context: Context, option: WxPayOrder.WxPayInfo): Observable<PayStatus> =
            Observable.create<PayStatus> {
                val wxpayApi = WXAPIFactory.createWXAPI(context, null)
                // The request is refused when the installed app's supported API level is below
                // this fixed minimum.
                val ableToPay = wxpayApi.wxAppSupportAPI >= 0x22000001
                if (!ableToPay) {
                    it.onError(CustomThrowable("目前您的微信版本过低或未安装微信，需要安装微信才能使用"))
                    it.onComplete()
                    return@create
                }
                // The emitter is stored before sendReq so that an early callback still finds it.
                emitter = it
                wxpayApi.registerApp(option.appid)
                val request = PayReq()
                request.appId = option.appid
                request.partnerId = option.partnerid
                request.prepayId = option.prepayid
                request.packageValue = "Sign=WXPay"
                request.nonceStr = option.noncestr
                request.timeStamp = option.timestamp
                request.sign = option.sign
                wxpayApi.sendReq(request)
            }.subscribeOn(Schedulers.io())
}
