/*
 * Signs in a known phone number with either a password or a 4-character SMS code, on one screen
 * whose mode flips through the switch link. initView reads the area code and phone from the extras
 * written by start, binds the views through init, and shows the number highlighted in a prompt.
 * onClick then routes taps to getCode, login or the mode switch, and isPwd decides which field
 * login reads. getCode and login run their requests on the IO scheduler, deliver results on the
 * main thread, and wrap each call in the progress dialog. hasGetCode and the 60-second TimeCounter
 * control when a code is sent again.
 */
package com.jalvitra.welreno_atk4.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvitra.welreno_atk4.MainActivity;
import com.jalvitra.welreno_atk4.R;
import com.jalvitra.welreno_atk4.TestBaseActivity;
import com.jalvitra.welreno_atk4.bean.LoginResponseBean;
import com.jalvitra.welreno_atk4.common.UserConstants;
import com.jalvitra.welreno_atk4.common.utils.AppExitUtils;
import com.jalvitra.welreno_atk4.common.utils.YDLTestUtils;
import com.jalvitra.welreno_atk4.http.TestRequestUtils;
import com.jalvitra.welreno_atk4.http.api.LoginCommand;
import com.jalvitra.welreno_atk4.http.api.MsgCodeCommamd;
import com.welreno.ydlcommon.http.BaseResponse;
import com.welreno.ydlcommon.http.EncryptUtils;
import com.welreno.ydlcommon.http.RxUtils;
import com.welreno.ydlcommon.http.ThrowableConsumer;
import com.welreno.ydlcommon.remind.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

public class PasswordLoginActivity extends TestBaseActivity implements View.OnClickListener {
    private TextView mTvGetCode, mPhoneTv, mStartTv, mSwitchTv;
    private EditText mCodeEt, mPwdEt;
    /**
     * phone and areaCode come from the launching intent and go into every request; pwd and code
     * hold the last trimmed input that login read.
     */
    private String pwd, code, phone, areaCode;
    /**
     * True shows the password form and false shows the code form; tv_switch flips it and onClick
     * passes it to login.
     */
    private boolean isPwd = true;
    private TimeCounter mTimeCounter = null;
    /**
     * hasGetCode turns true after a successful code send or when the countdown ends, so entering
     * code mode sends a code automatically only the first time. The two complete flags are written
     * only by CodeAndPwdTextWatcher.
     */
    private boolean isCodeComplete = false, isPwdComplete = false, hasGetCode;
    private TextView mTitleTv, mStatusTv;
    private LinearLayout mCodeLayout;

    @Override
    protected int layoutResId() {
        return R.layout.activity_password_login;
    }

    @Override
    protected void initView() {
        // Both extras are written by start; a null or non-numeric areaCode makes Integer.parseInt
        // below throw NumberFormatException.
        phone = getIntent().getStringExtra("intent_test_registered_phone");
        areaCode = getIntent().getStringExtra("intent_test_registered_code");
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        // Views must be bound before mPhoneTv is used below.
        init();
        //设置手机号
        String content = "+" + Integer.parseInt(areaCode) + phone;
        SpannableString ss = new SpannableString("输入帐号" + content + "的密码");
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#108EE9"));
        // The span starts at 4, the length of the fixed prefix before the number; for "+8612345"
        // (8 characters) it covers indices 4 to 12, so only the number is coloured.
        ss.setSpan(blueSpan, 4, content.length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPhoneTv.setText(ss);
    }

    private void init() {
        mTvGetCode = (TextView) findViewById(R.id.tv_get_code);
        mStatusTv = (TextView) findViewById(R.id.tv_status);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mCodeLayout = (LinearLayout) findViewById(R.id.ll_code);
        mCodeEt = (EditText) findViewById(R.id.et_code);
        mPwdEt = (EditText) findViewById(R.id.et_psw);
        mPhoneTv = (TextView) findViewById(R.id.tv_phone);
        mStartTv = (TextView) findViewById(R.id.tv_next);
        mSwitchTv = (TextView) findViewById(R.id.tv_switch);
        mTvGetCode.setOnClickListener(this);
        mStartTv.setOnClickListener(this);

        // Start is enabled from the outset; login's own checks reject empty input.
        mStartTv.setEnabled(true);

        mSwitchTv.setOnClickListener(this);

        // 60 seconds in total with one tick per second; it is created here but started only after
        // a code send succeeds.
        mTimeCounter = new TimeCounter(60000, 1000);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cancel:
                //退出登录，跳转首页或关闭当前页面
                if (AppExitUtils.getInstance().isActivityExist(MainActivity.class.getName())) {
                    AppExitUtils.getInstance().removeActivity(LoginActivity.class.getName());
                    AppExitUtils.getInstance().removeActivity(RegisteredActivity.class.getName());
                    finish();
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                }
                break;
            case R.id.tv_get_code:
                getCode();
                break;
            case R.id.tv_next:
                //改为不可点击
                mStartTv.setEnabled(false);
                login(isPwd);
                break;
            case R.id.tv_switch:
                //页面切换
                isPwd = !isPwd;
                mTitleTv.setText(isPwd ? "帐号密码登录" : "验证码登录");
                mSwitchTv.setText(isPwd ? "验证码登录" : "密码登录");
                mStatusTv.setText(isPwd ? "忘记了？" : "收不到？");
                mPwdEt.setVisibility(isPwd ? View.VISIBLE : View.GONE);
                mCodeLayout.setVisibility(isPwd ? View.GONE : View.VISIBLE);
                /**设置手机号内容*/
                String s = isPwd ? "的密码" : "收到的4位验证码";
                String content = "+" + Integer.parseInt(areaCode) + phone;
                SpannableString ss = new SpannableString("输入帐号" + content + s);
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#108EE9"));
                ss.setSpan(blueSpan, 4, content.length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mPhoneTv.setText(ss);
                // Entering code mode requests a code unless a send has already succeeded or a
                // countdown has already finished.
                if (!isPwd && !hasGetCode) {
                    getCode();
                }
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Requests an SMS code for the sign-in action; the dialog appears on subscribe and is
        // dismissed after either success or error.
        TestRequestUtils.getCode(new MsgCodeCommamd(areaCode, phone, UserConstants.SIGNIN_ACTION))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    showProgressDialog();
                })
                .doAfterTerminate(this::dismissProgressDialog)
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        ToastHelper.Companion.show("验证码已发送");
                        // Recorded so that a later switch to code mode does not send again; the
                        // countdown then locks the resend button.
                        hasGetCode = true;
                        mTimeCounter.start();
                    }
                }, new ThrowableConsumer() {
                    @Override
                    public void accept(String msg) {
                        // On failure the counter does not start, so tv_get_code stays usable for
                        // another try.
                        ToastHelper.Companion.show(msg);
                    }
                });
    }

    /**
     * 登陆
     */
    private void login(boolean isPwd) {
        // Stays null when validation fails, and the method then returns before any request is
        // made.
        LoginCommand retLoginCommand = null;

        if (isPwd) {
            pwd = mPwdEt.getText().toString().trim();
            // Password mode only checks that the field is not empty; the trimmed text is sent as
            // an MD5 string from EncryptUtils, with the code left null.
            if (TextUtils.isEmpty(pwd)) {
                ToastHelper.Companion.show("请输入密码");
                mStartTv.setEnabled(true);
            } else {
                retLoginCommand = new LoginCommand(areaCode, phone, EncryptUtils.encryptMD5ToString(pwd), null);
                // login_type 1 marks a password login and 2 marks a code login.
                retLoginCommand.login_type = 1;
            }
        } else {
            code = mCodeEt.getText().toString().trim();
            // Code mode needs exactly 4 characters after trimming, so "123" and "12345" are both
            // refused; the password is sent as null.
            if (TextUtils.isEmpty(code) || code.length() != 4) {
                ToastHelper.Companion.show("请输入4位验证码");
                mStartTv.setEnabled(true);
            } else {
                retLoginCommand = new LoginCommand(areaCode, phone, null, code);
                retLoginCommand.login_type = 2;
            }
        }

        if (retLoginCommand == null) return;
        // The response passes through RxUtils.resultData() before the threading operators and
        // reaches the consumer as a LoginResponseBean.
        TestRequestUtils.login(retLoginCommand)
                .compose(RxUtils.resultData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    showProgressDialog();
                })
                .doAfterTerminate(this::dismissProgressDialog)
                .subscribe(new Consumer<LoginResponseBean>() {
                    @Override
                    public void accept(LoginResponseBean loginResponseBean) throws Exception {
                        if (loginResponseBean != null) {
                            // Token, phone, uid and user info are stored before any navigation;
                            // the phone is read from userInfo.
                            YDLTestUtils.saveToken(loginResponseBean.accessToken);
                            YDLTestUtils.savePhone(loginResponseBean.userInfo.phone);
                            YDLTestUtils.saveUid(loginResponseBean.uid);
                            YDLTestUtils.saveUserInfo(loginResponseBean.userInfo);

                            // Follows the same exit rule as cancel. On the path that starts
                            // MainActivity, the start button stays disabled.
                            if (AppExitUtils.getInstance().isActivityExist(MainActivity.class.getName())) {
                                AppExitUtils.getInstance().removeActivity(RegisteredActivity.class.getName());
                                AppExitUtils.getInstance().removeActivity(LoginActivity.class.getName());
                                finish();
                            } else {
                                startActivity(new Intent(PasswordLoginActivity.this, MainActivity.class));
                            }
                        } else {
                            // A null result enables start again so the user can retry.
                            ToastHelper.Companion.show("返回数据错误");
                            mStartTv.setEnabled(true);
                        }
                    }
                }, new ThrowableConsumer() {
                    @Override
                    public void accept(@NotNull String msg) {
                        mStartTv.setEnabled(true);
                        ToastHelper.Companion.show(msg);
                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching mTvGetCode after the screen is destroyed.
        if (mTimeCounter != null) {
            mTimeCounter.cancel();
        }
        super.onDestroy();
    }

    /**
     * A flag of 0 greys out and disables the resend button; any other value colours it and enables
     * it.
     */
    private void setSendButtonState(int flag, String showText) {
        mTvGetCode.setText(showText);
        mTvGetCode.setTextColor(flag == 0 ? ContextCompat.getColor(this, R.color.text_gray) : ContextCompat.getColor(this, R.color.tab_selector_color));
        mTvGetCode.setEnabled(flag != 0);
        mTvGetCode.setClickable(flag != 0);
    }


    /**
     * Drives the resend countdown shown on mTvGetCode; getCode starts it after a successful send.
     */
    private class TimeCounter extends CountDownTimer {
        //millisInFuture毫秒数总时间,countDownInterval每次减少的时间

        public TimeCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds, truncated: 59400 ms remaining displays 59.
            mTvGetCode.setText("（" + millisUntilFinished / 1000 + "）秒后重发");
            // Reapplied on each tick so the button stays locked for the whole countdown.
            mTvGetCode.setTextColor(ContextCompat.getColor(PasswordLoginActivity.this, R.color.text_gray));
            mTvGetCode.setEnabled(false);
            mTvGetCode.setClickable(false);

        }

        @Override
        public void onFinish() {//计时完毕执行的方法
            // Set again here so the automatic send in code mode stays off after the countdown.
            hasGetCode = true;
            // Unlocks the resend button under its resend label.
            setSendButtonState(1, "重新发送");
        }

    }

    /**
     * 监听
     */
    private class CodeAndPwdTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text is ignored, so clearing a field leaves the flags and the button as they
            // were. The focused field decides what is updated: a code counts as complete at
            // exactly 4 characters, and any other field at 6 or more.
            if (!TextUtils.isEmpty(s.toString())) {
                if (mCodeEt.hasFocus()) {
                    code = s.toString();
                    isCodeComplete = code.length() == 4;
                } else {
                    pwd = s.toString();
                    isPwdComplete = pwd.length() >= 6;
                }
                // Start is enabled only when the field for the current mode is complete.
                if ((!isPwd && isCodeComplete) || (isPwd && isPwdComplete)) {
                    mStartTv.setEnabled(true);
                } else mStartTv.setEnabled(false);
            }
        }
    }

    /**
     * 进入当前页面的方法
     */
    public static void start(Activity activity, String areaCode, String phone) {
        // An empty phone only shows a toast and opens nothing; areaCode is passed on without a
        // check.
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.Companion.show("手机号不能为空");
        } else {
            Intent intent = new Intent(activity, PasswordLoginActivity.class);
            intent.putExtra("intent_test_registered_phone", phone);
            intent.putExtra("intent_test_registered_code", areaCode);
            activity.startActivity(intent);
        }
    }
}
