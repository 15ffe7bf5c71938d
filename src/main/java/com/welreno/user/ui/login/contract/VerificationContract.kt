package com.welreno.user.ui.login.contract

import com.obtenia.ydlcommon.mvp.base.MvpPresenter
import com.obtenia.ydlcommon.mvp.base.MvpView
import com.welreno.user.http.request.BindPhoneJavaParam

/**
 * Sms-code page: login with the code, verification before a password reset, or phone binding.
 */
interface VerificationContract {

    interface View2 : MvpView {
        /** Disables resending for the given seconds. */
        fun startCountdown(startFrom: Int)

        fun clearPhoneCode()

        fun showLoading(show: Boolean)

        fun onBindPhoneSuccess()

        /** Logged in: continue to the page after login. */
        fun goToMain()

        /** The reset code is right: continue to setting the new password with it. */
        fun navigateWithCode(code: String)

        fun trackRegisterClick()
    }

    interface Presenter : MvpPresenter<View2> {
        /** Sends the login code. */
        fun sendCode(phone: String, countryCode: String)

        /** Sends the password-reset code. */
        fun sendBindCode(phone: String, countryCode: String)

        /** Logs in with the code. */
        fun verifyCode(phone: String, countryCode: String, code: String)

        /** Checks the password-reset code. */
        fun verifyBindCode(phone: String, countryCode: String, code: String)

        fun submitBindPhone(param: BindPhoneJavaParam)
    }
}
