package com.welreno.im.http

import com.obtenia.ydlcommon.data.http.ApiResult
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlnet.ApiProvider
import com.welreno.im.api.bean.ReadResult
import com.welreno.im.api.request.ClearHistoryRequest
import com.welreno.im.api.request.RemoveSessionRequest
import com.welreno.im.api.request.SetSessionTopRequest
import com.welreno.im.data.param.ReadRequest
import com.welreno.im.ui.page.fragment.bean.InteractPage
import com.welreno.im.ui.page.fragment.bean.NoticeItem
import com.welreno.im.ui.page.fragment.chat.ChatSessionPage
import com.welreno.im.ui.param.InteractListRequest
import com.welreno.im.ui.param.NoticeListRequest
import io.reactivex.Observable

/**
 * The IM module's HTTP calls, on the app's API client (ApiProvider).
 */
class HttpClient private constructor() {

    private val api: ImHttpApi
        get() = ApiProvider.getService(ImHttpApi::class.java)

    fun getInteractList(request: InteractListRequest): Observable<ApiResult<InteractPage>> =
        api.interactList(request.uid, request.page, request.pageSize)

    fun getNoticeList(request: NoticeListRequest): Observable<ApiResult<List<NoticeItem>>> =
        api.noticeList(request.uid)

    /** Marks an interaction message read. */
    fun send(request: ReadRequest): Observable<HttpResponse<ReadResult>> = api.read(request.id)

    fun setSessionTop(request: SetSessionTopRequest): Observable<HttpResponse<Any>> =
        api.setSessionTop(request.toUid, request.type, request.state)

    fun clearHistory(request: ClearHistoryRequest): Observable<HttpResponse<Any>> =
        api.clearHistory(request.toUid, request.type)

    fun removeSession(request: RemoveSessionRequest): Observable<HttpResponse<Any>> =
        api.removeSession(request.toUid)

    /** Who the other sides of the sessions with [uids] (comma separated) are, and which sessions are pinned. */
    fun getChatList(uids: String): Observable<HttpResponse<ChatSessionPage>> = api.chatList(uids)

    /** Marks the session with [toUid] read. */
    fun readSession(toUid: String): Observable<HttpResponse<Any>> = api.readSession(toUid)

    companion object {
        private val INSTANCE = HttpClient()

        @JvmStatic
        fun getInstance(): HttpClient = INSTANCE
    }
}
