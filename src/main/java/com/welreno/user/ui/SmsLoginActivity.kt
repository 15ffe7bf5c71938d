/*
 * Requests an SMS verification code for a phone number and signs the user in with the code they
 * type. `launch` packs the phone number, a code value and a splash flag into the Intent.
 * `initDataAndEvent` reads them back, wires the views, and at once requests an SMS while a 60-tick
 * resend countdown runs. Submitting calls `login3`, stores the session, closes fingerprint and
 * pattern check screens, records analytics and navigates on. The three Rx subscriptions are held
 * in fields so `onDestroy` can dispose them; `saveLoginUser` and `loginIm` give IM account setup
 * and local user saving.
 */
package com.welreno.user.ui

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.welreno.user.api.UserApi
import com.welreno.user.safePrivate.FingerPrintCheckActivity
import com.welreno.user.safePrivate.HandUnlockCheckActivity
import com.welreno.user.safePrivate.FingerprintLock
import com.welreno.user.UserSessionHelper
import com.welreno.user.FirstLoginFlag
import com.welreno.user.facade.ServiceFacade
import com.welreno.user.http.LoginApi
import com.welreno.user.http.UserHttpClient
import com.welreno.user.http.request.CodeParam
import com.welreno.user.http.request.LoginParam
import com.welreno.im.api.bean.ImCallback
import com.welreno.im.api.bean.ImLoginInfo
import com.welreno.user.R
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.bean.StatusViewOptions
import com.obtenia.ydlcommon.data.http.ErrorConsumer
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.route.ChannelConfig
import com.obtenia.ydlcommon.utils.ActivityStack
import com.obtenia.ydlcommon.utils.AnalyticsUtils.Statistics
import com.obtenia.ydlcommon.utils.ToastUtils.ImErrorHandler
import com.obtenia.ydlcommon.utils.UserManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.user_activity_get_identifying_code.*
import java.util.concurrent.TimeUnit

/**
 * 短信登录/注册验证码页
 */
class SmsLoginActivity : BaseActivity() {

    private var fromSplash: Boolean = false
    /**
     * Each of these holds the latest subscription of its kind; starting a new one overwrites the
     * field without disposing the old one.
     */
    private var countDownDisposable: Disposable? = null
    private var codeDisposable: Disposable? = null
    private var loginDisposable: Disposable? = null
    /**
     * Sent as the first argument of both `CodeParam` and `LoginParam`, next to the phone number.
     */
    private lateinit var code: String
    private lateinit var phoneNum: String
    private val userApi: LoginApi = UserHttpClient.instance

    override fun getStatusViewOptions(): StatusViewOptions = StatusViewOptions(true, true)

    override fun layoutResId() = R.layout.user_activity_get_identifying_code

    /**
     * The extra keys must match those written in `launch`; `requestCode` runs only after
     * `initViews`, because it changes `tv_get_code`.
     */
    override fun initDataAndEvent() {
        intent.getStringExtra(KEY_NUM).let {
            phoneNum = it
        }
        intent.getStringExtra(KEY_CODE).let {
            code = it
        }
        fromSplash = intent.getBooleanExtra(FROM_SPLASH, false)
        initViews()

        requestCode()
    }

    private fun initViews() {
        // The password-login row and its hint are hidden, so only code entry stays on screen.
        lin_login_pass.visibility = View.GONE
        text_pass_tip.visibility = View.GONE
        tb_title.setTitle(title.toString())
        rcb_submit.text = "登录"
        tv_phone.text = phoneNum

        tv_get_code.setOnClickListener { requestCode() }

        rcb_submit.setOnClickListener { loginWithCode() }
    }

    /**
     * 请求获取code
     */
    private fun requestCode() {
        // The countdown starts before the request and is not stopped if the request fails, so the
        // resend button stays disabled for the full countdown either way.
        startCountDown()
        // The "signin" purpose string is sent with every request; only errors are handled, because
        // success needs no UI change.
        codeDisposable = userApi.getCode3(CodeParam(code, phoneNum, "signin"))
                .compose(RxTransformers.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {},
                        object : ErrorConsumer() {
                            override fun accept(msg: String) {
                                ImErrorHandler.showError(msg)
                            }
                        }
                )
    }

    /**
     * 验证码登录
     */
    private fun loginWithCode() {
        // Empty input is rejected locally before any network call or analytics event.
        if (TextUtils.isEmpty(et_code.text)) {
            ImErrorHandler.showError("请输入验证码")
            return
        }
        Statistics.trackEvent("login_main|login_click", "code_login")
        Log.e("短信验证码：", "${code} - ${phoneNum} - ******")
        // The literal 2 is passed with a null third argument to `LoginParam`; the typed code is
        // the last argument.
        loginDisposable = userApi.login3(LoginParam(code, phoneNum, null, 2, et_code.text.toString()))
                .compose(RxTransformers.resultData())
                .doOnNext { UserSessionHelper.saveLoginInfo(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showProgressDialog("") }
                .doAfterTerminate { dismissProgressDialog() }
                .subscribe(
                        { userInfo2: UserApi.UserInfo2 ->
                            UserSessionHelper.login(userInfo2)
                            finishSecurityChecks()

                            // A `firstLogin` of 1 takes the registration branch and marks the
                            // guide as shown; any other value is tracked as a plain code login
                            // that uses the uid.
                            if (userInfo2.firstLogin == 1) {
                                FirstLoginFlag.guideShown = true
                                trackRegisterPage()
                            } else {
                                Statistics.trackUserEvent("login_main|login_success_click", userInfo2.uid!!,
                                        "code_login")
                            }
                            UserSessionHelper.navigateAfterLogin(this)
                        },
                        object : ErrorConsumer() {
                            override fun accept(msg: String) {
                                // The dialog is dismissed here as well as in `doAfterTerminate`.
                                dismissProgressDialog()
                                ChannelConfig.showToast(msg)
                            }
                        }
                )
    }

    /**
     * 开始倒计时
     */
    private fun startCountDown() {
        // The first tick fires at once, so the sequence runs "重发(59)" at 0 s down to "重发(0)" at 59
        // s; `take(60)` then completes, and the completion handler re-enables the button.
        countDownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .take(60)
                .map { "重发(%d)".format(59 - it) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Disabling the button on subscribe blocks repeat taps from starting a second
                    // countdown while one is running.
                    tv_get_code.isEnabled = false
                    tv_get_code.setTextColor(0xffadadad.toInt())
                }
                .subscribe(
                        { s -> tv_get_code.text = s },
                        { },
                        {
                            tv_get_code.text = "重新发送"
                            tv_get_code.isEnabled = true
                            tv_get_code.setTextColor(0xff49d281.toInt())
                        }
                )
    }

    /**
     * Disposing all three subscriptions stops callbacks from touching views after the activity is
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposeQuietly(countDownDisposable)
        disposeQuietly(codeDisposable)
        disposeQuietly(loginDisposable)
    }

    private fun disposeQuietly(disposable: Disposable?) {
        // A null field means that operation was never started.
        if (disposable == null || disposable.isDisposed) {
            return
        }
        disposable.dispose()
    }

    /**
     * Does nothing for a null user; any exception while setting the IM account or saving the user
     * is caught and only printed.
     */
    fun saveLoginUser(userInfo2: UserApi.UserInfo2.UserInfo?) {
        try {
            userInfo2?.let {
                ServiceFacade.imSetAccount(it.uid.toString())
                UserManager.getInstance().saveYDLUser(
                        it.uid.toString(),
                        it.nick_name,
                        it.head
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loginIm(userInfo: UserApi.UserInfo2) {
        // `hxpwd` must be non-null, or `!!` throws before the IM login starts.
        val imLoginInfo = ImLoginInfo(userInfo.uid.toString(), userInfo.hxpwd!!)
        ServiceFacade.imSetAccount(imLoginInfo.account)

        ServiceFacade.imLogin(imLoginInfo, object : ImCallback<ImLoginInfo> {

            override fun onSuccess(obj: ImLoginInfo?) {
                onLoginSuccess(obj)
            }

            // Only a successful IM login goes on to save the user locally; failure and exception
            // show fixed error toasts.
            fun onLoginSuccess(obj: ImLoginInfo?) {
                saveLoginUser(userInfo.userInfo)
            }

            override fun onFailed(code: Int) {
                ImErrorHandler.showError("未知错误01")
            }

            override fun onException(exception: Throwable?) {
                ImErrorHandler.showError("未知错误02")
            }
        })
    }

    fun trackRegisterPage(){
        Statistics.trackPageEvent("app_register_page", "code_register_click", 0x19)
    }

    /**
     * Finishes any fingerprint or pattern check screens on the top stack and resets the unlock
     * timer to now, so the user is not asked to unlock right after logging in.
     */
    private fun finishSecurityChecks() {
        ActivityStack.getTopStack().finishActivity(FingerPrintCheckActivity::class.java)
        ActivityStack.getTopStack().finishActivity(HandUnlockCheckActivity::class.java)
        FingerprintLock.getMainInstance().setUnlockCheckTime(System.currentTimeMillis())
    }

    companion object {

        private val KEY_NUM = "phone_num"

        private val KEY_CODE = "code"

        private val FROM_SPLASH = "from_splash"

        @JvmStatic
        fun launch(context: Context, code: String, phoneNum: String, fromSplash: Boolean) {
            val intent = Intent(context, SmsLoginActivity::class.java)
            intent.putExtra(KEY_NUM, phoneNum)
            intent.putExtra(KEY_CODE, code)
            intent.putExtra(FROM_SPLASH, fromSplash)
            context.startActivity(intent)
        }
    }
}
