package com.obtenia.confide.home.modular.service

import android.annotation.SuppressLint
import android.app.Activity
import com.obtenia.confide.home.http.ConfideHomeApi
import com.obtenia.confide.utils.LoginHelper
import com.obtenia.ydlcommon.data.http.ErrorConsumer
import com.obtenia.ydlnet.ApiClient
import com.welreno.common.tools.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Confide actions the pages share.
 */
class ConfideModularService {

    /**
     * Checks the listener's line (auth/listen/dialchangestatus) before a confide: when the listener
     * can take it (online, or the user still has time with them) [onAvailable] runs, otherwise the
     * user is told why. Needs a signed-in user. [type] and [tellData] are those of the confide
     * being started (passed on to [onAvailable]'s caller as it knows them).
     */
    @SuppressLint("CheckResult")
    fun checkConfideStatus(id: Int, type: Int, activity: Activity, tellData: String?, onAvailable: () -> Unit) {
        if (!LoginHelper.loginByOneKeyLogin(activity, true)) return
        ApiClient.obtainApi(ConfideHomeApi::class.java).getDialStatus(id.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ reply ->
                if (activity.isFinishing) return@subscribe
                if (reply.code != "200") {
                    ToastUtils.showToast(reply.msg ?: "暂时无法倾诉")
                    return@subscribe
                }
                val status = reply.data
                val remaining = status?.remainingTime?.remainingTime ?: 0L
                when {
                    status?.confideLine == 1 || status?.confideLine == 4 || remaining > 0 -> onAvailable()
                    status?.confideLine == 3 -> ToastUtils.showToast("对方正在通话中，请稍后再试")
                    else -> ToastUtils.showToast("对方已离线")
                }
            }, object : ErrorConsumer() {
                override fun accept(msg: String) {
                    ToastUtils.showToast(msg)
                }
            })
    }

    /** Starts a consult (confide) with the listener: the same check as [checkConfideStatus]. */
    fun openConsult(id: Int, type: Int, activity: Activity, tellData: String?, onAvailable: () -> Unit) =
        checkConfideStatus(id, type, activity, tellData, onAvailable)
}
