/*
 * Drives the login screen's network flows: QQ or WeChat authorization, one-tap phone login,
 * phone-number checks, phone binding and a vendor-config lookup. Each public method starts an
 * RxJava stream from the model or UserHttpClient and reports results to the view on the main
 * thread. The login paths store the session with UserSessionHelper before announcing the login. A
 * first login (firstLogin == 1) sets the shared PhoneVerificationInit.isNewUser flag before the
 * view is sent to registration.
 */
package com.welreno.user.ui.login.presenter

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import com.umeng.socialize.bean.SHARE_MEDIA
import com.obtenia.ydlcommon.mvp.base.BasePresenter
import com.obtenia.ydlcommon.route.ChannelConfig
import com.obtenia.ydlcommon.utils.ActivityStackHolder
import com.obtenia.ydlcommon.utils.AnalyticsUtils
import com.obtenia.ydlcommon.utils.ToastHelper
import com.welreno.common.tools.ToastUtils
import com.welreno.user.api.UserApi
import com.welreno.user.http.UserHttpClient
import com.welreno.user.http.request.BindPhoneJavaParam
import com.welreno.user.http.request.CheckAliAuthParam
import com.welreno.user.http.request.PhoneLoginAutoParam
import com.welreno.user.PhoneVerificationInit
import com.welreno.user.UserSessionHelper
import com.welreno.user.ui.login.contract.LoginContract
import com.welreno.user.ui.login.model.LoginModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal

class LoginPresenterImpl(view: LoginContract.View) : BasePresenter<LoginContract.Model, LoginContract.View2>(), LoginContract.Presenter {

    /**
     * Used only by autoLogin2 on a 200 response; it requires data.userInfo and data.uid to be
     * non-null.
     */
    private fun handleLoginSuccess(data: UserApi.UserInfo2) {
        // The phone and country code are copied to the shared ActivityStackHolder only when the
        // phone is non-empty, so an empty phone leaves earlier values in place.
        if (!TextUtils.isEmpty(data.userInfo!!.phone)) {
            ActivityStackHolder.instance.phone = data.userInfo!!.phone
            ActivityStackHolder.instance.countryCode = data.userInfo!!.country_code
        }
        // uid 可能带小数部分(如 "123.0"),转成普通整数字符串
        val uid = data.uid!!
        if (uid.contains(".")) {
            // BigDecimal rewrites the text in plain form, for example "1.23E5" becomes "123000",
            // while "123.0" stays "123.0" until the suffix step below.
            var dataUid = BigDecimal(data.uid).toPlainString()
            if (dataUid.endsWith(".0")) {
                // For example, "123.0" becomes "123".
                dataUid = dataUid.replace(".0", "")
            }
            // Both copies of the uid are rewritten, so the saved session and the login
            // announcement carry the same string.
            data.userInfo!!.uid = dataUid
            data.uid = dataUid
        }
        // The session is stored before UserSessionHelper.login announces it, so the two calls must
        // stay in this order.
        UserSessionHelper.saveLoginInfo(data)
        ToastHelper.logWriter().logMessage("登录成功")
        UserSessionHelper.login(data)
    }

    /**
     * Supplies the model through getLoginApi, which builds a new LoginModel.
     */
    override fun createModel(): LoginContract.Model = getLoginApi()

    @SuppressLint("CheckResult")
    override fun loginWithThirdParty(activity: Activity, media: SHARE_MEDIA){
        // Any media other than QQ is logged as a WeChat login.
        val logPos = if (media == SHARE_MEDIA.QQ) "qq_login" else "wx_login"
        AnalyticsUtils.StatsSender.send("login_main|login_click", logPos)
        //授权后拉取用户信息
        UserHttpClient.instance.authorizeShare(activity, media)
            .doOnSubscribe {
                // Loading is shown on subscribe and hidden after completion or error; the
                // subscriber also hides it, so hideLoading can run twice.
                view!!.showLoading()
            }
            .doAfterTerminate {
                view!!.hideLoading()
            }
            .observeOn(Schedulers.io())
            .flatMap {
                UserHttpClient.instance.thirdPartJavaLogin(it)
            }
            .doOnNext {
                // The session is saved here, before the main-thread subscriber calls
                // UserSessionHelper.login, in the same save-then-announce order as
                // handleLoginSuccess.
                UserSessionHelper.saveLoginInfo(it.data)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view!!.hideLoading()
                if (it == null || it.data == null) {
                    ToastUtils.showToast(it.msg)
                    return@subscribe
                }
                // The QQ and WeChat branches differ only in the registration event name. A new
                // user is sent to registration and a returning user gets a success event, then
                // both reach the login and showUserInfo calls.
                if (media == SHARE_MEDIA.QQ) {
                    if (it.data.firstLogin == 1) {
                        PhoneVerificationInit.isNewUser = true
                        view!!.onRegisterClick(it.data.uid, "qq_register_click")
                    } else {
                        AnalyticsUtils.StatsSender.send("login_main|login_success_click", it.data.uid!!, logPos)
                    }
                } else {
                    if (it.data.firstLogin == 1) {
                        PhoneVerificationInit.isNewUser = true
                        view!!.onRegisterClick(it.data.uid, "wx_register_click")
                    } else {
                        AnalyticsUtils.StatsSender.send("login_main|login_success_click", it.data.uid!!, logPos)
                    }
                }
                UserSessionHelper.login(it.data)
                view!!.showUserInfo(it.data.userInfo!!)
                ToastHelper.logWriter().logMessage(media.name + "登录成功")
            }, {
                // Errors from authorization or from the backend show a toast only when the
                // throwable has a message.
                view!!.hideLoading()
                it.message?.let { msg -> ChannelConfig.showToast(msg) }
            })
    }

    @SuppressLint("CheckResult")
    override fun bindPhone3(param: BindPhoneJavaParam) {
        val responseObservable = model.bindPhone(param)
        responseObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                view!!.setLoading(true)
            }
            .doAfterTerminate {
                view!!.setLoading(false)
            }
            .subscribe({
                // Only code 200 counts as a successful binding; any other code shows the server's
                // msg, and a stream error shows the exception message.
                if (it.code == 200) {
                    ToastUtils.showToast("手机号绑定成功")
                    view!!.onBindPhoneSuccess()
                } else {
                    ToastUtils.showToast(it.msg)
                }
            }, {
                ToastUtils.showToast(it.message)
            })
    }

    @SuppressLint("CheckResult")
    override fun checkAliAuth2(param:CheckAliAuthParam){
        val responseObservable = model.checkAliAuth(param)
        // No loading state is shown here. A missing payload and a stream error both end in
        // onLoginFailed, while a payload passes its vendorConfigDTOs to the view.
        responseObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if(it ==null ||it.data == null){
                    view!!.onLoginFailed()
                    return@subscribe
                }
                view!!.showVendorConfig(it.data.vendorConfigDTOs)
            },{
                view!!.onLoginFailed()
            })
    }
    @SuppressLint("CheckResult")
    override fun autoLogin2(param: PhoneLoginAutoParam) {
        // The click event is sent before the request, so it is logged whether or not the login
        // succeeds.
        AnalyticsUtils.StatsSender.send("login_main|login_click", "direct_login")
        val responseObservable = model.autoLogin(param)
        responseObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                view!!.setLoading(true)
            }
            .doAfterTerminate {
                view!!.setLoading(false)
            }
            .subscribe({
                if (it.code == 200) {
                    // The session is saved and announced before the registration branch, so a
                    // first-time user is already logged in when onRegisterClick runs.
                    handleLoginSuccess(it.data)
                    if (it.data.firstLogin == 1) {
                        PhoneVerificationInit.isNewUser = true
                        view!!.onRegisterClick(it.data.uid, "aliyun_register_click")
                    } else {
                        AnalyticsUtils.StatsSender.send("login_main|login_success_click", it.data.uid!!, "direct_login")
                    }
                    // Reached for both new and returning users after a 200 response.
                    view!!.onLoginSuccess()
                }
                else {
                    view!!.onLoginFailed()
                }
            }, {
                view!!.onLoginFailed()
            })
    }

    fun getLoginApi(): LoginContract.Model = LoginModel()

    @SuppressLint("CheckResult")
    override fun checkPhone(phone: String, countryCode: String, isBindPhone: Boolean) {
        // Loading is turned on here rather than in doOnSubscribe, so each early exit below turns
        // it off itself; the showPhoneStatus path does not call setLoading(false) in this method.
        view!!.setLoading(true)
        model.checkPhoneStatus(phone, countryCode).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A missing payload or any code other than 200 ends with the server message as a
                // toast.
                if (it == null || it.data == null || it.code != 200) {
                    ToastUtils.showToast(it.msg)
                    view!!.setLoading(false)
                    return@subscribe
                }
                // When binding, a registered number ends in showRegistered. Otherwise a doctor
                // number ends in showDoctorTip. Every other case falls through to showPhoneStatus.
                if (isBindPhone) {
                    if (it.data.isRegistered == 1) {
                        view!!.setLoading(false)
                        view!!.showRegistered()
                        return@subscribe
                    }
                } else {
                    if (it.data.isDoctor == 1) {
                        view!!.setLoading(false)
                        view!!.showDoctorTip()
                        return@subscribe
                    }
                }
                view!!.showPhoneStatus(it.data, phone)
            }, {
                // A stream error clears loading and shows a toast only when the error has a
                // non-empty message.
                view!!.setLoading(false)
                if (it != null && !TextUtils.isEmpty(it.message)) {
                    ChannelConfig.showToast(it.message!!)
                }
            })
    }
}
