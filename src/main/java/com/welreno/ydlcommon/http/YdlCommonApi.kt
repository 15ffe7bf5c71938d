/*
 * Declares the Retrofit endpoints for payment, balance, coupon, order and log calls as
 * Observables, with paths relative to the Retrofit base URL. Most post URL-encoded fields from a
 * string map. uploadLog sends multipart parts instead. getTestCoupon is a GET returning the
 * BaseAPIResponse envelope, which RxUtils.resultJavaData unwraps. The others return BaseResponse
 * for resultData.
 */
package com.welreno.ydlcommon.http

import com.welreno.ydlcommon.http.response.Balance
import com.welreno.ydlcommon.http.response.Recharge
import com.welreno.ydlcommon.http.response.TestAddOrderBean
import com.welreno.ydlcommon.http.response.WXPay
import com.welreno.ydlcommon.pay.redpacket.RedPacketBean

import io.reactivex.Observable

import java.util.ArrayList

import okhttp3.RequestBody

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap

interface YdlCommonApi {
    @POST("pay/recharge")
    @FormUrlEncoded
    fun recharge(@FieldMap params: Map<String, @JvmSuppressWildcards String>): Observable<BaseResponse<Recharge>>

    @POST("ceshi/coupon")
    @FormUrlEncoded
    fun getCoupon(@FieldMap params: Map<String, @JvmSuppressWildcards String>): Observable<BaseResponse<ArrayList<RedPacketBean>>>

    @FormUrlEncoded
    @POST("pay/vcount-pay")
    fun pay(@FieldMap params: Map<String, String>): Observable<BaseResponse<Any>>

    @FormUrlEncoded
    @POST("uc/mybalance")
    fun getBalance(@FieldMap params: Map<String, String>): Observable<BaseResponse<Balance>>

    @FormUrlEncoded
    @POST("pay/get-recharge")
    fun aliPay(@FieldMap params: Map<String, String>): Observable<BaseResponse<Recharge>>

    @FormUrlEncoded
    @POST("pay/to-pay")
    fun wxPay(@FieldMap params: Map<String, String>): Observable<BaseResponse<WXPay>>

    @FormUrlEncoded
    @POST("pay/recharge-wx-option")
    fun wxRecharge(@FieldMap params: Map<String, String>): Observable<BaseResponse<WXPay>>

    /**
     * Each RequestBody in the map becomes one multipart part, named by its key.
     */
    @Multipart
    @POST("uc/log")
    fun uploadLog(@PartMap params: Map<String, RequestBody>): Observable<BaseResponse<Any>>

    @FormUrlEncoded
    @POST("ceshi/add-order")
    fun testAddOrder(@FieldMap params: Map<String, String>): Observable<BaseResponse<TestAddOrderBean>>

    /**
     * The only GET and the only call without parameters. Its envelope's code is a string, unlike
     * the BaseResponse calls.
     */
    @GET("auth/coupon/testCoupon")
    fun getTestCoupon(): Observable<BaseAPIResponse<ArrayList<RedPacketBean>>>


}
