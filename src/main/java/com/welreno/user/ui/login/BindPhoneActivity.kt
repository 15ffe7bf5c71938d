/*
 * Lets a user attach a phone number to their account. The phone field and the country picker set
 * whether the get-code and bind buttons are enabled. Tapping get-code checks the number locally,
 * asks the server to check it, then requests an SMS code and runs a 60-second countdown. Tapping
 * bind sends the country code, phone, SMS code and current user's uid, then reacts to the result
 * code by showing a message, going home, opening the login screen or finishing. countryCode is
 * used by every request and changes only through the country picker result, while the launch
 * extras decide whether backing out logs the user out or just goes home.
 */
package com.welreno.user.ui.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.utils.StatusBarUtil
import com.obtenia.ydlcommon.view.PhoneEditText
import com.welreno.common.tools.KeyboardUtils
import com.welreno.common.tools.LogUtils
import com.welreno.common.tools.ToastUtils
import com.welreno.user.R
import com.obtenia.ydlnet.ApiProvider
import com.welreno.user.AccountConfig
import com.welreno.user.UserInfoCache
import com.welreno.user.UserSessionHelper
import com.welreno.user.facade.ServiceFacade
import com.welreno.user.api.event.LogoutEvent
import com.welreno.user.http.UserApi
import com.welreno.user.http.request.BindPhoneJavaParam
import com.welreno.user.ui.login.model.LoginModel
import com.welreno.user.ui.CountryListActivity
import com.welreno.user.widget.KefuDialog

import de.greenrobot.event.EventBus

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class BindPhoneActivity : BaseActivity() {

    /**
     * Held so onDestroy can stop the countdown ticks.
     */
    private var countdownDisposable: Disposable? = null
    /**
     * Built lazily by showKefuDialog and reset to null when either of its buttons is tapped, so
     * the next tap builds a new dialog.
     */
    private var kefuDialog: KefuDialog? = null
    /**
     * Read from the launch extra; when true, pressing back logs the user out instead of going
     * home.
     */
    private var isForceBindPhone: Boolean = false
    /**
     * Read from the launch extra; when true, a successful bind and the 1300000004 result navigate
     * home instead of just finishing.
     */
    private var isFromGuide: Boolean = false
    /**
     * Request code that onActivityResult matches to pick up the chosen country.
     */
    private val countryRequestCode: Int = 1001
    /**
     * Sent with every phone request; validatePhone applies the strict mainland format only while
     * this is 0086.
     */
    private var countryCode: String = "0086"
    /**
     * Shown in tv_country_code; the phone watcher compares that text to 中国 to choose the
     * 13-character rule.
     */
    private var countryName: String = "中国"

    override fun layoutResId(): Int {
        return R.layout.activity_bind_phone
    }

    /**
     * 检测手机号状态
     */
    @SuppressLint("CheckResult")
    private fun checkPhoneStatus() {
        val phoneEditText = findViewById<PhoneEditText>(R.id.et_phone_number)
        // Spaces are stripped because the phone field's text may contain them, so the server gets
        // the bare number.
        val phone = phoneEditText.text.toString().replace(" ", "")

        LoginModel().checkPhoneStatus(phone, countryCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null data or a non-200 code stops here with the server's message; only a
                    // number that passes this check goes on to get an SMS code.
                    if (it.data == null || it.code != 200) {
                        ToastUtils.showToast(it.msg)
                        return@subscribe
                    } else {
                        //执行到这里表示校验成功
                        sendLoginCode(phone)
                    }
                }, ErrorToastConsumer)
    }


    /**
     * 开始倒计时
     */
    @SuppressLint("SetTextI18n")
    private fun startCountdown(interval: Int) {
        // Moves input to the code field after 300 ms so the user can type the SMS code right away.
        findViewById<EditText>(R.id.et_code).postDelayed({
            KeyboardUtils.showSoftInput(this, findViewById<EditText>(R.id.et_code))//展开键盘
        }, 300L)
        // The button stays disabled for the whole countdown and is re-enabled only in onComplete.
        findViewById<TextView>(R.id.tv_get_code).let {
            it.isEnabled = false
        }

        // interval emits 0, 1, 2… once a second, starting at once. take stops after interval
        // ticks, and CountdownMapper turns tick n into interval minus n, so with 60 the label runs
        // 60s, 59s … 1s and then completes.
        countdownDisposable?.dispose()
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .take(interval.toLong())
                .map(CountdownMapper(interval))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            findViewById<TextView>(R.id.tv_get_code).text = "${it}s"
                        },
                        IgnoreErrorConsumer,
                        //onComplete
                        {
                            findViewById<TextView>(R.id.tv_get_code).let {
                                it.isEnabled = true
                            }

                            // After the last tick the button offers a resend; tapping it runs the
                            // full check-and-send path again.
                            findViewById<TextView>(R.id.tv_get_code).text = "重新发送"
                        }
                )
    }

    /**
     * The defaults give the disabled, dimmed look; callers pass true and 1f to enable it.
     */
    private fun updateGetCodeButton(enabled: Boolean = false, alpha: Float = 0.6f) {
        findViewById<TextView>(R.id.tv_get_code).isEnabled = enabled
        findViewById<TextView>(R.id.tv_get_code).alpha = alpha
    }

    /**
     * The defaults give the disabled background; callers pass the active drawable to enable it.
     */
    private fun updateBindButton(enabled: Boolean = false, bgRes: Int = R.drawable.login_password_unable_bg_24dp) {
        findViewById<TextView>(R.id.tv_bind).let {
            it.isEnabled = enabled
            it.background = ContextCompat.getDrawable(this, bgRes)
        }
    }

    /**
     * 发送验证码
     */
    @SuppressLint("CheckResult")
    private fun sendLoginCode(phone: String) {
        // The progress dialog shows on subscribe and is dismissed after both success and error.
        // Only code 200 starts the 60-second countdown; any other code shows the server message.
        ApiProvider.getService(UserApi::class.java).sendLoginMsgCode(phone, countryCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showProgressDialog()
                }.doAfterTerminate {
                    dismissProgressDialog()
                }
                .subscribe({
                    if (it.code == 200) {
                        startCountdown(AccountConfig.smsCountdownSeconds)
                    } else {
                        ToastUtils.showToast(it.msg)
                    }
                }, SendCodeErrorConsumer)
    }

    /**
     * Sends the bind request with an empty first argument, the selected country code, the
     * space-stripped phone, the typed SMS code and comeFrom 1. It needs a logged-in user response
     * with a uid, because both are unwrapped with !!.
     */
    @SuppressLint("CheckResult")
    private fun bindPhone() {
        val phoneEditText = findViewById<PhoneEditText>(R.id.et_phone_number)
        val phone = phoneEditText.text.toString().replace(" ", "")
        val smsCode = findViewById<EditText>(R.id.et_code).text.toString()
        LoginModel().bindPhone(
                BindPhoneJavaParam(
                        "",
                        countryCode,
                        phone,
                        smsCode,
                        UserInfoCache.getUserResponse()!!.uid!!,
                        comeFrom = 1
                )
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showProgressDialog()
                }.doAfterTerminate {
                    dismissProgressDialog()
                }
                .subscribe({
                    // The keyboard is hidden for every result, before branching.
                    KeyboardUtils.hideSoftInput(this@BindPhoneActivity)
                    // 1300000004 shows the message and goes home when coming from the guide, and
                    // otherwise finishes. 1800010011 opens the login screen and then finishes. 200
                    // updates the cached user and either goes home or finishes. Any other code
                    // shows the message and stays on this screen for another try.
                    when (it.code) {
                        1300000004 -> {
                            ToastUtils.showToast(it.msg)
                            if (isFromGuide) {
                                ServiceFacade.mainIntent(this)
                                return@subscribe
                            }
                        }
                        1800010011 -> {
                            RegisterAndLoginActivity
                                    .startLoginActivity(this, false, isFromGuide)
                        }
                        200 -> {
                            ToastUtils.showToast("绑定成功")
                            // Marks the cached user as bound and stores the new phone, so later
                            // reads from UserManager reflect the binding.
                            UserInfoCache.getUserResponse()!!.userInfo!!.let {
                                it.bind_phone = 1
                            }
                            UserInfoCache.getUserResponse()!!.userInfo!!.let {
                                it.phone = phone
                            }

                            if (isFromGuide) {
                                ServiceFacade.mainIntent(this@BindPhoneActivity)
                                return@subscribe
                            }
                        }
                        else -> {
                            ToastUtils.showToast(it.msg)
                            return@subscribe
                        }
                    }
                    // Every branch that does not return reaches this line, so the screen closes
                    // after a non-guide success, the 1300000004 case and the login redirect.
                    finish()
                }, ErrorMessageConsumer)
    }

    /**
     * 校验手机号格式
     */
    private fun isValidPhoneNumber(phone: String): Boolean {
        // matches needs the whole string to fit: "13812345678" passes as 1, then 3, then the nine
        // digits 812345678.
        return Regex("^1+[23456789]+\\d{9}").matches(phone)
    }


    private fun initStatusBar() {
        StatusBarUtil.setStatusBarColor(this, R.color.white)
        StatusBarUtil.setLightStatusBar(this, true)
    }

    override fun initDataAndEvent() {
        initStatusBar()
        // These keys match the ones written by start in the companion object.
        isForceBindPhone = intent.getBooleanExtra("is_force_bind_phone", false)
        isFromGuide = intent.getBooleanExtra("is_from_guide", false)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            ClickTracker.onClick(it)
            onBackPressed()
        }

        // Opens the country list with the current code; the choice comes back through
        // onActivityResult.
        findViewById<TextView>(R.id.tv_country_code).setOnClickListener {
            ClickTracker.onClick(it)
            val intent = Intent(this, CountryListActivity::class.java)
            intent.putExtra("userCountryCode", countryCode)
            startActivityForResult(intent, countryRequestCode)
            overridePendingTransition(R.anim.platform_slide_in_from_bottom, R.anim.user_slide_null)
        }

        findViewById<ImageView>(R.id.iv_del).setOnClickListener {
            ClickTracker.onClick(it)
            findViewById<PhoneEditText>(R.id.et_phone_number).setText("")
        }

        // Local validation must pass before any network call, and the server check always runs
        // before the SMS request.
        findViewById<TextView>(R.id.tv_get_code).setOnClickListener {
            ClickTracker.onClick(it)
            if (validatePhone())
                checkPhoneStatus()
        }

        findViewById<TextView>(R.id.tv_no_get_code).setOnClickListener {
            ClickTracker.onClick(it)
            showKefuDialog()
        }

        findViewById<TextView>(R.id.tv_bind).setOnClickListener {
            ClickTracker.onClick(it)
            bindPhone()
        }

        // Runs on every phone edit. It toggles the clear icon, then sets the button states from
        // the displayed country name and the text length.
        findViewById<PhoneEditText>(R.id.et_phone_number).setListener(object : PhoneEditText.PhoneTextListener {
            override fun onTextChange(editable: Editable?) {
                if (TextUtils.isEmpty(editable)) {
                    findViewById<ImageView>(R.id.iv_del).visibility = View.INVISIBLE
                    findViewById<ImageView>(R.id.iv_del).isEnabled = false
                } else {
                    findViewById<ImageView>(R.id.iv_del).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_del).isEnabled = true
                }

                // For 中国, get-code needs exactly 13 characters of field text, spaces included.
                // This branch only enables bind when a code is already typed; it never disables
                // bind.
                if (findViewById<TextView>(R.id.tv_country_code).text == "中国" && editable.toString().length == 13) {
                    updateGetCodeButton(true, 1f)
                    if (findViewById<EditText>(R.id.et_code).text.length > 0) {
                        updateBindButton(true, R.drawable.bg_one_click_login)
                    }
                } else if (findViewById<TextView>(R.id.tv_country_code).text == "中国") {
                    updateGetCodeButton()
                    updateBindButton()
                } else if (findViewById<TextView>(R.id.tv_country_code).text != "中国" && editable.toString().length > 0) {
                    updateGetCodeButton(true, 1f)
                    if (findViewById<EditText>(R.id.et_code).text.length > 0) {
                        updateBindButton(true, R.drawable.bg_one_click_login)
                    }
                } else {
                    updateGetCodeButton()
                    updateBindButton()
                }
            }
        })

        findViewById<EditText>(R.id.et_code).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Bind is enabled once both the code field and the phone field have any text; the
                // full phone format is checked only when get-code is tapped.
                if ((s?.length ?: 0) > 0 && findViewById<PhoneEditText>(R.id.et_phone_number).text!!.length > 0) {
                    updateBindButton(true, R.drawable.bg_one_click_login)
                } else {
                    updateBindButton()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Starts with get-code disabled and dimmed until the phone watcher enables it.
        updateGetCodeButton()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result with code 45 for the country request is applied; missing extras fall back
        // to 0086 and 中国.
        if (resultCode == 45 && requestCode == countryRequestCode) {
            countryCode = data?.getStringExtra("code") ?: "0086"
            countryName = data?.getStringExtra("name") ?: "中国"
            findViewById<TextView>(R.id.tv_country_code).text = countryName
        }
    }

    /**校验手机号*/
    private fun validatePhone(): Boolean {
        // Empty input always fails with a prompt. With 0086 the number must have 11 characters,
        // start with 1 and match isValidPhoneNumber; any other country accepts any non-empty
        // number.
        var userPhoneNumber = findViewById<PhoneEditText>(R.id.et_phone_number).getTextContent()
        if (TextUtils.isEmpty(userPhoneNumber)) {
            ToastUtils.showToast("请输入手机号")
            return false
        }
        LogUtils.log("本地userPhoneNumber赋值操作2：${userPhoneNumber}")
        if (TextUtils.equals("0086", countryCode)) {
            if (userPhoneNumber.length == 11 && userPhoneNumber.startsWith("1") && isValidPhoneNumber(userPhoneNumber.trim())) {
                return true
            } else {
                ToastUtils.showToast("不是正确的手机号")
                return false
            }
        }

        return !TextUtils.isEmpty(userPhoneNumber)
    }

    override fun onBackPressed() {
        // In force mode, leaving gives up the session: the cached user and IM data are cleared,
        // logout runs, LogoutEvent is posted and the screen finishes. Otherwise the user is sent
        // home.
        if (isForceBindPhone) {
            UserInfoCache.saveUserResponse(null)
            ServiceFacade.clearImData()
            UserSessionHelper.logout()
            EventBus.getDefault().post(LogoutEvent())
            finish()
        } else {
            ServiceFacade.mainIntent(this)
        }
    }

    private fun showKefuDialog() {
        // A dialog is built and shown only when none is held, so repeated taps do not stack
        // dialogs.
        if (kefuDialog == null) {
            kefuDialog = KefuDialog
                    .KefuDialogBuilder(this)
                    .setContentView(R.layout.user_kefu_tipdialog)
                    .setOnClickListener(R.id.cancel_dialog) {
                        ClickTracker.onClick(it)
                        kefuDialog?.dismiss()
                        kefuDialog = null
                    }.setAnimation(0)
                    .setOnClickListener(R.id.dial_right_now) {
                        ClickTracker.onClick(it)
                        kefuDialog?.dismiss()
                        kefuDialog = null
                        // ACTION_DIAL opens the dialer with the number filled in rather than
                        // placing the call.
                        val uri = Uri.parse(String.format("tel:%s", "400-000-0000"))
                        val intent = Intent(Intent.ACTION_DIAL, uri)
                        startActivity(intent)
                    }.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so its callbacks no longer touch this activity's views.
        countdownDisposable?.dispose()
    }

    companion object {
        /**
         * Launches the screen; the two flags set the back behaviour and where a finished bind
         * leads.
         */
        fun start(context: Context, isForceBindPhone: Boolean, isFromGuide: Boolean) {
            val intent = Intent(context, BindPhoneActivity::class.java)
            intent.putExtra("is_force_bind_phone", isForceBindPhone)
            intent.putExtra("is_from_guide", isFromGuide)
            context.startActivity(intent)
        }
    }
}
