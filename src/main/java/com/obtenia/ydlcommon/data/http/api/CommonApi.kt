package com.obtenia.ydlcommon.data.http.api

import com.obtenia.ydlcommon.bean.AppInfo
import com.obtenia.ydlcommon.bean.PushServerInfo
import com.obtenia.ydlcommon.data.http.ApiResult
import com.obtenia.ydlcommon.data.http.HttpResponse
import io.reactivex.Observable
import okhttp3.MultipartBody
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * The base library's own endpoints.
 */
interface CommonApi {

    /**
     * The key (appKey) this install signs its requests with.
     */
    @GET("app/dynamic-token")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun getDynamicToken(): Observable<ApiResult<AppInfo>>

    /**
     * Global info of the Java host: where the push server listens.
     */
    @GET("app/global-info")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun getJavaGlobalInfo(): Observable<ApiResult<PushServerInfo>>

    @Multipart
    @POST("site/upload-log")
    fun uploadLog(@Part file: MultipartBody.Part): Observable<HttpResponse<Any>>

    @FormUrlEncoded
    @POST("site/error-log")
    fun uploadErrorLog(@FieldMap params: Map<String, String>): Observable<HttpResponse<Any>>
}
