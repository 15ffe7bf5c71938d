/*
 * Requests a listen token for a consultant audio channel on behalf of the logged-in user and
 * passes it to the view. requestToken builds a ListenTokenCmd from the user's uid and the
 * message's channelId, sends it through AudioImApi on the io scheduler and delivers the token to
 * the view on the main thread. Failures go to IgnoreErrorConsumer, which drops them, so the view
 * hears nothing on error.
 */
package com.obtenia.consultantim.presenter

import android.annotation.SuppressLint
import com.obtenia.audioim.http.AudioImApi
import com.obtenia.consultantim.bean.ListenTokenData
import com.obtenia.consultantim.command.ListenTokenCmd
import com.obtenia.consultantim.contract.ConsultantAudioHomeContract
import com.obtenia.consultantim.model.ConsultantAudioHomeModel
import com.obtenia.ydl_av.chat.bean.AudioMessageBean
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.modular.ModuleRouter
import com.obtenia.ydlcommon.mvp.base.BaseModel
import com.obtenia.ydlcommon.mvp.base.BasePresenter
import com.welreno.user.api.service.IUserService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * 咨询语音聊天
 */
class ConsultantAudioHomePresenterImpl : BasePresenter<BaseModel, ConsultantAudioHomeContract.View>(), ConsultantAudioHomeContract.Presenter {
    override fun createModel(): ConsultantAudioHomeContract.Model = ConsultantAudioHomeModel()

    /**
     * Each call builds a fresh ConsultantAudioHomeModel through createModel.
     */
    override fun getModel(): BaseModel = createModel()

    @SuppressLint("CheckResult")
    override fun requestToken(consultantInfo: AudioMessageBean?, isJoinChannel: Boolean) {
        // With no logged-in user or no user info the method returns before any request, so
        // showToken is not called.
        var uid = if (ModuleRouter.getService(IUserService::class.java).isLogin && ModuleRouter.getService(IUserService::class.java).userInfo != null)
            ModuleRouter.getService(IUserService::class.java).userInfo?.uid
        else return
        // The same uid fills both account and uid, while channelId stays null when consultantInfo
        // is null.
        val cmd = ListenTokenCmd().apply {
            type = "TOKEN"
            account = "$uid"
            this.uid = "$uid"
            this.channelId = consultantInfo?.channelId
        }
        // isJoinChannel is not sent with the request; it is handed back unchanged to showToken
        // with the token.
        AudioImApi.listenToken(cmd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<HttpResponse<ListenTokenData>> { responses ->
                    (view as ConsultantAudioHomeContract.View).showToken(responses.data.token, isJoinChannel)
                }, IgnoreErrorConsumer.instance)
    }

    /**
     * 进入频道
     */
    override fun onChannelJoined(channelName: String, agoraUid: String) {
    }

    /**
     * 忽略错误的Consumer
     */
    private class IgnoreErrorConsumer<T> : Consumer<T> {
        @Throws(Exception::class)
        override fun accept(t: T) {
            // As the error consumer it receives a Throwable, which is cast and passed to the empty
            // onError, so the failure ends here.
            this.onError(t as Throwable)
        }

        fun onError(e: Throwable) {

        }

        companion object {
            /**
             * One shared instance typed over Any serves every subscription.
             */
            val instance = IgnoreErrorConsumer<Any>()
        }
    }
}
