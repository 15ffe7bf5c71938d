package com.welreno.im.http

import com.obtenia.ydlcommon.data.http.ApiResult
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.welreno.im.api.bean.ReadResult
import com.welreno.im.ui.page.fragment.bean.InteractPage
import com.welreno.im.ui.page.fragment.bean.NoticeItem
import com.welreno.im.ui.page.fragment.chat.ChatSessionPage
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The message tab's endpoints: interaction messages (paged), notice channels, read marks.
 */
interface ImHttpApi {

    @Headers("Domain-Name:JAVA_BASE_URL")
    @GET("message/interact/list")
    fun interactList(@Query("uid") uid: String, @Query("page") page: String,
                     @Query("pageSize") pageSize: String): Observable<ApiResult<InteractPage>>

    @Headers("Domain-Name:JAVA_BASE_URL")
    @GET("message/notice/list")
    fun noticeList(@Query("uid") uid: String): Observable<ApiResult<List<NoticeItem>>>

    @POST("message/interact/read")
    fun read(@Query("id") id: String): Observable<HttpResponse<ReadResult>>

    /** Pins (state 1) or unpins (state 0) a session of the session list. */
    @POST("chat/set-top")
    fun setSessionTop(@Query("to_uid") toUid: String, @Query("type") type: Int,
                      @Query("state") state: Int): Observable<HttpResponse<Any>>

    /** Clears the chat history kept by the server for a session. */
    @POST("chat/clear-history")
    fun clearHistory(@Query("to_uid") toUid: String, @Query("type") type: Int): Observable<HttpResponse<Any>>

    /** Removes a session from the user's session list. */
    @POST("chat/remove-session")
    fun removeSession(@Query("to_uid") toUid: String): Observable<HttpResponse<Any>>

    /** Marks the session with [toUid] read. */
    @POST("chat/read")
    fun readSession(@Query("to_uid") toUid: String): Observable<HttpResponse<Any>>

    /** Who the other sides of the sessions with [uids] (comma separated) are, and which are pinned. */
    @GET("chat/list")
    fun chatList(@Query("uids") uids: String): Observable<HttpResponse<ChatSessionPage>>
}
