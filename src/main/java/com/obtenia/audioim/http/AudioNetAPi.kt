/*
 * Retrofit interface for the audio-call HTTP endpoints, each returning an RxJava Observable of the
 * wrapped response. Most requests carry a Domain-Name header naming JAVA_BASE_URL and a JSON
 * Content-Type. listenToken is the only request without those headers and sends form fields
 * instead. The others send a caller-built RequestBody or query parameters, and listenToken and
 * noticeServerPush are the only ones that wrap their result in HttpResponse instead of
 * ApiResponse.
 */
package com.obtenia.audioim.http

import com.obtenia.audioim.bean.AgoraToken
import com.obtenia.audioim.bean.ConnectResult
import com.obtenia.consultantim.bean.ListenToken
import com.obtenia.ydlcommon.data.http.ApiResponse
import com.obtenia.ydlcommon.data.http.HttpResponse
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface AudioNetAPi {

    @Headers("Domain-Name:JAVA_BASE_URL", "Content-Type:application/json")
    @GET("im/getAgoraToken")
    fun getAgoraToken(): Observable<ApiResponse<AgoraToken>>

    /**
     * Each entry in the map becomes a query parameter on the dial request.
     */
    @Headers("Domain-Name:JAVA_BASE_URL", "Content-Type:application/json")
    @GET("auth/listen/dial")
    fun connectListen(@QueryMap params: Map<String, String>): Observable<ApiResponse<ConnectResult>>

    /**
     * The map entries are form-encoded into the POST body, and the result is wrapped in
     * HttpResponse instead of ApiResponse.
     */
    @FormUrlEncoded
    @POST("listen/token")
    fun listenToken(@FieldMap map: Map<String, String>): Observable<HttpResponse<ListenToken>>

    @Headers("Domain-Name:JAVA_BASE_URL", "Content-Type:application/json")
    @POST("auth/listen-order/callback/agora")
    fun connectException(@Body body: RequestBody): Observable<ApiResponse<Any>>

    @Headers("Domain-Name:JAVA_BASE_URL", "Content-Type:application/json")
    @POST("call/v1/event/save")
    fun callEventSave(@Body body: RequestBody): Observable<ApiResponse<Any>>

    /**
     * The channel, end status and message are sent as three query parameters, and this request has
     * no JSON Content-Type header.
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @GET("message/call-end/agora")
    fun callEndStatusUpdate(
        @Query("channelId") channelId: String,
        @Query("endStatus") endStatus: Int,
        @Query("msg") msg: String
    ): Observable<ApiResponse<Any>>

    @Headers("Domain-Name:JAVA_BASE_URL", "Content-Type:application/json")
    @POST("push/notify/doctor")
    fun noticeServerPush(@Body body: RequestBody): Observable<HttpResponse<Any>>
}
