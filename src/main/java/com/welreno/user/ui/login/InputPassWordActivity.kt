/*
 * Drives the password step of the login from its intent extras: phone, country code, a status and,
 * for a reset, the checked code. With status 2 (statusResetPassword) the page shows the reset
 * title and hides the forget and code-login links. It then sends phone, country code, hashed
 * password and code to resetPwd. Any other status sends only the first three to loginByPassword.
 * Both requests go through login(), which on code 200 with user data stores the session and IM
 * account and hands navigation to UserSessionHelper.
 */
package com.welreno.user.ui.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlnet.ApiProvider
import com.welreno.common.tools.ToastUtils
import com.welreno.user.ImAccountHelper
import com.welreno.user.R
import com.welreno.user.UserSessionHelper
import com.welreno.user.api.UserApi as UserBeans
import com.welreno.user.http.UserApi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import java.security.MessageDigest

/**
 * Password page of the login: logs in with the phone's password, or (after the reset code was
 * checked) sets a new password and logs in with it. Passwords leave the device as their MD5.
 */
class InputPassWordActivity : BaseActivity() {

    private var phone: String = ""
    private var countryCode: String = ""
    /**
     * Defaults to TYPE_IDENTITY (1) when the extra is missing; only the value 2 switches the page
     * to reset mode.
     */
    private var status = TYPE_IDENTITY
    /**
     * Stays empty unless the page was opened by startVerificationWithCode; it is sent only in
     * reset mode.
     */
    private var code: String = ""

    override fun layoutResId(): Int = R.layout.user_activity_input_password

    override fun initDataAndEvent() {
        phone = intent.getStringExtra(EXTRA_PHONE) ?: ""
        countryCode = intent.getStringExtra(EXTRA_COUNTRY_CODE) ?: ""
        status = intent.getIntExtra(EXTRA_STATUS, TYPE_IDENTITY)
        code = intent.getStringExtra(EXTRA_CODE) ?: ""
        val resetting = status == statusResetPassword
        findViewById<TextView>(R.id.user_pwd_title).setText(
                if (resetting) R.string.user_pwd_title_reset else R.string.user_pwd_title_login)
        findViewById<TextView>(R.id.user_pwd_phone).text = phone
        findViewById<ImageView>(R.id.user_pwd_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.user_pwd_submit).setOnClickListener { submit() }
        val forget = findViewById<TextView>(R.id.user_pwd_forget)
        val codeLogin = findViewById<TextView>(R.id.user_pwd_code_login)
        if (resetting) {
            forget.visibility = android.view.View.GONE
            codeLogin.visibility = android.view.View.GONE
        } else {
            forget.setOnClickListener {
                // Both links leave this page open and start the code page for the same phone and
                // country code, differing only in the type passed.
                VerificationCodeActivity.launch(this, phone, countryCode, VerificationCodeActivity.getTypeBindPhone())
            }
            codeLogin.setOnClickListener {
                VerificationCodeActivity.launch(this, phone, countryCode, VerificationCodeActivity.getTypeIdentity())
            }
        }
    }

    private fun submit() {
        val password = findViewById<EditText>(R.id.user_pwd_input).text.toString()
        // Passwords shorter than 6 characters never reach the server; length counts UTF-16 chars,
        // not bytes.
        if (password.length < 6) {
            ToastUtils.showToast(getString(R.string.user_pwd_too_short))
            return
        }
        // The map keys become the JSON field names, e.g. {"phone":…, "countryCode":…,
        // "password":<32 hex chars>}, plus "code" in reset mode.
        val body = HashMap<String, String>()
        body["phone"] = phone
        body["countryCode"] = countryCode
        body["password"] = md5(password)
        val api = ApiProvider.getService(UserApi::class.java)
        if (status == statusResetPassword) {
            body["code"] = code
            login(api.resetPwd(json(body)))
        } else {
            login(api.loginByPassword(json(body)))
        }
    }

    @SuppressLint("CheckResult")
    private fun login(request: Observable<HttpResponse<UserBeans.UserInfo2>>) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showProgressDialog() }
                .doAfterTerminate { dismissProgressDialog() }
                .subscribe({
                    val user = it.data
                    // Success here needs code 200 and non-null data; a 200 without data is treated
                    // as a failure and its msg is shown.
                    if (it.code == 200 && user != null) {
                        // The user is saved and marked logged in before navigateAfterLogin runs;
                        // navigation comes last.
                        UserSessionHelper.saveLoginInfo(user)
                        ImAccountHelper.saveAccount(user)
                        UserSessionHelper.login(user)
                        UserSessionHelper.navigateAfterLogin(this)
                    } else {
                        ToastUtils.showToast(it.msg)
                    }
                }, {
                    ToastUtils.showToast(it.message)
                })
    }

    /**
     * Serializes the map with a fresh Gson and sends it as a UTF-8 JSON body.
     */
    private fun json(param: Any): RequestBody =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(param))

    companion object {
        private const val EXTRA_PHONE = "intent_phone"
        private const val EXTRA_COUNTRY_CODE = "intent_country_code"
        private const val EXTRA_STATUS = "intent_status"
        private const val EXTRA_CODE = "intent_code"
        // Also the value getTypeIdentity() returns to callers outside this class.
        private const val TYPE_IDENTITY = 1

        /** Status of the page when a new password is set after the reset code was checked. */
        @JvmStatic
        val statusResetPassword = 2

        @JvmStatic
        fun getTypeIdentity(): Int = TYPE_IDENTITY

        /** Password login of the phone. */
        @JvmStatic
        fun launch(activity: Activity, phone: String, countryCode: String, status: Int) {
            // No code extra is set here, so the page reads an empty code.
            activity.startActivity(Intent(activity, InputPassWordActivity::class.java)
                    .putExtra(EXTRA_PHONE, phone)
                    .putExtra(EXTRA_COUNTRY_CODE, countryCode)
                    .putExtra(EXTRA_STATUS, status))
        }

        /** Sets a new password with the checked reset code. */
        @JvmStatic
        fun startVerificationWithCode(activity: Activity, phone: String, countryCode: String, status: Int, code: String) {
            activity.startActivity(Intent(activity, InputPassWordActivity::class.java)
                    .putExtra(EXTRA_PHONE, phone)
                    .putExtra(EXTRA_COUNTRY_CODE, countryCode)
                    .putExtra(EXTRA_STATUS, status)
                    .putExtra(EXTRA_CODE, code))
        }

        // Same hashing as the password check page: the UTF-8 MD5 digest as 32 lowercase hex
        // characters.
        private fun md5(text: String): String {
            val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            return digest.joinToString("") { String.format("%02x", it) }
        }
    }
}
