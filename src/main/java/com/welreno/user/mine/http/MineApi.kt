package com.welreno.user.mine.http

import com.obtenia.ydlcommon.data.http.BaseCommand
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.welreno.im.request.msg.PageRequest
import com.welreno.user.mine.bean.CountInfo
import com.welreno.ydlcommon.http.response.Balance
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Wallet requests of the "mine" pages; uid and token come from the client's common params. The
 * coupon requests stand under the names each mine page calls them by.
 */
interface MineApi {
    /** The user's available balance. */
    @FormUrlEncoded
    @POST("uc/mybalance")
    fun getBalance(@FieldMap params: MutableMap<String, String>): Observable<HttpResponse<Balance>>

    /** How many of the user's coupons are new (not seen yet). */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("coupon/new-count")
    fun getCountInfo(@Body command: BaseCommand): Observable<HttpResponse<CountInfo>>

    /** getCountInfo, under the name MineFragment calls. */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("coupon/new-count")
    fun getCouponCount(@Body command: BaseCommand): Observable<HttpResponse<CountInfo>>

    /** One page of the user's coupons; reading it marks the new ones seen. */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("coupon/list")
    fun getUnreadCount(@Body request: PageRequest): Observable<HttpResponse<Any>>

    /** getUnreadCount, under the name MineFragment calls. */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("coupon/list")
    fun getCouponList(@Body request: PageRequest): Observable<HttpResponse<Any>>
}
