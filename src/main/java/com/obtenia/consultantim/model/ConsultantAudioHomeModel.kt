/*
 * The consultation voice page's model passes the channel-token request straight on to AudioImApi.
 */
package com.obtenia.consultantim.model

import com.obtenia.audioim.http.AudioImApi
import com.obtenia.consultantim.bean.ListenTokenData
import com.obtenia.consultantim.command.ListenTokenCmd
import com.obtenia.consultantim.contract.ConsultantAudioHomeContract
import com.obtenia.ydlcommon.data.http.HttpResponse
import io.reactivex.Observable

/**
 * The consultation voice page's requests.
 */
class ConsultantAudioHomeModel : ConsultantAudioHomeContract.Model() {
    /**
     * The HttpResponse reaches the caller as it is, without any check of its code or data.
     */
    override fun listenToken(cmd: ListenTokenCmd): Observable<HttpResponse<ListenTokenData>> = AudioImApi.listenToken(cmd)
}
