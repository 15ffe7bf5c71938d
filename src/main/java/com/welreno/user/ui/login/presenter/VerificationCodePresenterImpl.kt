/*
 * Presenter of the sms-code page, attached to its view as soon as it is built. Every request runs
 * on the io scheduler and reports back on the main thread. A reply counts as success only when its
 * code is 200; otherwise its msg is shown as a toast. The verify and bind requests show loading
 * from subscription until the request ends, whether it succeeds or fails. Rejected codes are
 * cleared from the input so the user can type a new one.
 */
package com.welreno.user.ui.login.presenter

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.mvp.base.SimplePresenter
import com.obtenia.ydlcommon.utils.ActivityStackHolder
import com.obtenia.ydlnet.ApiProvider
import com.welreno.common.tools.ToastUtils
import com.welreno.user.AccountConfig
import com.welreno.user.ImAccountHelper
import com.welreno.user.PhoneVerificationInit
import com.welreno.user.UserSessionHelper
import com.welreno.user.http.UserApi
import com.welreno.user.http.request.BindPhoneJavaParam
import com.welreno.user.ui.login.contract.VerificationContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Sends and checks the sms codes of the code page. A code sent records its time for the phone, so
 * the page can hold back resending for 60 seconds.
 */
class VerificationCodePresenterImpl(view: VerificationContract.View2) :
        SimplePresenter<VerificationContract.View2>(), VerificationContract.Presenter {

    /**
     * The view is attached at construction, before any method here reads mView.
     */
    init {
        attachView(view)
    }

    /**
     * Fetched from ApiProvider each time it is used.
     */
    private val api: UserApi
        get() = ApiProvider.getService(UserApi::class.java)

    /**
     * Same body form as LoginModel's; verifyCode passes it a plain map, which becomes
     * {"phone":…,"countryCode":…,"code":…}.
     */
    private fun json(param: Any): RequestBody =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(param))

    override fun sendCode(phone: String, countryCode: String) {
        send(api.sendLoginMsgCode(phone, countryCode)) {
            ActivityStackHolder.setSendTime(phone, System.currentTimeMillis())
        }
    }

    override fun sendBindCode(phone: String, countryCode: String) {
        send(api.sendResetCode(phone, countryCode)) {
            ActivityStackHolder.setBindSendTime(phone, System.currentTimeMillis())
        }
    }

    /**
     * Shared by both send methods. onSent, which records the send time, and the countdown run only
     * on code 200. A non-200 reply or an error records no time and starts no countdown, so the
     * user can ask for a code again straight away.
     */
    @SuppressLint("CheckResult")
    private fun send(request: Observable<HttpResponse<Any>>, onSent: () -> Unit) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.code == 200) {
                        onSent()
                        // The countdown length comes from AccountConfig, not from the reply.
                        mView.startCountdown(AccountConfig.smsCountdownSeconds)
                    } else {
                        ToastUtils.showToast(it.msg)
                    }
                }, {
                    ToastUtils.showToast(it.message)
                })
    }

    @SuppressLint("CheckResult")
    override fun verifyCode(phone: String, countryCode: String, code: String) {
        // Login by code sends a JSON body, while the reset check sends its three values as
        // separate arguments.
        val body = HashMap<String, String>()
        body["phone"] = phone
        body["countryCode"] = countryCode
        body["code"] = code
        api.loginByMsgCode(json(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { mView.showLoading(true) }
                .doAfterTerminate { mView.showLoading(false) }
                .subscribe({
                    val user = it.data
                    // A 200 reply without data is treated as a failure.
                    if (it.code == 200 && user != null) {
                        // firstLogin 1 means this login created the account: the new-user flag is
                        // set and the registration is tracked before the session is saved.
                        if (user.firstLogin == 1) {
                            PhoneVerificationInit.isNewUser = true
                            mView.trackRegisterClick()
                        }
                        // The login info and IM account are saved before login(user), and goToMain
                        // runs only after all three.
                        UserSessionHelper.saveLoginInfo(user)
                        ImAccountHelper.saveAccount(user)
                        UserSessionHelper.login(user)
                        mView.goToMain()
                    } else {
                        ToastUtils.showToast(it.msg)
                        mView.clearPhoneCode()
                    }
                }, {
                    ToastUtils.showToast(it.message)
                    mView.clearPhoneCode()
                })
    }

    @SuppressLint("CheckResult")
    override fun verifyBindCode(phone: String, countryCode: String, code: String) {
        api.checkResetCode(phone, countryCode, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { mView.showLoading(true) }
                .doAfterTerminate { mView.showLoading(false) }
                .subscribe({
                    if (it.code == 200) {
                        // The checked code is handed on for the step that sets the new password.
                        mView.navigateWithCode(code)
                    } else {
                        ToastUtils.showToast(it.msg)
                        mView.clearPhoneCode()
                    }
                }, {
                    ToastUtils.showToast(it.message)
                    mView.clearPhoneCode()
                })
    }

    @SuppressLint("CheckResult")
    override fun submitBindPhone(param: BindPhoneJavaParam) {
        api.bindPhone(json(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { mView.showLoading(true) }
                .doAfterTerminate { mView.showLoading(false) }
                .subscribe({
                    // Only code 200 counts as bound; any other reply shows its msg and clears the
                    // entered code.
                    if (it.code == 200) {
                        ToastUtils.showToast("手机号绑定成功")
                        mView.onBindPhoneSuccess()
                    } else {
                        ToastUtils.showToast(it.msg)
                        mView.clearPhoneCode()
                    }
                }, {
                    ToastUtils.showToast(it.message)
                })
    }
}
