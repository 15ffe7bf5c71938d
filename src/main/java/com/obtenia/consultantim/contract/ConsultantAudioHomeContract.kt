package com.obtenia.consultantim.contract

import com.obtenia.consultantim.bean.ListenTokenData
import com.obtenia.consultantim.command.ListenTokenCmd
import com.obtenia.ydl_av.chat.bean.AudioMessageBean
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.mvp.base.BaseModel
import com.obtenia.ydlcommon.mvp.base.MvpView
import io.reactivex.Observable

/**
 * The consultation voice page's MVP contract: the channel token and joining the channel.
 */
interface ConsultantAudioHomeContract {

    interface View : MvpView {
        /** The token to join the channel with; [isJoinChannel] joins it at once. */
        fun showToken(token: String?, isJoinChannel: Boolean)
    }

    interface Presenter {
        fun requestToken(consultantInfo: AudioMessageBean?, isJoinChannel: Boolean)

        fun onChannelJoined(channelName: String, agoraUid: String)

        fun getModel(): BaseModel
    }

    abstract class Model : BaseModel() {
        abstract fun listenToken(cmd: ListenTokenCmd): Observable<HttpResponse<ListenTokenData>>
    }
}
