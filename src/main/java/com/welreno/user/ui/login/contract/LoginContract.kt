package com.welreno.user.ui.login.contract

import android.app.Activity
import com.mobile.auth.gatewayauth.model.VendorConfig
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.mvp.base.ModelMarker
import com.obtenia.ydlcommon.mvp.base.MvpPresenter
import com.obtenia.ydlcommon.mvp.base.MvpView
import com.umeng.socialize.bean.SHARE_MEDIA
import com.welreno.user.api.UserApi
import com.welreno.user.http.request.BindPhoneJavaParam
import com.welreno.user.http.request.CheckAliAuthParam
import com.welreno.user.http.request.PhoneLoginAutoParam
import com.welreno.user.http.response.PhoneStatus
import com.welreno.user.http.response.PhoneVerificationInit
import io.reactivex.Observable

/**
 * Login/registration screen (phone check, one-tap login, phone binding, QQ/WeChat login).
 */
interface LoginContract {

    interface Model : ModelMarker {
        fun bindPhone(param: BindPhoneJavaParam): Observable<HttpResponse<Any>>

        fun checkAliAuth(param: CheckAliAuthParam): Observable<HttpResponse<PhoneVerificationInit>>

        fun autoLogin(param: PhoneLoginAutoParam): Observable<HttpResponse<UserApi.UserInfo2>>

        fun checkPhoneStatus(phone: String, countryCode: String): Observable<HttpResponse<PhoneStatus>>
    }

    /** What the presenter reports to the screen. */
    interface View : MvpView {
        fun showLoading()

        fun hideLoading()

        fun setLoading(loading: Boolean)

        /** A login created the account; the position names the way it was created. */
        fun onRegisterClick(uid: String?, positionClick: String)

        fun showUserInfo(userInfo: UserApi.UserInfo2.UserInfo)

        fun onBindPhoneSuccess()

        fun onLoginFailed()

        fun showVendorConfig(configs: List<VendorConfig>)

        fun onLoginSuccess()

        /** The phone to bind already belongs to another account. */
        fun showRegistered()

        /** The phone belongs to an expert account. */
        fun showDoctorTip()

        fun showPhoneStatus(status: PhoneStatus, phone: String)
    }

    /** The screen's side: each presenter report is handled by the matching screen step. */
    interface View2 : View {
        fun onBindSuccess()

        fun showSuccessAnimation()

        fun onLoginFinished(result: PhoneStatus?, phone: String)

        /** Continues with the sms-code/password pages. */
        fun goToNextStep()

        fun onUserInfo(userInfo: UserApi.UserInfo2.UserInfo)

        fun trackPositionClick(click_name: String?, positionClick: String)

        fun onConfigLoaded(configDTOs: List<VendorConfig>)

        fun showAccountDialog()

        fun showExpertAccountDialog()

        override fun onRegisterClick(uid: String?, positionClick: String) = trackPositionClick(uid, positionClick)

        override fun showUserInfo(userInfo: UserApi.UserInfo2.UserInfo) = onUserInfo(userInfo)

        override fun onBindPhoneSuccess() = onBindSuccess()

        /** A failed one-tap login falls back to the sms-code flow. */
        override fun onLoginFailed() = goToNextStep()

        override fun showVendorConfig(configs: List<VendorConfig>) = onConfigLoaded(configs)

        override fun onLoginSuccess() = showSuccessAnimation()

        override fun showRegistered() = showAccountDialog()

        override fun showDoctorTip() = showExpertAccountDialog()

        override fun showPhoneStatus(status: PhoneStatus, phone: String) = onLoginFinished(status, phone)
    }

    /** What the screen asks of its presenter. */
    interface LoginPresenter : MvpPresenter<View2> {
        fun loginWithThirdParty(activity: Activity, media: SHARE_MEDIA)

        /** isBindPhone is true when the phone is to be bound rather than logged in with. */
        fun checkPhone(phone: String, countryCode: String, isBindPhone: Boolean)

        fun phoneLoginAuto(param: PhoneLoginAutoParam)

        fun bindPhone3(param: BindPhoneJavaParam)
    }

    interface Presenter : LoginPresenter {
        fun checkAliAuth2(param: CheckAliAuthParam)

        fun autoLogin2(param: PhoneLoginAutoParam)

        override fun phoneLoginAuto(param: PhoneLoginAutoParam) = autoLogin2(param)
    }
}
