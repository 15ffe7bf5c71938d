package com.welreno.im.http

import com.obtenia.ydlcommon.data.http.ApiResult
import com.welreno.im.ui.message.NoticeRequest
import com.welreno.im.ui.page.fragment.chat.NoticeBean
import io.reactivex.Observable

/** Where the message screens get their API from. */
object ImMessageRepository {
    /** The same repository, under the name the Java screens use. */
    @JvmField
    val repository: ImMessageRepository = this

    /** The same repository, under the name the session list uses. */
    @JvmField
    val instance: ImMessageRepository = this

    @JvmStatic
    fun getInstance(): ImMessageRepository = this

    val msgHome: ImApi by lazy { ImApi() }

    /** The user's notice channels, each with its latest notice and unread count. */
    fun getNoticeMessage2(request: NoticeRequest): Observable<ApiResult<List<NoticeBean>>> =
        HttpClient.getInstance().getNoticeList(request)
}
