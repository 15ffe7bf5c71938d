package com.welreno.ydlcommon.http.api

import com.welreno.ydlcommon.http.BaseResponse
import com.welreno.ydlcommon.http.YdlRetrofitUtils
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Requests of the base library that post a JSON body (statistics such as the H5 page load
 * times).
 */
object ApiRequestUtil {

    interface Api {
        @POST("log/webview-time")
        fun uploadWebViewTime(@Body body: RequestBody): Observable<BaseResponse<Any>>
    }

    private val api: Api
        get() = YdlRetrofitUtils.getRxRetrofit().create(Api::class.java)

    /** Posts the JSON of one page load (WebViewTimeBean). */
    @JvmStatic
    fun uploadWebViewTime(json: String): Observable<BaseResponse<Any>> =
            api.uploadWebViewTime(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
}
