/*
 * Exposes one Retrofit interface for the consult chat's endpoints and keeps no state of its own.
 * Every endpoint sends the same Domain-Name header value. Every call returns an RxJava Observable
 * of ApiResult, so no request is made until a caller subscribes.
 */
package com.welreno.uikit.custom.http

import com.obtenia.ydlcommon.data.http.ApiResult
import com.obtenia.ydlnet.ApiProvider
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/** The consult chat's calls: frequent questions, the user's information form, following and services of the expert, the chat's state. */
object QuestionApi {

    /**
     * No instance is kept in QuestionApi, so each call goes through ApiProvider.getService.
     */
    fun getService(): Service = ApiProvider.getService(Service::class.java)

    interface Service {
        @Headers("Domain-Name:JAVA_BASE_URL")
        @GET("consult/chat/common-questions")
        fun getCommonQuestions(): Observable<ApiResult<List<CommonQuestion.CommonQuestionItem>>>

        // The action may be null, and Retrofit leaves a null @Field out of the form body, so the
        // request then has no action field.
        @Headers("Domain-Name:JAVA_BASE_URL")
        @FormUrlEncoded
        @POST("consult/chat/report-action")
        fun reportAction(@Field("action") action: String?): Observable<ApiResult<Any>>

        @Headers("Domain-Name:JAVA_BASE_URL")
        @GET("consult/chat/user-info-list")
        fun getUserList(): Observable<ApiResult<List<CommonQuestion.UserInfoItem>>>

        // The form has a single field, data, which holds the answers already serialized to a
        // string by the caller.
        @Headers("Domain-Name:JAVA_BASE_URL")
        @FormUrlEncoded
        @POST("consult/chat/user-info")
        fun uploadUserInfo(@Field("data") json: String): Observable<ApiResult<Any>>

        /** Follows ([type] "1") the expert [doctorId]. */
        @Headers("Domain-Name:JAVA_BASE_URL")
        @FormUrlEncoded
        @POST("consult/follow")
        fun follow(@Field("doctorId") doctorId: String?, @Field("type") type: String): Observable<ApiResult<Any>>

        @Headers("Domain-Name:JAVA_BASE_URL")
        @GET("consult/expert/services")
        fun getExpertServices(@Query("doctorId") doctorId: String?): Observable<ApiResult<List<CommonQuestion.ExpertConsultBean.ConsultItem>>>

        // This is a different endpoint from ConsultHttp.getChatStatus: it takes no toUid and
        // returns the ConsultStatus bean with the input hint, not an online flag.
        @Headers("Domain-Name:JAVA_BASE_URL")
        @GET("consult/chat/status")
        fun getChatStatus(): Observable<ApiResult<CommonQuestion.ConsultStatus>>
    }
}
