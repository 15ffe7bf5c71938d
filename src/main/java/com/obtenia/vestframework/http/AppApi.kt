/*
 * Declares the Retrofit endpoints for red-pack data and global info, each returning an RxJava
 * Observable. Only the register red-pack GET sends a Domain-Name header; the two POSTs send
 * form-encoded bodies.
 */
package com.obtenia.vestframework.http

import com.obtenia.vestframework.bean.RedPackDataForRegister
import com.obtenia.vestframework.bean.RedPackInfo
import com.obtenia.ydlcommon.bean.GlobalInfo
import com.obtenia.ydlcommon.data.http.ApiResult
import com.obtenia.ydlcommon.data.http.HttpResponse
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface AppApi {
    /**
     * Returns an ApiResult wrapper, not the HttpResponse wrapper used by the two POSTs.
     */
    @GET("listen/activity/component/show")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun getFirstRegRedpack(): Observable<ApiResult<RedPackDataForRegister>>

    /**
     * Each map entry becomes its own form field.
     */
    @POST("uc/ready-bonus")
    @FormUrlEncoded
    fun getRedPacketId(@FieldMap params: Map<String, String>): Observable<HttpResponse<RedPackInfo>>

    /**
     * The whole argument is sent as the single form field holder_param.
     */
    @POST("site/global-info")
    @FormUrlEncoded
    fun getGlobalInfo(@Field("holder_param") params: String): Observable<HttpResponse<GlobalInfo>>
}
