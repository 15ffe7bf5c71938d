package com.welreno.im.http

import com.obtenia.ydlcommon.data.http.ApiResult
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.welreno.im.ImRequests
import com.welreno.im.api.ChatRequests
import com.welreno.im.api.request.ClearHistoryRequest
import com.welreno.im.api.request.RemoveSessionRequest
import com.welreno.im.api.request.SetSessionTopRequest
import com.welreno.im.api.bean.ReadResult
import com.welreno.im.data.param.ReadRequest
import com.welreno.im.ui.page.fragment.bean.InteractPage
import com.welreno.im.ui.param.InteractRequest
import com.obtenia.ydlnet.ApiProvider
import com.welreno.im.api.bean.ConsultResultBean
import com.welreno.im.api.bean.ExpertInfo
import com.obtenia.ydlcommon.utils.NetworkParamsUtils
import com.welreno.im.api.bean.InteractResponseBean
import com.welreno.im.bean.ImMessage
import com.welreno.im.bean.SystemMessage
import com.welreno.im.request.message.MessageIdRequest
import com.welreno.im.request.msg.PageRequest
import com.welreno.im.request.msg.TypeRequest
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The notice channels' messages: one page of a channel or of the system messages, marking one message read, marking a whole
 * channel read; and the consult data of an expert. Made with an expert's uid (and how reliable the
 * request must be), an ImApi is also that request's body.
 */
class ImApi internal constructor() {
    private var to_uid = 0
    private var reliable = 0

    constructor(toUid: Int, reliable: Int) : this() {
        this.to_uid = toUid
        this.reliable = reliable
    }

    private val api: Service
        get() = ApiProvider.getService(Service::class.java)

    /** The consult chat data of the expert that [request] names. */
    fun getAllChatMessage2(request: ImApi): Observable<HttpResponse<ConsultResultBean>> =
        ImRetrofitApi.instance.getExpertApi().getExpert(NetworkParamsUtils.getMaps(request))

    /** Deletes the session: the server's history of it, then its row. */
    fun deleteChat(request: ChatRequests.DeleteChat): Observable<HttpResponse<Any>> =
        HttpClient.getInstance().clearHistory(ClearHistoryRequest(request.toUid, request.type))
            .flatMap { HttpClient.getInstance().removeSession(RemoveSessionRequest(request.toUid)) }

    fun setTop(request: ChatRequests.TopChat): Observable<HttpResponse<Any>> =
        HttpClient.getInstance().setSessionTop(SetSessionTopRequest(request.toUid, request.type, request.state))

    fun markRead(request: ChatRequests.ReadChat): Observable<HttpResponse<Any>> = HttpClient.getInstance().readSession(request.toUid)

    fun getMessageList(request: PageRequest): Observable<HttpResponse<List<ImMessage>>> =
        api.messageList(request.page, request.msgType)

    /** One page of the system messages. */
    fun getSystemMessageList(request: PageRequest): Observable<HttpResponse<List<SystemMessage>>> =
        api.systemMessageList(request.page)

    /** One page of the user's interaction messages. */
    fun getInteractMessage2(request: InteractRequest): Observable<ApiResult<InteractPage>> =
        HttpClient.getInstance().getInteractList(request)

    /** Marks an interaction message read. */
    fun getAllChatMessage2(request: ImRequests.MessageRequests.ChatMessageRequest): Observable<HttpResponse<ReadResult>> =
        HttpClient.getInstance().send(ReadRequest(request.id))

    fun markRead(request: MessageIdRequest): Observable<HttpResponse<InteractResponseBean>> =
        api.markRead(request.id)

    fun markAllRead(request: TypeRequest): Observable<HttpResponse<ExpertInfo>> =
        api.markAllRead(request.type)

    internal interface Service {
        @GET("message/list")
        fun messageList(@Query("page") page: String, @Query("type") type: Int): Observable<HttpResponse<List<ImMessage>>>

        @GET("message/system-list")
        fun systemMessageList(@Query("page") page: String): Observable<HttpResponse<List<SystemMessage>>>

        @POST("message/read")
        fun markRead(@Query("id") id: String?): Observable<HttpResponse<InteractResponseBean>>

        @POST("message/read-all")
        fun markAllRead(@Query("type") type: Int): Observable<HttpResponse<ExpertInfo>>
    }
}
