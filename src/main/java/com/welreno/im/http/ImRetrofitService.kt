package com.welreno.im.http

import com.google.gson.internal.LinkedTreeMap
import com.obtenia.ydlcommon.data.http.ApiResponse
import com.obtenia.ydlcommon.data.http.ApiResult
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.welreno.im.api.bean.ConsultResultBean
import com.welreno.im.bean.ChatEventInfo
import com.welreno.im.bean.ChatInfo
import com.welreno.im.bean.ConfideStatus
import com.welreno.im.bean.RedPacketReceiveCmd
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** The chat's calls to the app's hosts. */
interface ImRetrofitService {

    /** Whether the expert [toUid] (who shared a confide card with user [uid]) takes a confide call now. */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @GET("confide/push-status")
    fun getPushConfideStatus(@Query("uid") uid: String?, @Query("toUid") toUid: String?): Observable<ApiResult<ConfideStatus>>

    /** The state of a red packet (params: pocket_id) for the signed-in user who sent or receives it. */
    @GET("uc/bonus-detail")
    fun redPacketDetail(@QueryMap params: Map<String, String>): Observable<HttpResponse<RedPacketReceiveCmd>>

    /** What kind of account [uid] is ("2": a user, else an expert) and what its chat opens with. */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @GET("im/user-type")
    fun getUserType(@Query("uid") uid: String?): Observable<HttpResponse<ChatEventInfo>>

    /** The IM account to chat with for the user or expert [uid]. */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @GET("im/chat-uid")
    fun getChatUid(@Query("uid") uid: String?): Observable<ApiResult<ChatInfo>>

    /** The chat data of the user [uid]. */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @GET("im/personal-chat")
    fun getPersonalChat(@Query("uid") uid: String?): Observable<HttpResponse<ConsultResultBean>>

    /** The consult chat data of an expert (params: to_uid, reliable). */
    @FormUrlEncoded
    @POST("consult/get-expert")
    fun getExpert(@FieldMap params: Map<String, String>): Observable<HttpResponse<ConsultResultBean>>

    /** Why a chat can be reported: report id -> text. */
    @GET("im/report-reasons")
    fun getReportReason(@QueryMap params: Map<String, String>): Observable<HttpResponse<LinkedTreeMap<String, String>>>

    @FormUrlEncoded
    @POST("im/report")
    fun reportWorry(@FieldMap params: Map<String, String>): Observable<HttpResponse<Any>>

    /** Blocks the user to_uid. */
    @FormUrlEncoded
    @POST("im/black")
    fun setBlackCall(@FieldMap params: Map<String, String>): Observable<HttpResponse<Any>>

    /** Unblocks the user to_uid. */
    @FormUrlEncoded
    @POST("im/unblack")
    fun rmBlackCall(@FieldMap params: Map<String, String>): Observable<HttpResponse<Any>>

    /** Assigns a consult assistant for [category] ([cateId]); its uid comes back (0: all busy). */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @GET("consult/assistant/access")
    fun accessHelper(@Query("category") category: Int, @Query("cateId") cateId: String?): Observable<ApiResponse<Long>>

    /** The same, once the user answered the questionnaire [questionPaperId] in the exam [examId]. */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @GET("consult/assistant/access")
    fun accessHelper(@Query("category") category: Int, @Query("cateId") cateId: String?, @Query("examId") examId: String,
                     @Query("questionPaperId") questionPaperId: String): Observable<ApiResponse<Long>>

    /** Deletes the server's history of the chat with toUid. */
    @FormUrlEncoded
    @POST("im/remove-history")
    fun rmHistory(@FieldMap params: Map<String, String>): Observable<HttpResponse<Any>>
}
