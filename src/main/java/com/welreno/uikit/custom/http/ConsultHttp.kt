package com.welreno.uikit.custom.http

import com.obtenia.ydlcommon.data.http.ApiResult
import com.obtenia.ydlnet.ApiProvider
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/** The state of the other side of a chat for its title bar: the expert's status, a user's online state, the expert's chat rules. */
class ConsultHttp private constructor() {

    private val api: Service
        get() = ApiProvider.getService(Service::class.java)

    fun getDoctorStatus(toUid: Long): Observable<ApiResult<CommonQuestion.CommonQuestionData>> = api.doctorStatus(toUid)

    /** 1: the user [toUid] is online. */
    fun getChatStatus(toUid: Long): Observable<ApiResult<Int>> = api.chatStatus(toUid)

    /** The expert [toUid]'s chat rules ([tag1]: the expert's fields, [type] the kind of rules). */
    fun getSessionDetail(toUid: Long, tag1: String?, type: Int): Observable<ApiResult<List<Map<String, Any>>>> =
        api.sessionDetail(toUid, tag1, type)

    interface Service {
        @Headers("Domain-Name:JAVA_BASE_URL")
        @GET("consult/chat/doctor-status")
        fun doctorStatus(@Query("toUid") toUid: Long): Observable<ApiResult<CommonQuestion.CommonQuestionData>>

        @Headers("Domain-Name:JAVA_BASE_URL")
        @GET("consult/chat/online")
        fun chatStatus(@Query("toUid") toUid: Long): Observable<ApiResult<Int>>

        @Headers("Domain-Name:JAVA_BASE_URL")
        @GET("consult/chat/rules")
        fun sessionDetail(@Query("toUid") toUid: Long, @Query(value = "tag1", encoded = true) tag1: String?,
                          @Query("type") type: Int): Observable<ApiResult<List<Map<String, Any>>>>
    }

    companion object {
        private val INSTANCE = ConsultHttp()

        fun getInstance(): ConsultHttp = INSTANCE
    }
}
