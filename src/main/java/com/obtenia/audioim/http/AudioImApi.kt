package com.obtenia.audioim.http

import com.obtenia.consultantim.bean.ListenTokenData
import com.obtenia.consultantim.command.ListenTokenCmd
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlnet.ApiClient
import io.reactivex.Observable

/**
 * The voice call requests the consultation pages make (over AudioNetAPi).
 */
object AudioImApi {
    /** The token of the consultation's voice channel (listen/token). */
    @JvmStatic
    fun listenToken(cmd: ListenTokenCmd): Observable<HttpResponse<ListenTokenData>> =
        ApiClient.obtainApi(AudioNetAPi::class.java).listenToken(cmd.toFields()).map {
            HttpResponse(it.code, it.msg, ListenTokenData().apply { token = it.data?.token })
        }
}
