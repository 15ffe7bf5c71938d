package com.welreno.user.mine.http

import com.obtenia.ydlcommon.data.http.HttpResponse
import com.welreno.user.mine.bean.AvailableBalance
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Wallet requests of the "mine" pages; uid and token come from the client's common params.
 */
interface MineApi {
    /** The user's available balance. */
    @FormUrlEncoded
    @POST("uc/mybalance")
    fun getBalance(@FieldMap params: MutableMap<String, String>): Observable<HttpResponse<AvailableBalance>>

    /** Creates a recharge order of money (yuan); it still has to be paid. */
    @FormUrlEncoded
    @POST("pay/recharge")
    fun recharge(@FieldMap params: MutableMap<String, String>): Observable<HttpResponse<Any>>
}
