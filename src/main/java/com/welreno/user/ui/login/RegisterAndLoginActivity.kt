/*
 * Runs the phone-number register and login screen, which also serves as a phone-binding screen
 * when isBindPhone is set. The intent extras are read first in initDataAndEvent, then the one-tap
 * auth helper is set up, the views are built and the listeners are wired. Tapping Next checks the
 * number and hands it to the presenter. The presenter answers through onLoginFinished. From there,
 * either a one-tap token is requested or goToNextStep opens the password or verification-code
 * page. The fields phoneNumber, countryCode, isBindPhone and loginResult are shared state: click
 * handlers and presenter callbacks write them, and the token callbacks and navigation read them
 * later.
 */
package com.welreno.user.ui.login

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.provider.Settings
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.support.v4.app.FragmentActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.meituan.android.walle.WalleChannelReader
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.PreLoginResultListener
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.InitResult
import com.mobile.auth.gatewayauth.model.VendorConfig
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydlcommon.base.BaseApp
import com.obtenia.ydlcommon.base.BaseMvpActivity
import com.obtenia.ydlcommon.data.GlobalDataManager
import com.obtenia.ydlcommon.utils.ActivityStackHolder
import com.obtenia.ydlcommon.utils.StatisticsUtils
import com.obtenia.ydlcommon.utils.StatusBarUtils
import com.welreno.user.UserInfoCache
import com.obtenia.ydlcommon.view.PhoneEditText
import com.obtenia.ydlcommon.view.dialog.CallDialog
import com.welreno.common.tools.ActivityTools
import com.welreno.common.tools.LogTools
import com.welreno.common.tools.ToastUtils
import com.welreno.user.R
import com.welreno.user.UserSessionHelper
import com.welreno.user.api.UserApi
import com.welreno.user.bean.AccessCodeBean
import com.welreno.user.facade.ServiceFacade
import com.welreno.user.http.request.BindPhoneJavaParam
import com.welreno.user.http.request.PhoneLoginAutoParam
import com.welreno.user.http.response.PhoneStatus
import com.welreno.user.safePrivate.FingerPrintCheckActivity
import com.welreno.user.safePrivate.FingerprintLock
import com.welreno.user.safePrivate.HandUnlockCheckActivity
import com.welreno.user.ui.CountryListActivity
import com.welreno.user.ui.login.contract.LoginContract
import com.welreno.user.ui.login.presenter.LoginPresenterImpl

/**
 * 注册登录页
 */
@Route(path = "/user/login")
class RegisterAndLoginActivity : BaseMvpActivity<LoginContract.View2, LoginContract.LoginPresenter>(), LoginContract.View2 {

    /**
     * Created in initView and used only to delay navigation after the success animation. onDestroy
     * clears its pending callbacks so that navigation cannot fire after the activity is gone.
     */
    private var handler: Handler? = null
    /**
     * Receives the one-tap token result that authHelper produces after getAuthToken is called in
     * onLoginFinished.
     */
    private var tokenListener: TokenResultListener? = null
    /**
     * Copy of the last status the presenter reported. goToNextStep opens the password page only
     * when hasPwd is 1 here; a null value always leads to the verification-code path.
     */
    private var loginResult: PhoneStatus? = null
    private var isFromGuide = false
    /**
     * Null before initAuthHelper and after onDestroy. Every use goes through a safe call, except
     * the call inside onDestroy.
     */
    private var authHelper: PhoneNumberAuthHelper? = null
    /**
     * Set only by checkPhoneValid, so it stays null until the user first taps Next. Later steps
     * force-unwrap it, which means they must run after that tap.
     */
    private var phoneNumber: String? = null
    /**
     * Filled only when the phone-state permission is granted. It decides can4GAuth and supplies
     * the SIM number used for prefilling.
     */
    private var initResult: InitResult? = null
    private var isBindPhone = false
    /**
     * When true, onLoginFinished asks for a one-tap token instead of going straight to
     * goToNextStep.
     */
    private var can4GAuth = false
    /**
     * International prefix written with leading zeros, such as "0086". The label removes every
     * "00": "0086" shows as "+86" and "00852" as "+852". It is replaced by a cached code in
     * initView, by the picker result in onActivityResult, or by the user's own code in onUserInfo.
     */
    private var countryCode: String? = "0086"

    /**
     * Closes every login-related screen, including this one, once binding succeeds. It then stamps
     * the unlock check time with the current time.
     */
    private fun finishOtherActivities() {
        ActivityStackHolder.getInstance().finishActivity(VerificationCodeActivity::class.java)
        ActivityStackHolder.getInstance().finishActivity(InputPassWordActivity::class.java)
        ActivityStackHolder.getInstance().finishActivity(RegisterAndLoginActivity::class.java)
        ActivityStackHolder.getInstance().finishActivity(FingerPrintCheckActivity::class.java)
        ActivityStackHolder.getInstance().finishActivity(HandUnlockCheckActivity::class.java)
        FingerprintLock.getMainInstance().setUnlockCheckTime(System.currentTimeMillis())
    }

    /**
     * Builds the token listener before getInstance, because the helper is created with that
     * listener. The helper is assigned before requestPhonePermission, since onPermission calls
     * checkAuthEnvEnable on it.
     */
    private fun initAuthHelper() {
        tokenListener = object : TokenResultListener {
            // When no token is issued, the flow falls back to the password or verification-code
            // page, then the auth page is closed.
            override fun onTokenFailed(ret: String) {
                runOnUiThread {
                    goToNextStep()

                    // 退出授权页
                    authHelper?.quitAuthActivity()
                }
            }

            // The token becomes an access code. In bind mode it goes to bindPhone, otherwise it is
            // used for login. Anything thrown synchronously, such as a failed force-unwrap in
            // bindPhone or loginByAccessCode, is caught and handled by falling back to
            // goToNextStep. The auth page is closed in either case.
            override fun onTokenSuccess(ret: String) {
                runOnUiThread {
                    try {
                        val token = AccessCodeBean()
                        token.accessCode = ret
                        if (isBindPhone) {
                            bindPhone(token.accessCode)
                        } else {
                            loginByAccessCode(token)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        goToNextStep()
                    }

                    // 退出授权页
                    authHelper?.quitAuthActivity()
                }
            }
        }
        authHelper = PhoneNumberAuthHelper.getInstance(this, tokenListener)
        // Debug mode follows the app configuration flag.
        authHelper?.setDebugMode(BaseApp.getApp().getAppConfig().isDebug())
        // The permission result feeds initResult and can4GAuth, so this request has to come after
        // authHelper is assigned.
        requestPhonePermission()
        authHelper?.setAuthUIConfig(
            AuthUIConfig.Builder().setAppPrivacyOne(
                "自定义协议",
                "https://www.aliyun.com/product/dypns"
            )
                .setLogoImgPath("ic_launcher")
                .setPrivacyState(true)
                .setCheckboxHidden(true)
                .create()
        )

        // 预取号
        authHelper?.preLogin(5, object : PreLoginResultListener {
            override fun onTokenSuccess(vendor: String) {
            }

            override fun onTokenFailed(vendor: String, ret: String) {
            }
        })
    }

    /**
     * 登录注册页
     */
    private fun initView() {
        // Characters 3 to 9 of this text are the user agreement title and characters 10 to the end
        // are the privacy policy title. The two spans below use exactly these ranges, so changing
        // the text means changing the indices too.
        val spannableString = SpannableString("青禾园用户使用协议、隐私保护政策")
        // 用户使用协议
        spannableString.setSpan(object : ClickableSpan() {
            // The link does nothing in bind mode. In that mode the protocol text is hidden anyway.
            // The boolean passed to H5Activity picks which of the two documents is opened.
            override fun onClick(widget: View) {
                if (!isBindPhone) {
                    H5Activity.start(this@RegisterAndLoginActivity, false)
                    overridePendingTransition(
                            R.anim.platform_slide_in_from_bottom,
                            R.anim.user_slide_null
                    )
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.WHITE
                ds.isUnderlineText = true
            }
        }, 3, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 隐私保护政策
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (!isBindPhone) {
                    H5Activity.start(this@RegisterAndLoginActivity, true)
                    overridePendingTransition(
                            R.anim.platform_slide_in_from_bottom,
                            R.anim.user_slide_null
                    )
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.WHITE
                ds.isUnderlineText = true
            }
        }, 10, "青禾园用户使用协议、隐私保护政策".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod on the next line is what lets the ClickableSpans receive taps.
        findViewById<TextView>(R.id.tv_protocol).text = spannableString
        findViewById<TextView>(R.id.tv_protocol).movementMethod = LinkMovementMethod.getInstance()
        handler = Handler()
        setPhoneHint()
        //获取焦点
        requestPhoneFocus()
        //绑定手机
        if (isBindPhone) {
            findViewById<TextView>(R.id.tv_des).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_select_protocol).visibility = View.GONE
            findViewById<TextView>(R.id.tv_des_first).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_weixin).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_qq).visibility = View.GONE
            findViewById<TextView>(R.id.tv_reg_title).text = "手机号绑定"
            findViewById<TextView>(R.id.tv_protocol).visibility = View.GONE
        }
        //本地缓存
        if (!TextUtils.isEmpty(ActivityStackHolder.phone)) {
            findViewById<PhoneEditText>(R.id.et_phone_number).setText(ActivityStackHolder.phone)
            findViewById<PhoneEditText>(R.id.et_phone_number).setSelection(findViewById<PhoneEditText>(R.id.et_phone_number).text.length)
            findViewById<ImageView>(R.id.iv_del).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_del).visibility = View.GONE
        }

        // A cached country code replaces the default "0086" before the icon is chosen.
        if (!TextUtils.isEmpty(ActivityStackHolder.countryCode)) {
            countryCode = ActivityStackHolder.countryCode
            findViewById<TextView>(R.id.tv_country_code).text =
                "+" + countryCode?.replace("00", "")
        }

        updateCountryIcon(countryCode)

        // When the screen is opened from the guide, the back button is hidden and disabled, so the
        // user cannot leave this way.
        if (isFromGuide) {
            findViewById<ImageView>(R.id.img_reg_back).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.img_reg_back).isEnabled = false
        }

        //埋点
        if (isFromGuide) {
            StatisticsUtils.Tracker.trackEvent(
                "",
                "login_main",
                "login_main_one_page_visit",
                "无url",
                "无api",
                ""
            )
        } else {
            StatisticsUtils.Tracker.trackEvent(
                "",
                "login_main",
                "login_main_two_page_visit",
                "无url",
                "无api",
                ""
            )
        }
    }

    /**
     * Returns whether the typed number may be sent, and stores it in phoneNumber before the format
     * check. Because of that, a rejected entry still counts as non-empty for the SIM prefill in
     * onPermission.
     */
    private fun checkPhoneValid(): Boolean {
        val editPhone: String = findViewById<PhoneEditText>(R.id.et_phone_number).textContent
        if (TextUtils.isEmpty(editPhone)) {
            ToastUtils.show("请输入手机号")
            return false
        }
        LogTools.log("本地userPhoneNumber赋值操作2：$editPhone")
        phoneNumber = editPhone
        // For "0086" the number must be 11 digits and start with 1. For example, "13800000000"
        // passes and resets the underline colour. "2380000000" gets a red underline, a toast and a
        // shake. For any other code, any non-empty text passes, because empty text has already
        // returned false above.
        return if (TextUtils.equals("0086", countryCode)) {
            if (editPhone.length == 11) {
                if (editPhone.startsWith("1")) {
                    findViewById<View>(R.id.view_lin).setBackgroundColor(
                        Color.parseColor(
                            "#E8E8E8"
                        )
                    )
                    return true
                }
            }
            findViewById<View>(R.id.view_lin).setBackgroundColor(Color.parseColor("#FB6761"))
            ToastUtils.show("手机号格式错误")
            shakePhoneInput()
            false
        } else {
            !TextUtils.isEmpty(editPhone)
        }
    }

    private fun initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, R.color.platform_color_075b66)
    }

    /**
     * Picks a flag for each known prefix. A null or unknown code only makes the icon visible and
     * leaves the last image in place, so picking an unlisted code keeps the previous flag.
     */
    private fun updateCountryIcon(countryCode: String?) {
        if (countryCode == null) {
            findViewById<ImageView>(R.id.iv_country_icon).visibility = View.VISIBLE
            return
        }
        when (countryCode) {
            "0086" -> {
                findViewById<ImageView>(R.id.iv_country_icon).setImageResource(R.drawable.user_ic_china)
            }
            "001" -> {
                findViewById<ImageView>(R.id.iv_country_icon).setImageResource(R.drawable.user_country_usa)
            }
            "0061" -> {
                findViewById<ImageView>(R.id.iv_country_icon).setImageResource(R.drawable.user_country_australia)
            }
            "0064" -> {
                findViewById<ImageView>(R.id.iv_country_icon).setImageResource(R.drawable.user_country_nz)
            }
            "0044" -> {
                findViewById<ImageView>(R.id.iv_country_icon).setImageResource(R.drawable.user_country_uk)
            }
            "00852" -> {
                findViewById<ImageView>(R.id.iv_country_icon).setImageResource(R.drawable.user_country_hk)
            }
            "00886" -> {
                findViewById<ImageView>(R.id.iv_country_icon).setImageResource(R.drawable.user_ic_china)
            }
            "0082" -> {
                findViewById<ImageView>(R.id.iv_country_icon).setImageResource(R.drawable.user_country_sk)
            }
            "0081" -> {
                findViewById<ImageView>(R.id.iv_country_icon).setImageResource(R.drawable.user_country_japan)
            }
            "0060" -> {
                findViewById<ImageView>(R.id.iv_country_icon).setImageResource(R.drawable.user_country_malaysia)
            }
            else -> {
                findViewById<ImageView>(R.id.iv_country_icon).visibility = View.VISIBLE
            }
        }
    }

    /**
     * 获取焦点
     */
    private fun requestPhoneFocus() {
        // Posted to the view so that focus is requested after the view is attached, instead of
        // during setup.
        findViewById<PhoneEditText>(R.id.et_phone_number).post {
            findViewById<PhoneEditText>(R.id.et_phone_number).requestFocus()
            findViewById<PhoneEditText>(R.id.et_phone_number).isFocusable = true
            findViewById<PhoneEditText>(R.id.et_phone_number).isFocusableInTouchMode = true
        }
    }

    private fun initListeners() {
        // The back arrow hides the keyboard first, then goes through onBackPressed, which has its
        // own rule for the last screen in the stack.
        findViewById<ImageView>(R.id.img_reg_back).setOnClickListener { v ->
            ClickTracker.onClick(v)
            ActivityTools.hideSoftInput(this)
            onBackPressed()
        }
        // Local state captured by every click listener below. The checkbox toggle and the three
        // login handlers therefore read and write the same value.
        var isSelectProtocol = false
        val globalInfo = GlobalDataManager.getInstance().globalInfo
        val hideAndroid = 2
        // protocol_android falls back to 2 when the global info or its field is missing, so the
        // missing case is treated the same as an explicit 2.
        val protocolAndroid = globalInfo?.info?.protocol_android ?: hideAndroid
        val channelIdentify = WalleChannelReader.getChannel(applicationContext)
        // The checkbox starts unticked on the "huawei" channel, and on "vivo" when the flag equals
        // 2. For example, "vivo" with no global info starts unticked, while "vivo" with a flag of
        // 1 starts ticked. Every other channel starts ticked.
        if (channelIdentify == "huawei" || (protocolAndroid == hideAndroid && channelIdentify == "vivo")) {
            findViewById<ImageView>(R.id.iv_select_protocol)
                .setImageResource(R.drawable.user_login_protocol_unselected)
        } else {
            isSelectProtocol = true
            findViewById<ImageView>(R.id.iv_select_protocol)
                .setImageResource(R.drawable.user_login_protocol_selected)
        }
        findViewById<View>(R.id.view_click).setOnClickListener { v ->
            ClickTracker.onClick(v)
            // Toggling only works while the checkbox is visible. In bind mode it is hidden, so the
            // value stays as it was set above.
            if (findViewById<ImageView>(R.id.iv_select_protocol).visibility == View.VISIBLE) {
                isSelectProtocol = !isSelectProtocol
                if (isSelectProtocol) {
                    findViewById<ImageView>(R.id.iv_select_protocol)
                        .setImageResource(R.drawable.user_login_protocol_selected)
                } else {
                    findViewById<ImageView>(R.id.iv_select_protocol)
                        .setImageResource(R.drawable.user_login_protocol_unselected)
                }
            }
        }
        /**
         * 微信登录
         */
        findViewById<ImageView>(R.id.iv_weixin).setOnClickListener { v ->
            ClickTracker.onClick(v)
            // The agreement must be ticked only while the checkbox is visible. In bind mode this
            // check is skipped.
            if (findViewById<ImageView>(R.id.iv_select_protocol).visibility == View.VISIBLE) {
                if (!isSelectProtocol) {
                    ToastUtils.show("请您先同意青禾园《用户使用协议》、《隐私保护政策》，才能登录使用")
                    return@setOnClickListener
                }
            }
            mPresenter.loginWithThirdParty(this, SHARE_MEDIA.WEIXIN)
        }

        /**
         * QQ登录
         */
        findViewById<ImageView>(R.id.iv_qq).setOnClickListener { v ->
            ClickTracker.onClick(v)
            if (findViewById<ImageView>(R.id.iv_select_protocol).visibility == View.VISIBLE) {
                if (!isSelectProtocol) {
                    ToastUtils.show("请您先同意青禾园《用户使用协议》、《隐私保护政策》，才能登录使用")
                    return@setOnClickListener
                }
            }
            // Before the QQ login starts, the share SDK is configured to ask for authorisation
            // again when user info is fetched.
            val config = UMShareConfig().apply {
                isNeedAuthOnGetUserInfo(true)
            }
            UMShareAPI.get(this@RegisterAndLoginActivity).setShareConfig(config)
            mPresenter.loginWithThirdParty(this, SHARE_MEDIA.QQ)
        }

        /**
         * 国家代码
         */
        findViewById<LinearLayout>(R.id.ll_country).setOnClickListener { v ->
            ClickTracker.onClick(v)
            // Sends the current code so the picker can show it. The result comes back in
            // onActivityResult under the same request code.
            val countryIntent =
                Intent(this@RegisterAndLoginActivity, CountryListActivity::class.java)
            countryIntent.putExtra("userCountryCode", countryCode)
            startActivityForResult(countryIntent, getRequestCode())
            overridePendingTransition(
                R.anim.platform_slide_in_from_bottom,
                R.anim.user_slide_null
            )
        }

        /**
         * 下一步
         */
        findViewById<ImageView>(R.id.iv_next).setOnClickListener { v ->
            ClickTracker.onClick(v)
            // Same agreement gate as the third-party buttons. checkPhone is reached only when
            // checkPhoneValid passes.
            if (findViewById<ImageView>(R.id.iv_select_protocol).visibility == View.VISIBLE) {
                if (!isSelectProtocol) {
                    ToastUtils.show("请您先同意青禾园《用户使用协议》、《隐私保护政策》，才能登录使用")
                    return@setOnClickListener
                }
            }
            if (checkPhoneValid()) {
                // checkPhoneValid has just set phoneNumber. countryCode must be non-null here;
                // onUserInfo keeps the current code when the user info has none.
                mPresenter.checkPhone(phoneNumber!!, countryCode!!, isBindPhone)
            }
        }
        /**
         * 手机号码输入框
         */
        findViewById<PhoneEditText>(R.id.et_phone_number).setListener(object : PhoneEditText.PhoneTextListener {
            // Empty text restores the sized hint and hides and disables the delete icon. Any text
            // shows and enables it again.
            override fun onTextChange(mEditable: Editable?) {
                if (TextUtils.isEmpty(mEditable)) {
                    setPhoneHint()
                    findViewById<ImageView>(R.id.iv_del).visibility = View.INVISIBLE
                    findViewById<ImageView>(R.id.iv_del).isEnabled = false
                } else {
                    findViewById<ImageView>(R.id.iv_del).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_del).isEnabled = true
                }
            }
        })

        /**
         * 删除
         */
        findViewById<ImageView>(R.id.iv_del).setOnClickListener { v ->
            ClickTracker.onClick(v)
            // Clearing the text triggers onTextChange, which hides the icon and resets the hint.
            findViewById<PhoneEditText>(R.id.et_phone_number).setText("")
        }
    }

    /**
     * 播放输入框抖动动画
     */
    private fun shakePhoneInput() {
        // Used only by checkPhoneValid when a mainland number has the wrong format.
        val shakeAnimation = AnimationUtils.loadAnimation(this@RegisterAndLoginActivity, R.anim.user_shake_input)
        findViewById<PhoneEditText>(R.id.et_phone_number).startAnimation(shakeAnimation)
    }

    /**
     * 输入框 hint字体大小
     */
    private fun setPhoneHint() {
        // The hint is wrapped in a span of 16 dip, because AbsoluteSizeSpan with true treats the
        // size as dip. The hint size therefore stays independent of the text size of the field.
        val ss = SpannableString(resources.getString(R.string.user_edittext_hint))
        val ass = AbsoluteSizeSpan(16, true)
        ss.setSpan(ass, 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<PhoneEditText>(R.id.et_phone_number).hint = SpannedString(ss)
    }

    @SuppressLint("CheckResult")
    private fun requestPhonePermission() {
        // Each permission result is passed to onPermission as it arrives.
        RxPermissions(this).requestEach(Manifest.permission.READ_PHONE_STATE).subscribe { permission -> onPermission(permission) }
    }

    /**
     * When the permission is granted, it asks the auth helper whether one-tap auth is possible.
     * When the permission is denied and the system will no longer show the prompt, it shows a
     * toast, opens this app's settings page and closes the screen. A plain denial does neither.
     */
    private fun onPermission(permission: Permission) {
        if (permission.granted) {
            initResult = authHelper?.checkAuthEnvEnable()
        } else {
            if (!permission.shouldShowRequestPermissionRationale) {//按了禁止再次提醒
                ToastUtils.toast(
                    this@RegisterAndLoginActivity,
                    getString(R.string.platform_need_storage_permission_hint)
                )
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
                startActivity(intent)
                finish()
            }
        }
        // initResult中包含了是否可以认证的字段
        if (initResult != null) {
            // The SIM number is filled in only if checkPhoneValid has not yet stored a number. The
            // UI changes are posted to the main thread.
            can4GAuth = initResult?.isCan4GAuth()!!
            if (!TextUtils.isEmpty(initResult!!.simPhoneNumber) && TextUtils.isEmpty(phoneNumber)) {
                runOnUiThread {
                    findViewById<PhoneEditText>(R.id.et_phone_number).setPhoneText(
                        initResult!!.simPhoneNumber
                    )
                    findViewById<PhoneEditText>(R.id.et_phone_number).setSelection(findViewById<PhoneEditText>(R.id.et_phone_number).text.length)
                    findViewById<ImageView>(R.id.iv_del).visibility = View.VISIBLE
                }
            }
        }
    }

    private fun loginByAccessCode(token: AccessCodeBean) {
        // Both values are force-unwrapped, so this requires a token and a number already stored by
        // checkPhoneValid. A failure here is caught in onTokenSuccess.
        val param = PhoneLoginAutoParam(token.accessCode!!, phoneNumber!!)
        mPresenter.phoneLoginAuto(param)
    }

    private fun bindPhone(accessCode: String?) {
        // Needs a cached user response with a uid. The fourth argument is always an empty string
        // here.
        val params = BindPhoneJavaParam(accessCode!!, countryCode!!, phoneNumber!!, "", UserInfoCache.getUserResponse()!!.uid!!)
        mPresenter.bindPhone3(params)
    }

    /**
     * 绑定手机成功
     */
    override fun onBindSuccess() {
        // Updates the cached user so that the rest of the app sees the phone as bound, with the
        // number from this screen.
        UserInfoCache.getUserResponse()!!.userInfo!!.bind_phone = 1
        UserInfoCache.getUserResponse()!!.userInfo!!.phone = phoneNumber
        //关闭登录相关页面
        finishOtherActivities()
    }

    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    /**
     * 成功提示
     */
    override fun showSuccessAnimation() {
        findViewById<LinearLayout>(R.id.ll_success).visibility = View.VISIBLE
        // Waits 3000 ms so the success view stays visible, then leaves through the shared
        // post-login navigation.
        handler?.postDelayed({
            UserSessionHelper.navigateAfterLogin(this@RegisterAndLoginActivity)
        }, 3000)
    }

    /**
     * 登录后续步骤
     */
    override fun onLoginFinished(result: PhoneStatus?, phone: String) {
        if (result != null) {
            // Only hasPwd, isDoctor and isRegistered are copied. A null result keeps whatever
            // loginResult already held.
            loginResult = PhoneStatus(result.hasPwd, result.isDoctor, result.isRegistered)
        }
        // With one-tap auth available, the outcome arrives later through tokenListener. Otherwise
        // the next page opens at once.
        if (can4GAuth) {
            authHelper?.getAuthToken(5000)
        } else {
            goToNextStep()
        }
    }

    /**
     * Can be reached from the token callbacks or from the presenter. It always hides the keyboard
     * and restores the Next button before it chooses a page.
     */
    override fun goToNextStep() {
        ActivityTools.hideSoftInput(this)
        runOnUiThread { setLoading(false) }
        if (loginResult != null && loginResult?.hasPwd == 1) {
            InputPassWordActivity.launch(
                this, phoneNumber!!, countryCode!!, InputPassWordActivity.getTypeIdentity()
            )
        } else {
            // With no number or country code, no page is opened and the user stays on this screen.
            if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(countryCode)) {
                VerificationCodeActivity.launchWithBindPhone(
                    this,
                    phoneNumber!!,
                    countryCode!!,
                    VerificationCodeActivity.getTypeIdentity(),
                    isBindPhone,
                    false
                )
            }
        }
    }

    /**
     * 获取用户信息回调
     */
    override fun onUserInfo(userInfo: UserApi.UserInfo2.UserInfo) {
        // Any value other than 1, including null, switches the screen into bind mode with the same
        // view changes as initView. A bound account leaves at once through the post-login
        // navigation.
        if (userInfo.bind_phone == null || userInfo.bind_phone != 1) {
            countryCode = userInfo.country_code ?: countryCode
            isBindPhone = true
            findViewById<TextView>(R.id.tv_des).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_select_protocol).visibility = View.GONE
            findViewById<TextView>(R.id.tv_des_first).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_weixin).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_qq).visibility = View.GONE
            findViewById<TextView>(R.id.tv_reg_title).text = "手机号绑定"
            findViewById<TextView>(R.id.tv_protocol).visibility = View.GONE
        } else {
            UserSessionHelper.navigateAfterLogin(this)
        }
    }

    override fun trackPositionClick(click_name: String?, positionClick: String) {
        // Logs a click on the register page under the given name and position.
        StatisticsUtils.Tracker.trackEventWithCode(
            click_name,
            "app_register_page",
            positionClick,
            "",
            "",
            25
        )
    }

    override fun onConfigLoaded(configDTOs: List<VendorConfig>) {
    }

    /**
     * While loading, the Next button is hidden and disabled and the progress bar shows in its
     * place. This blocks a second tap during a request.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            findViewById<ImageView>(R.id.iv_next).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_next).isEnabled = false
            findViewById<ProgressBar>(R.id.pb_Normal).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_next).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_next).isEnabled = true
            findViewById<ProgressBar>(R.id.pb_Normal).visibility = View.GONE
        }
    }

    override fun createPresenter(): LoginContract.LoginPresenter {
        return LoginPresenterImpl(this)
    }

    /**
     * Releases the auth helper. Callbacks posted to handler are removed before it is dropped.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Removing callbacks first keeps the delayed navigation from showSuccessAnimation from
        // running on a destroyed activity.
        if (handler != null) {
            handler?.removeCallbacksAndMessages(null)
            handler = null
        }
        if (authHelper != null) {
            authHelper!!.onDestroy()
        }
        authHelper = null
    }

    override fun onBackPressed() {
        // When this is the only screen in the stack, backing out clears the stack and opens the
        // main screen, instead of leaving the app with nothing behind it.
        if (ActivityStackHolder.size() == 1) {
            ActivityStackHolder.finishAll(this)
            ServiceFacade.mainIntent(this, 4)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The share SDK receives every result first, because the WeChat and QQ logins finish
        // through this callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        // 选择国家区号返回
        if (resultCode == 45 && requestCode == countryRequestCode) {
            countryCode = data!!.getStringExtra("code")
            updateCountryIcon(countryCode)
            findViewById<TextView>(R.id.tv_country_code).text =
                "+" + countryCode?.replace("00", "")
        }
    }

    override fun initDataAndEvent() {
        // Both flags are read before the setup calls below, because initView and initListeners
        // branch on them. isFromGuide is also copied to UserSessionHelper.
        isBindPhone = intent.getBooleanExtra(bindPhoneKey, false)
        isFromGuide = intent.getBooleanExtra(fromGuideKey, false)
        UserSessionHelper.isFromGuide = isFromGuide
        initStatusBar()
        initAuthHelper()
        initView()
        initListeners()
    }

    override fun layoutResId(): Int {
        return R.layout.user_activity_register_and_login
    }

    /**
     * 该手机号已被注册
     */
    override fun showAccountDialog() {
        // Shown when the number is already registered and cannot be bound. The OK button only
        // closes the dialog.
        CallDialog
            .create(this)
            .setMessage("该手机号已被注册，无法绑定，\n您可以使用它直接登录。")
            .setPositiveButton("确定", View.OnClickListener { })
            .show()
    }

    /**
     * 专家提示下载
     */
    override fun showExpertAccountDialog() {
        // Shown for expert accounts. The OK button only closes the dialog.
        CallDialog
            .create(this)
            .setMessage("专家账号，请下载青禾园专家版app喔")
            .setPositiveButton("确定", View.OnClickListener { })
            .show()
    }

    companion object {
        /**
         * Extra keys shared by startLoginActivity, which writes them, and initDataAndEvent, which
         * reads them.
         */
        private var bindPhoneKey = "bind_phone"
        private var fromGuideKey = "isFromGuide"
        /**
         * The request code used both to launch the country picker and to match its result.
         * setRequestCode changes both at once.
         */
        private var countryRequestCode = 1024

        fun getRequestCode(): Int = countryRequestCode

        fun setRequestCode(requestCode: Int) {
            countryRequestCode = requestCode
        }

        /**
         * The shorter overloads all end up in the three-argument version, with false for each flag
         * that is left out.
         */
        fun startLoginActivity(context: Context) {
            startLoginActivity(context, false)
        }

        fun start(activity: FragmentActivity) {
            startLoginActivity(activity)
        }

        fun startLoginActivity(context: Context, isBindPhone: Boolean) {
            startLoginActivity(context, isBindPhone, false)
        }

        fun startLoginActivity(context: Context, isBindPhone: Boolean, isFromGuide: Boolean) {
            val intent = Intent(context, RegisterAndLoginActivity::class.java)
            intent.putExtra(bindPhoneKey, isBindPhone)
            intent.putExtra(fromGuideKey, isFromGuide)
            context.startActivity(intent)
        }

        /**
         * Carries no extras, so initDataAndEvent reads both flags as false.
         */
        fun createLoginIntent(context: Context): Intent = Intent(context, RegisterAndLoginActivity::class.java)
    }
}
