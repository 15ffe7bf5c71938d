package com.welreno.ydl_pay.common.http

import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlnet.ApiProvider
import com.welreno.ydl_pay.common.bean.CouponList
import com.welreno.ydl_pay.common.bean.CouponResult
import com.welreno.ydl_pay.common.bean.PayInfo
import com.welreno.ydl_pay.common.bean.PayOrder
import com.welreno.ydl_pay.common.bean.RechargeResult
import com.welreno.ydl_pay.common.bean.WxPayOrder
import com.welreno.ydl_pay.common.bean.params.AliPayParam
import com.welreno.ydl_pay.common.bean.params.ApplyParam
import com.welreno.ydl_pay.common.bean.params.BalanceParam
import com.welreno.ydl_pay.common.bean.params.ChargePayParam
import com.welreno.ydl_pay.common.bean.params.CouponOrderParam
import com.welreno.ydl_pay.common.bean.params.CouponParam
import com.welreno.ydl_pay.common.bean.params.GoodsOrderParam
import com.welreno.ydl_pay.common.bean.params.WxPayParam
import com.welreno.ydl_pay.pay.bean.RechargeBean
import com.welreno.ydlcommon.http.params.RechargeParam
import com.welreno.ydlcommon.http.params.WXRechargeIdParam
import com.welreno.ydlcommon.http.response.Balance
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The pay module's requests on the PHP host: the user's balance, paying an order from the balance,
 * the WeChat and Alipay pay parameters of an order and recharging the balance; for the pay dialog,
 * the price of goods, the user's coupons for them, a coupon by its code and an order of goods with a
 * coupon.
 */
object PayApi {

    /** The pay endpoints. */
    interface Service {
        @POST("pay/balance")
        fun getBalance(@Body param: BalanceParam): Observable<HttpResponse<Balance>>

        @POST("pay/charge")
        fun charge(@Body param: ChargePayParam): Observable<HttpResponse<Any>>

        @POST("pay/wx-pay")
        fun getWxPayOrder(@Body param: WxPayParam): Observable<HttpResponse<WxPayOrder>>

        @POST("pay/ali-pay")
        fun getAliSign(@Body param: AliPayParam): Observable<HttpResponse<RechargeResult>>

        @POST("pay/recharge")
        fun recharge(@Body param: RechargeParam): Observable<HttpResponse<RechargeBean>>

        @POST("pay/wx-recharge")
        fun wxRecharge(@Body param: WXRechargeIdParam): Observable<HttpResponse<WxPayOrder>>

        @POST("pay/goods-info")
        fun getPayInfo(@Body param: GoodsOrderParam): Observable<HttpResponse<PayInfo>>

        @POST("pay/coupon-list")
        fun getCouponList(@Body param: ApplyParam): Observable<HttpResponse<CouponList>>

        @POST("pay/use-coupon")
        fun useCoupon(@Body param: CouponParam): Observable<HttpResponse<CouponResult>>

        @POST("pay/goods-order")
        fun createOrder(@Body param: CouponOrderParam): Observable<HttpResponse<PayOrder>>
    }

    val service: Service
        get() = ApiProvider.getService(Service::class.java)

    val api: Service
        get() = service

    /** The signed-in user's balance. */
    fun balance(param: BalanceParam): Observable<HttpResponse<Balance>> = service.getBalance(param)

    /** Pays the order [ChargePayParam.payId] from the balance. */
    fun charge(param: ChargePayParam): Observable<HttpResponse<Any>> = service.charge(param)

    /** WeChat's pay parameters for an order. */
    fun wxPay(param: WxPayParam): Observable<HttpResponse<WxPayOrder>> = service.getWxPayOrder(param)

    /** Alipay's signed order string for an order. */
    fun aliPay(param: AliPayParam): Observable<HttpResponse<RechargeResult>> = service.getAliSign(param)

    /** The same requests, as the pay dialog names them. */
    fun wxPayOrder(param: WxPayParam): Observable<HttpResponse<WxPayOrder>> = service.getWxPayOrder(param)

    fun aliPayOrder(param: AliPayParam): Observable<HttpResponse<RechargeResult>> = service.getAliSign(param)

    /** Opens a recharge of the balance; the reply carries its id and Alipay's signed string. */
    fun recharge(param: RechargeParam): Observable<HttpResponse<RechargeBean>> = service.recharge(param)

    /** WeChat's pay parameters for a recharge. */
    fun wxRecharge(param: WXRechargeIdParam): Observable<HttpResponse<WxPayOrder>> = service.wxRecharge(param)
}
