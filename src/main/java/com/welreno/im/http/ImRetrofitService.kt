package com.welreno.im.http

import com.obtenia.ydlcommon.data.http.ApiResult
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.welreno.im.bean.ConfideStatus
import com.welreno.im.bean.RedPacketReceiveCmd
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** The chat cards' calls to the app's hosts. */
interface ImRetrofitService {

    /** Whether the expert [toUid] (who shared a confide card with user [uid]) takes a confide call now. */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @GET("confide/push-status")
    fun getPushConfideStatus(@Query("uid") uid: String?, @Query("toUid") toUid: String?): Observable<ApiResult<ConfideStatus>>

    /** The state of a red packet (params: pocket_id) for the signed-in user who sent or receives it. */
    @GET("uc/bonus-detail")
    fun redPacketDetail(@QueryMap params: Map<String, String>): Observable<HttpResponse<RedPacketReceiveCmd>>
}
