/*
 * Runs the call-setup requests between the view and the model and records each outcome. dial and
 * pushNotice both query the model on an io thread and handle the result on the main thread. Each
 * writes a timestamped line to confide.log, and a failure sets CallStateManager back to false.
 * dial also drives the view's loading indicator and passes the number to the view on success.
 * pushNotice additionally reports each outcome through RemoteLogger. startRtcChat fills an
 * RtcChatConfig from the current user id and the given signaling token, for the view to log in with.
 */
package com.obtenia.audioim.presenter

import android.annotation.SuppressLint
import com.obtenia.audioim.contract.AudioHomeContract
import com.obtenia.audioim.http.command.ConnectCommand
import com.obtenia.audioim.http.command.NoticePushCommand
import com.obtenia.audioim.model.AudioHomeModel
import com.obtenia.audioim.utils.FileLogger
import com.obtenia.ydl_av.chat.bean.RtcChatConfig
import com.obtenia.ydlcommon.mvp.base.BasePresenter
import com.obtenia.ydlcommon.router.CommonModule
import com.obtenia.ydlcommon.utils.LogUtils
import com.obtenia.ydlcommon.utils.console.ConsoleLogHolder
import com.obtenia.ydlcommon.utils.log.CallStateManager
import com.obtenia.ydlcommon.utils.log.RemoteLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar

class AudioHomePresenterImpl : AudioHomeContract.AudioHomeContractPresenter,
    BasePresenter<AudioHomeContract.AudioHomeApi, AudioHomeContract.AudioHomeView>() {
    /**
     * Returns a new AudioHomeModel on every call; the requests below reach it through getModel().
     */
    override fun createModel(): AudioHomeContract.AudioHomeApi {
        return AudioHomeModel()
    }

    /**
     * The Disposable returned by subscribe is not kept, which is what the CheckResult suppression
     * covers.
     */
    @SuppressLint("CheckResult")
    override fun dial(cmd: ConnectCommand) {
        getModel().getAXBPhone(cmd).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                getView().showLoading()
            }
            .doAfterTerminate {
                // doAfterTerminate runs after either the success or the error handler, so the
                // loading indicator is hidden on both paths.
                getView().hideLoading()
            }
            .subscribe({
                val stringBuilder = StringBuilder()
                // The code is compared as the string "200" here, while pushNotice compares an Int.
                // Success needs code "200", dialStatus 0 and callConnectType 1. Missing fields
                // default to -1 and so count as failure. For example, code "200", dialStatus 0 and
                // callConnectType 2 takes the inner else branch and logs dialReason.
                if (it.code == "200") {
                    if ((it.data?.dialDetail?.dialStatus ?: -1) == 0) {
                        //成功连接，会有通话进去 视图状态
                        if ((it.data?.dialDetail?.callConnectType ?: -1) == 1) {
                            // A null phoneNu reaches the view as "". The return@subscribe that
                            // follows skips the shared failure logging and the call-state reset
                            // below.
                            getView().onDialed(it.data?.dialDetail?.phoneNu ?: "")
                            FileLogger.write("连接成功,连接状态：${it.data?.dialDetail?.dialStatus}" + "-------Time:" + FileLogger.dateFormat().format(Calendar.getInstance().time), "confide.log", true)
                            return@subscribe;
                        } else {
                            ConsoleLogHolder.log(it.data?.dialDetail?.dialReason ?: "连接失败")
                            stringBuilder.append("连接状态：").append(it.data?.dialDetail?.dialStatus).append("失败原因：").append(it.data?.dialDetail?.dialReason)
                        }
                    } else {
                        ConsoleLogHolder.log(it.data?.dialDetail?.dialReason ?: "连接失败")
                        stringBuilder.append("连接状态：").append(it.data?.dialDetail?.dialStatus).append("失败原因：").append(it.data?.dialDetail?.dialReason)
                    }
                } else {
                    ConsoleLogHolder.log(it.data?.dialDetail?.dialReason ?: "连接失败")
                    stringBuilder.append("连接状态：").append(it.data?.dialDetail?.dialStatus).append("失败原因：").append(it.data?.dialDetail?.dialReason)
                }
                // All three failure branches end here: the status and reason line gets a
                // timestamp, is written to confide.log, and the call state is cleared.
                stringBuilder.append("-------Time:").append(FileLogger.dateFormat().format(Calendar.getInstance().time))
                FileLogger.write(stringBuilder.toString(), "confide.log", true)
                CallStateManager.getInstance().update(false)
            }, {
                // A request error is logged and clears the call state; the view is told nothing
                // beyond hideLoading.
                LogUtils.logError(it.message)
                FileLogger.write("连接状态：${it.message}" + "-------Time:" + FileLogger.dateFormat().format(Calendar.getInstance().time), "confide.log", true)
                CallStateManager.getInstance().update(false)
            })
    }

    @SuppressLint("CheckResult")
    override fun pushNotice(param: NoticePushCommand) {
        getModel().noticeServerPush(param).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only code 200 counts as success, and it leaves the call state as it is. Any
                // other code logs msg locally and remotely and clears the call state.
                if (it.code == 200) {
                    FileLogger.write("通知服务端发送推送成功" + "-------Time:" + FileLogger.dateFormat().format(Calendar.getInstance().time), "confide.log", true)
                    RemoteLogger.getInstance().track("Agora", "通知服务端发送推送成功" + "----接口：push/notify/doctor ---Time:" + FileLogger.dateFormat().format(Calendar.getInstance().time))
                } else {
                    LogUtils.logMessage(it.msg)
                    FileLogger.write("通知服务端发送推送失败${it.msg}" + "-------Time:" + FileLogger.dateFormat().format(Calendar.getInstance().time), "confide.log", true)
                    RemoteLogger.getInstance().track("Agora", "通知服务端发送推送失败${it.msg}--接口：push/notify/doctor -----Time:" + FileLogger.dateFormat().format(Calendar.getInstance().time))
                    CallStateManager.getInstance().update(false);
                }

            }, {
                // The error path mirrors the non-200 branch: both logs are written and the call
                // state is cleared.
                FileLogger.write("通知服务端发送推送失败${it.message}" + "-------Time:" + FileLogger.dateFormat().format(Calendar.getInstance().time), "confide.log", true)
                RemoteLogger.getInstance().track("Agora", "通知服务端发送推送失败${it.message}--接口：push/notify/doctor -----Time:" + FileLogger.dateFormat().format(Calendar.getInstance().time))
                CallStateManager.getInstance().update(false);
                LogUtils.logMessage(it.message)
            })
    }

    override fun startRtcChat(signalingToken: String) {
        getView().showLoading()
        val rtcChatConfig = RtcChatConfig()
        rtcChatConfig.appId = "YOUR_AGORA_APP_ID"
        // The account is the current user's uid as text. uid is 0 and deviceID is empty. Retries
        // are set to 3 attempts with 30 seconds.
        rtcChatConfig.account = CommonModule.ydlCommonRoute.getUid().toString()
        rtcChatConfig.token = signalingToken
        rtcChatConfig.uid = 0
        rtcChatConfig.deviceID = ""
        rtcChatConfig.retry_time_in_s = 30
        rtcChatConfig.retry_count = 3
        getView().loginRtm(rtcChatConfig)
    }
}
