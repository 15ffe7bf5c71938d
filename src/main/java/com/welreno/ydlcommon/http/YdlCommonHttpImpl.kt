/*
 * Sends this module's network requests through one lazily created singleton that implements
 * YdlCommonHttp by delegating to Retrofit services built from YdlCommonApi. Most calls wrap their
 * parameter with RxUtils.mapObservable and flatMap it into the matching api method. uploadLog
 * instead runs RxUtils.netCheck, then builds a multipart map of text parts plus the log file
 * before calling the api. getTestCoupon alone calls javaApi directly. Both services are built on
 * first use and then shared by every later call.
 */
package com.welreno.ydlcommon.http

import com.welreno.ydlcommon.http.params.AddOrderParam
import com.welreno.ydlcommon.http.params.BalanceParam
import com.welreno.ydlcommon.http.params.BalancePayParam
import com.welreno.ydlcommon.http.params.PayParam
import com.welreno.ydlcommon.http.params.RechargeParam
import com.welreno.ydlcommon.http.params.WXRechargeIdParam
import com.welreno.ydlcommon.http.response.Balance
import com.welreno.ydlcommon.http.response.Recharge
import com.welreno.ydlcommon.http.response.TestAddOrderBean
import com.welreno.ydlcommon.http.response.WXPay
import com.welreno.ydlcommon.pay.redpacket.RedPacketBean
import com.welreno.ydlcommon.pay.redpacket.RedPacketParam

import com.obtenia.ydlcommon.base.config.HttpConfig
import com.welreno.common.tools.RxAppTool
import com.welreno.common.tools.RxDeviceTool
import com.welreno.ydlcommon.app.YdlCommonApp
import com.welreno.ydlcommon.router.YdlCommonOut
import com.welreno.ydlcommon.router.YdlCommonRouterManager

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * The private constructor leaves the companion's instance property as the only way to get an
 * object.
 */
class YdlCommonHttpImpl private constructor() : YdlCommonHttp {
    companion object {
        val instance: YdlCommonHttpImpl
            get() = Holder.INSTANCE
    }

    /**
     * Holder is initialised the first time instance is read, so the singleton is created lazily,
     * and only once under JVM class-initialisation rules.
     */
    private object Holder {
        internal val INSTANCE = YdlCommonHttpImpl()
    }

    /**
     * Uses the shared Retrofit configuration unchanged. It is created on the first call of any
     * method except getTestCoupon.
     */
    private val api by lazy { YdlRetrofitUtils.getRxRetrofit().create(YdlCommonApi::class.java) }
    /**
     * Reuses the shared Retrofit setup but swaps the base URL for the app's Java host and the
     * client for the app's, which sends the signed-in user. Only getTestCoupon goes through this
     * service.
     */
    private val javaApi by lazy { YdlRetrofitUtils.getRxRetrofit().newBuilder().baseUrl(HttpConfig.getJavaApi()).client(HttpConfig.getConfig().buildClient()).build().create(YdlCommonApi::class.java) }

    /**
     * subscribeOn(Schedulers.io()) makes the whole chain start on an io thread, including the
     * netCheck step, the part-building map and the flatMapped request.
     */
    override fun uploadLog(param: LogParam): Observable<BaseResponse<Any>> {
        return Observable.just(param).compose(RxUtils.netCheck()).subscribeOn(Schedulers.io())
                .map { t ->
                    val uploadParamsMap = HashMap<String, RequestBody>()
                    // Every text field shares this text/plain type. Numeric fields are sent as
                    // their toString form, so an errorCode of 500 becomes the text "500".
                    val type = MediaType.parse("text/plain")
                    uploadParamsMap["apiurl"] = RequestBody.create(type, t.apiurl)
                    uploadParamsMap["os_type"] = RequestBody.create(type, t.os_type.toString())
                    uploadParamsMap["errorCode"] = RequestBody.create(type, t.errorCode.toString())
                    uploadParamsMap["errorMsg"] = RequestBody.create(type, t.errorMsg)
                    uploadParamsMap["ffrom"] = RequestBody.create(type, YdlCommonOut.getChannelName())
                    uploadParamsMap["isFromApp"] = RequestBody.create(type, "1")
                    uploadParamsMap["osBuild"] = RequestBody.create(
                            type, "${RxDeviceTool.getBuildBrandModel()},${RxDeviceTool.getSDKVersionName()},${RxAppTool.getAppVersionName(YdlCommonApp.app)}")
                    // Converts the timestamp to whole seconds by integer division, so 12345678 ms
                    // is sent as "12345".
                    uploadParamsMap["ts"] = RequestBody.create(type, (System.currentTimeMillis() / 1000).toString())
                    uploadParamsMap["version"] = RequestBody.create(type, RxAppTool.getAppVersionName(YdlCommonApp.app))
                    // uid and accessToken are added only when the router returns user info.
                    // Otherwise the upload is sent without them.
                    YdlCommonRouterManager.getYdlCommonRoute().userInfo?.let {
                        uploadParamsMap["uid"] = RequestBody.create(type, it.userId)
                        uploadParamsMap["accessToken"] = RequestBody.create(type, it.token)
                    }
                    val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), t.file)
                    // The part name carries the filename into the Content-Disposition header
                    val filename = "uploadlog\"; filename=\"${t.file.name}"
                    // The map key becomes the part name as written, quotes included. A file named
                    // a.log yields the key uploadlog"; filename="a.log.
                    uploadParamsMap[filename] = fileBody
                    uploadParamsMap
                }.flatMap {
                    api.uploadLog(it)
                }
    }

    override fun wxRecharge(param: WXRechargeIdParam): Observable<BaseResponse<WXPay>> {
        // Each wrapper from here to aliPay follows the same pattern: mapObservable turns the
        // parameter into the request form, and flatMap issues the single matching api call.
        return RxUtils.mapObservable(param).flatMap { api.wxRecharge(it) }
    }

    override fun getBalance(param: BalanceParam): Observable<BaseResponse<Balance>> {
        return RxUtils.mapObservable(param).flatMap { api.getBalance(it) }
    }

    override fun recharge(param: RechargeParam): Observable<BaseResponse<Recharge>> {
        return RxUtils.mapObservable(param).flatMap { api.recharge(it) }
    }

    override fun pay(param: BalancePayParam): Observable<BaseResponse<Any>> {
        return RxUtils.mapObservable(param).flatMap { api.pay(it) }
    }

    override fun wxPay(param: PayParam.WxPayParam): Observable<BaseResponse<WXPay>> {
        return RxUtils.mapObservable(param).flatMap { api.wxPay(it) }
    }

    override fun aliPay(param: PayParam.AliPayParam): Observable<BaseResponse<Recharge>> {
        return RxUtils.mapObservable(param).flatMap { api.aliPay(it) }
    }

    override fun getCoupon(): Observable<BaseResponse<ArrayList<RedPacketBean>>> {
        // Needs no caller input. It always sends a RedPacketParam built from a fixed literal.
        return RxUtils.mapObservable(RedPacketParam("")).flatMap { api.getCoupon(it) }
    }

    override fun getTestCoupon(): Observable<BaseAPIResponse<ArrayList<RedPacketBean>>> {
        // Returns the service observable as it is, with no mapObservable step, so no parameter is
        // sent.
        return javaApi.getTestCoupon()
    }

    override fun addOrder(param: AddOrderParam): Observable<BaseResponse<TestAddOrderBean>> {
        // addOrder is routed to the api's testAddOrder endpoint.
        return RxUtils.mapObservable(param).flatMap {
            api.testAddOrder(it)
        }
    }
}
