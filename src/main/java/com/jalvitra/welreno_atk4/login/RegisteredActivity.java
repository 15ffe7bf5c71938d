/*
 * Registers a phone number with an SMS code and a new password, then signs in right away with the
 * same data. initView reads the area code and phone from the extras written by start, binds the
 * views, shows the number in the prompt and requests a code at once, starting the 60-second
 * TimeCounter on success. Tapping start checks for a 4-character code and a password of at least 6
 * characters. register then sends the hashed password and, on success, chains into login, which
 * stores the session and moves on to MainActivity. Each request runs on the IO scheduler, reports
 * back on the main thread, and shows the progress dialog while it runs.
 */
package com.jalvitra.welreno_atk4.login;

import android.annotation.SuppressLint;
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
import com.jalvitra.welreno_atk4.http.api.RegisterCommand;
import com.welreno.ydlcommon.http.BaseResponse;
import com.welreno.ydlcommon.http.EncryptUtils;
import com.welreno.ydlcommon.http.RxUtils;
import com.welreno.ydlcommon.http.ThrowableConsumer;
import com.welreno.ydlcommon.remind.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

public class RegisteredActivity extends TestBaseActivity implements View.OnClickListener {
    private TextView mTvGetCode, mPhoneTv, mStartTv;
    private EditText mCodeEt, mPwdEt;
    /**
     * pwd holds the trimmed input until register replaces it with its MD5 string, which login then
     * reuses.
     */
    private String pwd, code, phone, areaCode;
    private TimeCounter mTimeCounter = null;
    /**
     * Written only by CodeAndPwdTextWatcher.
     */
    private boolean isCodeComplete = false, isPwdComplete = false;

    @Override
    protected int layoutResId() {
        return R.layout.activity_registered;
    }

    @Override
    protected void initView() {
        phone = getIntent().getStringExtra("intent_test_registered_phone");
        areaCode = getIntent().getStringExtra("intent_test_registered_code");
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        init();
        //设置手机号
        String content = "+" + Integer.parseInt(areaCode) + phone;
        SpannableString ss = new SpannableString("输入" + content + "收到的4位验证码");
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#108EE9"));
        // Offset 2 is the length of the fixed prefix before the number; with "+8612345" the span
        // covers indices 2 to 10.
        ss.setSpan(blueSpan, 2, content.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPhoneTv.setText(ss);
        // The timer must exist before getCode runs, because getCode's success handler starts it.
        mTimeCounter = new TimeCounter(60000, 1000);
        // A code is requested as soon as the screen opens.
        getCode();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching mTvGetCode after the screen is destroyed.
        if (mTimeCounter != null) {
            mTimeCounter.cancel();
        }
        super.onDestroy();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        mTvGetCode = (TextView) findViewById(R.id.tv_get_code);
        mCodeEt = (EditText) findViewById(R.id.et_code);
        mPwdEt = (EditText) findViewById(R.id.et_psw);
        mPhoneTv = (TextView) findViewById(R.id.tv_phone);
        mStartTv = (TextView) findViewById(R.id.tv_next);
        mTvGetCode.setOnClickListener(this);
        mStartTv.setOnClickListener(this);

        // Enabled from the outset; the checks in onClick reject bad input.
        mStartTv.setEnabled(true);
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
                    AppExitUtils.getInstance().removeActivity(PasswordLoginActivity.class.getName());
                    finish();
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                }
                break;
            case R.id.tv_get_code:
                getCode();
                break;
            case R.id.tv_next:
                code = mCodeEt.getText().toString().trim();
                // The checks run in order and stop at the first failure, leaving start enabled:
                // first a code of exactly 4 characters, then a password of at least 6, so "12345"
                // is refused.
                if (TextUtils.isEmpty(code) || code.length() != 4) {
                    ToastHelper.Companion.show("请输入4位验证码");
                    return;
                }
                pwd = mPwdEt.getText().toString().trim();

                if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
                    ToastHelper.Companion.show("请输入至少6位密码");
                    return;
                }
                //改为不可点击
                mStartTv.setEnabled(false);
                // Start is enabled again by register's error path or by login's failure paths.
                register();

                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Same code request as sign-in, but with the register action; the dialog covers the call.
        TestRequestUtils.getCode(new MsgCodeCommamd(areaCode, phone, UserConstants.REGISTER_ACTION))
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
                        // Only a successful send starts the countdown; after an error the button
                        // stays usable.
                        mTimeCounter.start();
                    }
                }, new ThrowableConsumer() {
                    @Override
                    public void accept(String msg) {
                        ToastHelper.Companion.show(msg);
                    }
                });
    }

    /**
     * 注册
     */
    private void register() {
        // pwd is overwritten with its hash. Each tap re-reads pwd from the field first, so every
        // attempt hashes it exactly once.
        pwd = EncryptUtils.encryptMD5ToString(pwd);
        // The code and hashed password go into RegisterCommand; the result value is ignored, and
        // success alone triggers login.
        TestRequestUtils.register(new RegisterCommand(areaCode, phone, pwd, code))
                .compose(RxUtils.resultData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    showProgressDialog();
                })
                .doAfterTerminate(this::dismissProgressDialog)
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) throws Exception {
                        // The chained login reuses the hashed pwd and the same code.
                        login();
                    }
                }, new ThrowableConsumer() {
                    @Override
                    public void accept(@NotNull String msg) {
                        ToastHelper.Companion.show(msg);
                        // Lets the user correct the input and submit again.
                        mStartTv.setEnabled(true);
                    }
                });

    }

    /**
     * 登陆
     */
    private void login() {
        // Both the password hash and the code are put on the command, and login_type is not set
        // here.
        TestRequestUtils.login(new LoginCommand(areaCode, phone, pwd, code))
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
                            // The session fields are stored before navigating; the phone is read
                            // from userInfo.
                            YDLTestUtils.saveUserInfo(loginResponseBean.userInfo);
                            YDLTestUtils.saveUid(loginResponseBean.uid);
                            YDLTestUtils.saveToken(loginResponseBean.accessToken);
                            YDLTestUtils.savePhone(loginResponseBean.userInfo.phone);

                            // With MainActivity tracked, the two sign-in screens are removed and
                            // this one closes; otherwise MainActivity is started and start stays
                            // disabled.
                            if (AppExitUtils.getInstance().isActivityExist(MainActivity.class.getName())) {
                                AppExitUtils.getInstance().removeActivity(PasswordLoginActivity.class.getName());
                                AppExitUtils.getInstance().removeActivity(LoginActivity.class.getName());
                                finish();
                            } else {
                                startActivity(new Intent(RegisteredActivity.this, MainActivity.class));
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
     * Drives the resend countdown on mTvGetCode; getCode starts it after a successful send.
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
            mTvGetCode.setTextColor(ContextCompat.getColor(RegisteredActivity.this, R.color.text_gray));
            mTvGetCode.setEnabled(false);
            mTvGetCode.setClickable(false);
        }

        @Override
        public void onFinish() {//计时完毕执行的方法
            // Unlocks the resend button under its resend label once the 60 seconds are up.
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
            // Empty text is ignored, so clearing a field leaves the flags as they were. The
            // focused field decides what is updated: a code counts as complete at exactly 4
            // characters, and any other field at 6 or more.
            if (!TextUtils.isEmpty(s.toString())) {
                if (mCodeEt.hasFocus()) {
                    code = s.toString();
                    isCodeComplete = code.length() == 4;
                } else {
                    pwd = s.toString();
                    isPwdComplete = pwd.length() >= 6;
                }
                // Both flags must be true, because registration needs both fields.
                if (isCodeComplete && isPwdComplete) {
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
            Intent intent = new Intent(activity, RegisteredActivity.class);
            intent.putExtra("intent_test_registered_phone", phone);
            intent.putExtra("intent_test_registered_code", areaCode);
            activity.startActivity(intent);
        }
    }
}
