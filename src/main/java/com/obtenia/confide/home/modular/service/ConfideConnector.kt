/*
 * Sends one connect request for a listener and acts on the reply. connect builds the query from
 * the id, type, optional call type and the tell data's doctor id, runs the call on an IO thread
 * and handles the reply on the main thread. Success and error both hide the spinner first.
 * onConnect then opens the voice call screen, asks the user to confirm a phone number through
 * SwitchDialog, or shows a toast when neither a voice reply nor a number is usable.
 */
package com.obtenia.confide.home.modular.service

import android.annotation.SuppressLint
import android.app.Activity
import com.obtenia.audioim.AudioHomeActivity
import com.obtenia.audioim.widget.SwitchDialog
import com.obtenia.confide.home.bean.ConfideConnectResponse
import com.obtenia.confide.home.bean.ConnectParamJava
import com.obtenia.confide.home.http.ConfideHomeApi
import com.obtenia.confide.home.model.ConfideHomeModelImpl
import com.obtenia.webview.TellData
import com.obtenia.ydlcommon.data.http.ErrorConsumer
import com.obtenia.ydlcommon.ui.UiHelper
import com.obtenia.ydlnet.ApiClient
import com.welreno.common.tools.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Connects the user with a listener: asks the server to dial (auth/listen/dial) and follows its
 * answer, an in-app voice call (the call screen, AudioHomeActivity) or the platform's phone number
 * (confirmed in a SwitchDialog, then the dialer). The loading spinner the caller shows is hidden when the server
 * answers.
 */
class ConfideConnector {

    @SuppressLint("CheckResult")
    fun connect(id: Int, type: Int, activity: Activity, data: TellData?, callType: String?) {
        val param = ConnectParamJava(id.toString(), type.toString(), callType)
        val query = LinkedHashMap<String, String>()
        query["id"] = param.id
        query["type"] = param.type
        param.callType?.let { query["callType"] = it }
        // doctorId is sent only when the tell data has a non-empty doctor_id; a null tell data or
        // an empty id leaves the key out.
        data?.doctor_id?.takeIf { it.isNotEmpty() }?.let { query["doctorId"] = it }
        // unwrap throws ApiThrowable when the code is not success or the data is missing, so those
        // replies reach the ErrorConsumer branch and their message is shown as a toast.
        ApiClient.obtainApi(ConfideHomeApi::class.java).connectJava(query)
            .map { ConfideHomeModelImpl.unwrap(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The spinner is hidden before onConnect, so it is gone before the call screen or
                // dialog opens.
                UiHelper.hideLoading()
                onConnect(activity, type, it)
            }, object : ErrorConsumer() {
                override fun accept(msg: String) {
                    UiHelper.hideLoading()
                    ToastUtils.showToast(msg)
                }
            })
    }

    private fun onConnect(activity: Activity, type: Int, response: ConfideConnectResponse) {
        val detail = response.dialDetail
        val phone = detail?.phoneNu
        val expert = detail?.agoraExpertInfo
        // The voice screen opens only when the reply asks for voice and carries expert info; a
        // voice reply without expert info falls through to the phone path.
        if (response.connectType == ConfideConnectResponse.CONNECT_VOICE && expert != null) {
            AudioHomeActivity.start(activity, expert, type)
            return
        }
        if (phone.isNullOrEmpty()) {
            // Shows the server's dialReason, or the fixed fallback text when the detail or its
            // reason is null.
            ToastUtils.showToast(detail?.dialReason ?: "暂时无法接通，请稍后再试")
            return
        }
        confirmPhone(activity, type, phone)
    }

    private fun confirmPhone(activity: Activity, type: Int, phone: String) {
        // The reply can arrive after the page has closed, and in that case no dialog is shown.
        if (activity.isFinishing) return
        SwitchDialog(activity, type, PhoneDialCallback(phone, activity)).show()
    }
}
