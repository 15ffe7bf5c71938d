package com.welreno.im.http

import com.obtenia.ydlcommon.data.http.ApiResult
import com.welreno.im.bean.ConfideStatus
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/** The chat cards' calls to the Java host. */
interface ImRetrofitService {

    /** Whether the expert [toUid] (who shared a confide card with user [uid]) takes a confide call now. */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @GET("confide/push-status")
    fun getPushConfideStatus(@Query("uid") uid: String?, @Query("toUid") toUid: String?): Observable<ApiResult<ConfideStatus>>
}
