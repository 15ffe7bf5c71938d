/*
 * Implements the voice call's two requests on AudioNetAPi, which is obtained from ApiClient for
 * each call. The dial request sends three of the command's values as a map, and the push notice
 * sends the whole command as a JSON body.
 */
package com.obtenia.audioim.model

import com.google.gson.Gson
import com.obtenia.audioim.bean.ConnectResult
import com.obtenia.audioim.contract.AudioHomeContract
import com.obtenia.audioim.http.AudioNetAPi
import com.obtenia.audioim.http.command.ConnectCommand
import com.obtenia.audioim.http.command.NoticePushCommand
import com.obtenia.ydlcommon.data.http.ApiResponse
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlnet.ApiClient
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * The voice call requests on the Java host (AudioNetAPi).
 */
class AudioHomeModel : AudioHomeContract.AudioHomeApi {

    private fun api(): AudioNetAPi = ApiClient.obtainApi(AudioNetAPi::class.java)

    /**
     * Only id, type and isCheckStatus go into the map passed to connectListen.
     */
    override fun getAXBPhone(cmd: ConnectCommand): Observable<ApiResponse<ConnectResult>> =
        api().connectListen(mapOf("id" to cmd.id, "type" to cmd.type, "isCheckStatus" to cmd.isCheckStatus))

    /**
     * A new Gson serializes the command, inherited fields included. By Gson's default, fields left
     * null are omitted from the JSON.
     */
    override fun noticeServerPush(param: NoticePushCommand): Observable<HttpResponse<Any>> =
        api().noticeServerPush(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(param)))
}
