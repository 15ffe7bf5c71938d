package com.obtenia.audioim.contract

import com.obtenia.audioim.bean.ConnectResult
import com.obtenia.audioim.http.command.ConnectCommand
import com.obtenia.audioim.http.command.NoticePushCommand
import com.obtenia.ydl_av.chat.bean.RtcChatConfig
import com.obtenia.ydlcommon.data.http.ApiResponse
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.mvp.base.MvpView
import io.reactivex.Observable

/**
 * The voice call page's MVP contract: dialling a listener (through the platform's phone number
 * when the call is switched to the phone), telling the server to push the call to the listener and
 * starting the in-app voice chat.
 */
interface AudioHomeContract {

    interface AudioHomeView : MvpView {
        fun showLoading()

        fun hideLoading()

        /** The call goes through the phone: [phone] is the number to dial. */
        fun onDialed(phone: String)

        /** Logs in to the call signalling (RTM) with [config]. */
        fun loginRtm(config: RtcChatConfig)
    }

    interface AudioHomeContractPresenter {
        fun dial(cmd: ConnectCommand)

        fun pushNotice(param: NoticePushCommand)

        fun startRtcChat(signalingToken: String)
    }

    /** The call requests. */
    interface AudioHomeApi {
        /** Dials the listener (auth/listen/dial); the reply tells how the call connects. */
        fun getAXBPhone(cmd: ConnectCommand): Observable<ApiResponse<ConnectResult>>

        /** Asks the server to push the call to the listener (push/notify/doctor). */
        fun noticeServerPush(param: NoticePushCommand): Observable<HttpResponse<Any>>
    }
}
