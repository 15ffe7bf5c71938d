/*
 * Runs the screen where a user types a four-character SMS code for a phone number passed in
 * through the launch intent, either to bind that phone or for other verification flows. Setup
 * reads the intent extras, shows the phone number, wires the listeners, and then either asks the
 * presenter for a new code or resumes a countdown from the last send time kept in
 * ActivityStackHolder. A finished code goes through submitVerifyCode to a presenter call chosen by
 * type and isBindPhone. The presenter answers through the View2 callbacks below, and the countdown
 * subscription is disposed in onDestroy.
 */
package com.welreno.user.ui.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import com.obtenia.ydlcommon.base.BaseMvpActivity
import com.obtenia.ydlcommon.utils.ActivityStack
import com.obtenia.ydlcommon.utils.ActivityStackHolder
import com.obtenia.ydlcommon.utils.StatusBarUtils
import com.obtenia.ydlcommon.utils.track.EventTracker
import com.welreno.common.tools.ActivityTools
import com.welreno.common.tools.ToastUtils
import com.welreno.user.AccountConfig
import com.welreno.user.R
import com.welreno.user.UserInfoCache
import com.welreno.user.UserSessionHelper
import com.welreno.user.http.request.BindPhoneJavaParam
import com.welreno.user.ui.login.presenter.VerificationCodePresenterImpl
import com.welreno.user.ui.login.contract.VerificationContract
import com.welreno.user.widget.PhoneCode
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.user_activity_verification_code.*
import java.util.concurrent.TimeUnit

class VerificationCodeActivity : BaseMvpActivity<VerificationContract.View2, VerificationContract.Presenter>(), VerificationContract.View2 {

    override fun createPresenter(): VerificationContract.Presenter {
        return VerificationCodePresenterImpl(this)
    }

    /**
     * Filled from the intent extras in readIntentExtras. Later code unwraps phone and countryCode
     * with !!, so a launch without them throws.
     */
    private var phone: String? = null
    private var countryCode: String? = null
    /**
     * readIntentExtras replaces this default with the extra, or 0 if it is absent. Unless the type
     * setters changed the values, 0 matches neither type, so such a launch takes the sendCode and
     * verifyCode branches.
     */
    private var type = TYPE_BIND_PHONE
    private var isBindPhone = false
    private var hasPassword = false
    private var countdownDisposable: Disposable? = null

    private fun initStatusBar() {
        StatusBarUtils.setStatusBarColor(this@VerificationCodeActivity, R.color.platform_color_075b66)
    }

    private fun readIntentExtras() {
        type = intent.getIntExtra(EXTRA_TYPE, 0)
        phone = intent.getStringExtra(EXTRA_PHONE)
        countryCode = intent.getStringExtra(EXTRA_COUNTRY_CODE)
        isBindPhone = intent.getBooleanExtra(EXTRA_IS_BIND_PHONE, false)
        hasPassword = intent.getBooleanExtra(EXTRA_IS_HAS_PWD, false)
    }

    /**
     * readIntentExtras must run before the title and send-interval steps, because both read type
     * and phone.
     */
    override fun initDataAndEvent() {
        initStatusBar()
        readIntentExtras()
        updateTitleAndPhone()
        setListeners()
        checkSendInterval()
        scheduleFinish()
    }

    /**
     * Computes the seconds since the last send for this phone, using the bind store or the general
     * store depending on type. With a 60-second countdown and a send 20 s ago, period is 20 and
     * the countdown resumes at 40. At 61 s a new code is requested. At exactly 60 s,
     * startCountdown(0) runs, which at once re-enables the resend button.
     */
    private fun checkSendInterval() {
        val period = if (type == TYPE_BIND_PHONE) {
            (System.currentTimeMillis() - ActivityStackHolder.getBindSendTime(phone!!).toLong()) / 1000
        } else {
            (System.currentTimeMillis() - ActivityStackHolder.getSendTime(phone!!).toLong()) / 1000
        }
        if (period > AccountConfig.smsCountdownSeconds) {
            if (type == TYPE_BIND_PHONE) mPresenter.sendBindCode(phone!!, countryCode!!)
            else mPresenter.sendCode(phone!!, countryCode!!)
        } else {
            startCountdown(AccountConfig.smsCountdownSeconds - period.toInt())
        }
    }

    /**
     * Both branches finish the page. Passing false also turns off the exit animation.
     */
    private fun finishPage(isPop: Boolean) {
        if (isPop) finish()
        else {
            finish()
            overridePendingTransition(0, 0)
        }
    }

    /**
     * An 11-character number gets spaces after the 3rd and 7th characters. Inserting at 3 and then
     * at 8 turns "12345678901" into "123 4567 8901". Other lengths are shown unchanged.
     */
    private fun updateTitleAndPhone() {
        if (type == TYPE_IDENTITY) {
            tv_title.text = "身份认证"
            tv_first.visibility = View.VISIBLE
            tv_passWord.visibility = View.GONE
        } else if (type == TYPE_BIND_PHONE) {
            if (hasPassword) {
                tv_passWord.visibility = View.VISIBLE
            } else {
                tv_passWord.visibility = View.GONE
            }
        }
        if (!TextUtils.isEmpty(phone)){
            if (phone!!.length == 11){
                val strBuilder = StringBuffer(phone)
                strBuilder.insert(3," ")
                strBuilder.insert(8," ")
                tv_phone.text = strBuilder.toString()
            }else{
                tv_phone.text = phone
            }
        }else{
            tv_phone.text = phone
        }
        if (type == TYPE_IDENTITY) {
            tv_title.text = "身份认证"
            tv_first.visibility = View.VISIBLE
            tv_passWord.visibility = View.GONE
        }
    }

    private fun scheduleFinish() {
        Handler().postDelayed({ ActivityTools.finishPage(this, true) }, 300)
    }

    /**
     * Completing the code input and tapping next both lead to submitVerifyCode. Back and the
     * password link skip the exit animation when ActivityStack reports InputPassWordActivity on
     * top.
     */
    private fun setListeners() {
        pc_1.setOnMsgCodeInputCompleteListener(object : PhoneCode.OnMsgCodeInputCompleteListener {
            override fun onMsgCodeInputComplete() {
                submitVerifyCode()
            }
        })
        this@VerificationCodeActivity.img_goback.setOnClickListener {
            if (ActivityStack.get().topActivity is InputPassWordActivity){
                finishPage(false)
            }else{
                finishPage(true)
            }
        }
        this@VerificationCodeActivity.ver_iv_next.setOnClickListener {
            // Only a code of exactly four characters is submitted. Any partial entry is cleared
            // instead.
            if (!TextUtils.isEmpty(pc_1.phoneCode) && pc_1.phoneCode.length == 4) {
                submitVerifyCode()
            } else {
                clearPhoneCode()
            }
        }
        // A resend tap re-checks the interval, so it only requests a code once the countdown
        // window has passed.
        this@VerificationCodeActivity.tv_countdown_time.setOnClickListener {
            checkSendInterval()
        }
        this@VerificationCodeActivity.tv_passWord.setOnClickListener {
            if (ActivityStack.get().topActivity is InputPassWordActivity){
                finishPage(false)
            }else{
                finishPage(true)
            }
        }
    }

    /**
     * Chooses the request by flow. The bind type with isBindPhone submits a bind request carrying
     * the cached user's uid, and throws if no user is cached. The bind type without it verifies a
     * bind code. Every other type verifies an ordinary code.
     */
    fun submitVerifyCode() {
        val code = pc_1.phoneCode
        if (type == TYPE_BIND_PHONE) {
            if (isBindPhone) {
                val param = BindPhoneJavaParam("", countryCode!!, phone!!, code, UserInfoCache.getUserResponse()!!.uid!!, 0)
                mPresenter.submitBindPhone(param)
            } else {
                mPresenter.verifyBindCode(phone!!, countryCode!!, code)
            }

        } else {
            mPresenter.verifyCode(phone!!, countryCode!!, code)
        }
    }

    override fun layoutResId(): Int {
        return R.layout.user_activity_verification_code
    }

    /**
     * Disposing stops the interval, so neither tick updates nor the completion action touch views
     * after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        countdownDisposable?.dispose()
    }

    /**
     * The interval emits 0, 1, 2… each second, and take keeps startFrom of them.
     * CountdownFormatter turns tick t into startFrom - t, so startFrom 3 shows "3s", "2s", "1s".
     * Completion then re-enables the button and sets the resend label. The button stays disabled
     * until that completion.
     */
    @SuppressLint("SetTextI18n")
    override fun startCountdown(startFrom: Int) {
        tv_countdown_time.isEnabled = false
        tv_countdown_time.setTextColor(ContextCompat.getColor(this, R.color.platform_white))
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .take(startFrom.toLong())
                .map(CountdownFormatter(startFrom))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<String> { str ->
                    tv_countdown_time.text = str + "s"
                }, ErrorHandler, Action {
                    tv_countdown_time.isEnabled = true
                    tv_countdown_time.text = "重新发送"
                    tv_countdown_time.setTextColor(ContextCompat.getColor(this, R.color.platform_color_2EB0FF))
                })
    }

    override fun clearPhoneCode() {
        pc_1.clearCode()
    }

    /**
     * Hiding the next button while loading keeps the user from submitting the same code twice
     * during a request.
     */
    override fun showLoading(show: Boolean) {
        if (show) {
            ver_iv_next.visibility = View.GONE
            pb_load.visibility = View.VISIBLE
        } else {
            ver_iv_next.visibility = View.VISIBLE
            pb_load.visibility = View.GONE
        }
    }

    /**
     * Writes the new bind state and phone into the cached user response before leaving the screen.
     * It throws if the cache holds no user or userInfo.
     */
    override fun onBindPhoneSuccess() {
        UserInfoCache.getUserResponse()!!.userInfo!!.bind_phone = 1      // 更新缓存的绑定状态
        UserInfoCache.getUserResponse()!!.userInfo!!.phone = phone  // 更新缓存的手机号
        goToMain()
    }

    override fun goToMain() {
        ActivityTools.backToMain(this@VerificationCodeActivity)
        UserSessionHelper.navigateAfterLogin(this@VerificationCodeActivity)
    }

    /**
     * Passes the verified code on to InputPassWordActivity in reset-password status, with no
     * transition animation.
     */
    override fun navigateWithCode(code: String) {
        InputPassWordActivity.startVerificationWithCode(this, phone!!, countryCode!!,
                InputPassWordActivity.statusResetPassword, code)
        overridePendingTransition(0, 0)
    }

    override fun trackRegisterClick() {
        EventTracker.trackClick("app_register_page", "code_register_click", 25)
    }

    /**
     * The type values are mutable through the setters. Both launch intents and readIntentExtras
     * compare against the current values, so changing them between launch and setup changes which
     * branches run.
     */
    companion object {
        fun getTypeIdentity() = TYPE_IDENTITY

        fun getTypeBindPhone() = TYPE_BIND_PHONE

        private var TYPE_IDENTITY = 1

        private var TYPE_BIND_PHONE = 2

        fun setTypeIdentity(typeIdentity: Int) {
            TYPE_IDENTITY = typeIdentity
        }

        fun setTypeBindPhone(typeBindPhone: Int) {
            TYPE_BIND_PHONE = typeBindPhone
        }

        private var EXTRA_PHONE = "intent_phone"

        private var EXTRA_COUNTRY_CODE = "intent_country_code"

        private var EXTRA_TYPE = "intent_type"

        private var EXTRA_IS_BIND_PHONE = "intent_is_bind_phone"

        private var EXTRA_IS_HAS_PWD = "intent_is_has_pwd"

        /**
         * Leaves out the isBindPhone extra, so the screen reads it as false.
         */
        fun launch(activity: Activity, phone: String, countryCode: String, type: Int) {
            launchWithPassword(activity, phone, countryCode, type, false)
        }

        /**
         * An empty phone shows a toast and starts nothing. This keeps the later phone!! unwraps
         * from seeing null.
         */
        fun launchWithPassword(activity: Activity, phone: String, countryCode: String, type: Int, hasPassword: Boolean) {
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast("手机号不能为空")
                return
            }
            val intent = Intent(activity, VerificationCodeActivity::class.java)
            intent.putExtra(EXTRA_PHONE, phone)
            intent.putExtra(EXTRA_COUNTRY_CODE, countryCode)
            intent.putExtra(EXTRA_TYPE, type)
            intent.putExtra(EXTRA_IS_HAS_PWD, hasPassword)
            activity.startActivity(intent)
        }

        /**
         * Same as launchWithPassword, but also sets isBindPhone, which decides whether a bind-type
         * submit binds the phone directly.
         */
        fun launchWithBindPhone(activity: Activity, phone: String, countryCode: String, type: Int, isBindPhone: Boolean,hasPassword: Boolean) {
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast("手机号不能为空")
                return
            }
            val intent = Intent(activity, VerificationCodeActivity::class.java)
            intent.putExtra(EXTRA_PHONE, phone)
            intent.putExtra(EXTRA_COUNTRY_CODE, countryCode)
            intent.putExtra(EXTRA_TYPE, type)
            intent.putExtra(EXTRA_IS_BIND_PHONE, isBindPhone)
            intent.putExtra(EXTRA_IS_HAS_PWD, hasPassword)
            activity.startActivity(intent)
        }
    }

}

/**
 * Turns the zero-based tick index into the seconds left, counting down from total.
 */
private class CountdownFormatter(private val total: Int) : io.reactivex.functions.Function<Long, String> {
    override fun apply(t: Long): String {
        return (total - t).toString()
    }
}

/**
 * Swallowing the error keeps a failing countdown from crashing the app. Under RxJava an error ends
 * the stream without running the completion action.
 */
private object ErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        // countdown errors are ignored
    }
}
