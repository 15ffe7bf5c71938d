/*
 * Runs a screen that takes an SMS verification code (and, for most actions, a password) for a
 * phone number passed in the launching intent, then sends it to one of several account endpoints
 * chosen by the "action" extra. initDataAndEvent binds the views, reads the extras and starts a
 * once-per-second daemon Timer whose ticks re-render the resend button on the UI thread from
 * lastGetCodeTime, which requestCode resets. Every request chain shows a progress dialog on
 * subscribe, dismisses it after termination, and delivers results on the main thread either to a
 * success handler or to an ErrorConsumer that shows a toast. Registration chains into a password
 * login, then an IM login, before opening the main screen; binding updates the cached user and
 * posts bus events; forget and change simply finish.
 */
package com.welreno.user.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtenia.webview.LoginSuccessEvent;
import com.obtenia.burypointlib.ClickTracker;
import com.obtenia.ydlcommon.base.BaseActivity;
import com.obtenia.ydlcommon.bean.StatusViewOptions;
import com.obtenia.ydlcommon.data.http.ErrorConsumer;
import com.obtenia.ydlcommon.data.http.HttpTools;
import com.obtenia.ydlcommon.data.http.RxTransformers;
import com.obtenia.ydlcommon.utils.ActivityStack;
import com.obtenia.ydlcommon.utils.ToastUtils;
import com.obtenia.ydlcommon.utils.logs.LogWriter;
import com.obtenia.ydlcommon.view.RoundCornerButton;
import com.obtenia.ydlcommon.view.TitleBar;
import com.welreno.user.AccountConfig;
import com.welreno.im.api.bean.ImCallback;
import com.welreno.im.api.bean.ImLoginInfo;
import com.welreno.user.R;
import com.welreno.user.ImAccountHelper;
import com.welreno.user.UserInfoCache;
import com.welreno.user.api.UserApi;
import com.welreno.user.api.event.PhoneBoundEvent;
import com.welreno.user.event.UserBoundEvent;
import com.welreno.user.facade.ServiceFacade;
import com.welreno.user.http.LoginApi;
import com.welreno.user.http.UserHttpClient;
import com.welreno.user.http.request.BindPhoneParam;
import com.welreno.user.http.request.CodeParam;
import com.welreno.user.http.request.ForgetParam;
import com.welreno.user.http.request.LoginParam;
import com.welreno.user.http.request.RegisterParam;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class GetIdentifyingCodeActivity extends BaseActivity implements View.OnClickListener {
    String countryCode;
    String phoneNum;
    String action;
    /**
     * Epoch seconds of the last code request; the intent default of 0 makes the first tick's delta
     * very large, so the countdown starts idle.
     */
    int lastGetCodeTime = 0;
    /**
     * Read from the "isRegisted" extra and consulted only for the "wxbind" action, to hide the
     * password fields.
     */
    boolean isRegistered = false;
    Context context = this;
    private boolean isFromSplash;
    private boolean isRegisterFromRedPacket;

    private TitleBar titleBar;
    private TextView phoneText;
    private EditText codeEdit;
    private TextView getCodeText;
    private LinearLayout loginPassLayout;
    private TextView passTipText;
    private EditText passwordEdit;
    private RoundCornerButton submitButton;
    private LoginApi apiService;
    private Timer countdownTimer;
    /**
     * True while inside the resend window; onClick ignores code requests while it is set, and its
     * true-to-false change is what writes the retry text exactly once.
     */
    private boolean isCountingDown = false;

    public GetIdentifyingCodeActivity() {
        apiService = UserHttpClient.Companion.getInstance();
    }

    @NotNull
    @Override
    public StatusViewOptions getStatusViewOptions() {
        return new StatusViewOptions(true, true);
    }

    @Override
    public void initDataAndEvent() {
        titleBar = findViewById(R.id.tb_title);
        phoneText = findViewById(R.id.tv_phone);
        codeEdit = findViewById(R.id.et_code);
        getCodeText = findViewById(R.id.tv_get_code);
        loginPassLayout = findViewById(R.id.lin_login_pass);
        passTipText = findViewById(R.id.text_pass_tip);
        passwordEdit = findViewById(R.id.et_password);
        submitButton = findViewById(R.id.rcb_submit);
        submitButton.setOnClickListener(this);
        getCodeText.setOnClickListener(this);

        // action and phoneNum are dereferenced later without null checks (switch, equals, length),
        // so the launching intent must supply both.
        phoneNum = getIntent().getStringExtra("phoneNum");
        countryCode = getIntent().getStringExtra("code");
        action = getIntent().getStringExtra("action");
        lastGetCodeTime = getIntent().getIntExtra("lastGetCodeTime", 0);
        isRegistered = getIntent().getBooleanExtra("isRegisted", false);
        isFromSplash = getIntent().getBooleanExtra("isFromSplash", false);
        isRegisterFromRedPacket = getIntent().getBooleanExtra("isRegisterFromRedPacket", false);

        updateTitleAndPhone();

        // The daemon flag keeps the timer thread from holding the process open; a zero delay
        // renders the button state immediately, and onDestroy cancels the timer.
        countdownTimer = new Timer(true);
        countdownTimer.schedule(new CountdownTask(), 0, 1000);

        // After a 300 ms delay the soft keyboard is requested for the code field.
        Observable.timer(300, TimeUnit.MILLISECONDS).subscribe(
                aLong -> showKeyboard(aLong)
        );
    }

    @Override
    public int layoutResId() {
        return R.layout.user_activity_get_identifying_code;
    }


    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        int id = v.getId();
        // Input is validated before any request; "change" and "forget" share the forget endpoint,
        // and an unmatched action does nothing.
        if (id == R.id.rcb_submit) {
            if (!validateInput()) return;
            switch (action) {
                case "change":
                case "forget":
                    submitForget();
                    break;
                case "register":
                    submitRegister();
                    break;
                case "wxbind":
                    submitBindPhone();
                    break;
            }
        } else if (id == R.id.tv_get_code && !isCountingDown) {
            requestCode();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops future ticks; a tick already posted through runOnUiThread may still run
        // afterwards.
        countdownTimer.cancel();
    }

    /**
     * Called on the Timer thread, so the view update is posted to the UI thread.
     */
    void onCountdownTick() {
        runOnUiThread(() -> updateGetCodeButton());
    }

    /**
     * Last step of the register flow, reached only after IM login succeeds: caches the user, sets
     * the IM account, announces login, opens the main screen and closes the phone-input and login
     * screens before this one. A null user does nothing; an exception is printed and the screen
     * stays open.
     */
    public void onUserLoggedIn(UserApi.UserInfo2 userInfo) {
        if (userInfo != null) {
            try {
                UserInfoCache.INSTANCE.saveUserResponse(userInfo);
                ServiceFacade.INSTANCE.imSetAccount(userInfo.getUid() + "");
                EventBus.getDefault().post(new LoginSuccessEvent());
                ServiceFacade.INSTANCE.mainIntent(GetIdentifyingCodeActivity.this);
                ActivityStack.INSTANCE.finishActivity(InputPhoneActivity.class);
                ActivityStack.INSTANCE.finishActivity(LoginActivity.class);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void updateTitleAndPhone() {
        // For "wxbind" with an already registered number the password row and tip are hidden; the
        // other actions set their own title text, and "register" also relabels the submit button.
        if (action.equals("wxbind") && isRegistered) {
            loginPassLayout.setVisibility(View.GONE);
            passTipText.setVisibility(View.GONE);
        } else if (action.equals("forget")) {
            titleBar.setTitle("找回密码");
        } else if (action.equals("change")) {
            titleBar.setTitle("修改密码");
        } else if (action.equals("register")) {
            titleBar.setTitle("注册");
            submitButton.setText("注册");
        }
        // show the phone number grouped as "xxx xxx xxxxx"
        if (phoneNum.length() >= 11) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 11; i++) {
                if (i != 2 && i != 5) {
                    sb.append(phoneNum.charAt(i));
                } else {
                    sb.append(phoneNum.charAt(i) + " ");
                }
            }
            phoneText.setText(sb.toString());
        } else {
            phoneText.setText(phoneNum);
        }

    }

    /**
     * Runs on the Timer's background thread and only forwards to onCountdownTick.
     */
    private class CountdownTask extends TimerTask {
        @Override
        public void run() {
            onCountdownTick();
        }
    }



    private void loginAfterRegister(String phone, String pass) {
        // The typed password is MD5-hashed with HttpTools before the login request; success
        // continues in loginIm.
        apiService.login3(new LoginParam(countryCode, phone, HttpTools.encryptMD5ToString(pass), 1, null))
                .compose(RxTransformers.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::dismissProgressDialog)
                .subscribe(this::loginIm, new ErrorConsumer() {
                    @Override
                    public void accept(@NotNull String msg) {
                        ToastUtils.INSTANCE.handleError(msg);
                        LogWriter.Companion.getProvider().logMessage("注册后登录失败" + msg);
                    }
                });
    }


    /**
     * Saves the account, then builds IM credentials from the uid and hxpwd. Only the IM success
     * callback reaches onUserLoggedIn; failures and exceptions show a toast and leave the user on
     * this screen.
     */
    private void loginIm(@NotNull UserApi.UserInfo2 userInfo) throws Exception {
        ImAccountHelper.saveAccount(userInfo);
        LogWriter.Companion.getProvider()
                .logMessage("注册后登录成功");
        ImLoginInfo loginInfo = new ImLoginInfo(String.valueOf(userInfo.getUid()), userInfo.getHxpwd());
        ImCallback imCallback = new ImCallback() {

            @Override
            public void onSuccess(Object imLoginResult) {
                onImLoginSuccess((ImLoginInfo) imLoginResult);
            }

            @Override
            public void onFailed(int code) {
                ToastUtils.INSTANCE.handleError("网络超时");
            }

            @Override
            public void onException(@NotNull Throwable exception) {
                ToastUtils.INSTANCE.handleError("未知错误02");
            }

            // Ignores the IM result and finishes with the userInfo captured from the enclosing
            // login.
            public void onImLoginSuccess(ImLoginInfo imLoginResult) {
                onUserLoggedIn(userInfo);
            }
        };
        // The IM account is set before imLogin is started with the same credentials.
        ServiceFacade.INSTANCE.imSetAccount(loginInfo.getAccount());
        ServiceFacade.INSTANCE.imLogin(loginInfo, imCallback);
    }

    private void showKeyboard(Long aLong) throws Exception {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(codeEdit, 0);
    }

    //校验输入
    private boolean validateInput() {
        // The code must be non-empty. The password length check (6 to 12 characters inclusive) is
        // skipped for "wxbind", even when the password row is visible.
        if (TextUtils.isEmpty(codeEdit.getText().toString())) {
            ToastUtils.INSTANCE.handleError("请输入验证码");
            return false;
        }
        if (!action.equals("wxbind")) {
            if (passwordEdit.getText().toString().length() < 6 || passwordEdit.getText().toString().length() > 12) {
                ToastUtils.INSTANCE.handleError("密码长度6-16位");
                return false;
            }
        }
        return true;
    }


    private void submitForget() {
        // The password field is passed as typed, followed by the code; a successful response
        // finishes the screen.
        apiService.forgetPassword(new ForgetParam(countryCode, phoneNum, passwordEdit.getText().toString(), codeEdit.getText().toString()))
                .compose(RxTransformers.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::dismissProgressDialog)
                .subscribe(this::onChangePasswordSuccess, new ErrorConsumer() {
                    @Override
                    public void accept(@NotNull String msg) {
                        ToastUtils.INSTANCE.handleError(msg);
                        LogWriter.Companion.getProvider().logMessage(String.format("修改密码失败：%s", msg));
                    }
                });
    }

    private void submitBindPhone() {
        // BindPhoneParam takes the code before the password, whereas ForgetParam and RegisterParam
        // take the password first.
        apiService.bindPhone2(new BindPhoneParam(countryCode, phoneNum, codeEdit.getText().toString(), passwordEdit.getText().toString()))
                .compose(RxTransformers.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::dismissProgressDialog)
                .subscribe(this::handleBindPhoneResult,
                        new ErrorConsumer() {
                            @Override
                            public void accept(@NotNull String s) {
                                ToastUtils.INSTANCE.handleError(s);
                                LogWriter.Companion.getProvider().logMessage(String.format("绑定手机失败：%s", s));
                            }
                        });
    }

    private void submitRegister() {
        apiService.register2(new RegisterParam(countryCode, phoneNum, passwordEdit.getText().toString(), codeEdit.getText().toString()))
                .compose(RxTransformers.resultData()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::dismissProgressDialog)
                .subscribe(this::onRegisterSuccess, new ErrorConsumer() {
                    @Override
                    public void accept(@NotNull String msg) {
                        ToastUtils.INSTANCE.handleError(msg);
                        LogWriter.Companion.getProvider().logMessage(String.format("注册失败：%s", msg));
                    }
                });
    }

    /**
     * The response is ignored; handleError is used here only to show a confirmation toast.
     */
    private static void showCodeSentToast(Object rsp) throws Exception {
        ToastUtils.INSTANCE.handleError("验证码已发送");
    }

    private void requestCode() {
        // The timestamp is set before the request goes out, so the countdown starts even if the
        // request fails. Only "register" asks for a register code; every other action, including
        // "change" and "wxbind", requests a "forget" code.
        lastGetCodeTime = (int) (System.currentTimeMillis() / 1000);
        final String codeAction = "register".equals(action) ? "register" : "forget";
        apiService.getCode3(new CodeParam(countryCode, phoneNum, codeAction))
                .compose(RxTransformers.resultData()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::dismissProgressDialog)
                .subscribe(GetIdentifyingCodeActivity::showCodeSentToast,
                        new ErrorConsumer() {
                            @Override
                            public void accept(@NotNull String s) {
                                ToastUtils.INSTANCE.handleError(s);
                            }
                        });
    }

    /**
     * Compares whole seconds since the last request against AccountConfig.smsCountdownSeconds.
     * With a 60-second setting and delta 15, the button reads 45 in grey; at delta 60 it shows 0,
     * and at 61 it turns green with the retry text. The null guard covers ticks that arrive before
     * the views are bound.
     */
    private void updateGetCodeButton() {
        if (getCodeText == null) return;
        int now = (int) (System.currentTimeMillis() / 1000);
        int delta = now - lastGetCodeTime;
        if (delta > AccountConfig.smsCountdownSeconds) {
            if (isCountingDown) {
                getCodeText.setTextColor(0xFF49D281);
                getCodeText.setText("重新获取");
                isCountingDown = false;
            }
        } else {
            getCodeText.setTextColor(0xFFADADAD);
            isCountingDown = true;
            getCodeText.setText(String.format("重发(%d)", (AccountConfig.smsCountdownSeconds - delta)));
        }
    }

    private void handleBindPhoneResult(UserApi.UserInfo2 rsp) throws Exception {
        // A null response or an empty access token means the current account just gained the
        // phone, so the cached user info is patched in place. Otherwise the response is a
        // different session: the IM service is logged out, the new user is cached, and IM login
        // starts again with no callback.
        if (rsp == null || TextUtils.isEmpty(rsp.getAccessToken())) {
            UserInfoCache.INSTANCE.getUserResponse().getUserInfo().setPhone(phoneNum);
            UserInfoCache.INSTANCE.getUserResponse().getUserInfo().setBind_phone(1);
        } else {
            ServiceFacade.INSTANCE.getImService().logout();
            UserInfoCache.INSTANCE.saveUserResponse(rsp);
            ServiceFacade.INSTANCE.getImService().login(new ImLoginInfo(rsp.getUid(), rsp.getHxpwd()), null);
            LogWriter.Companion.getProvider()
                    .logMessage("绑定手机成功");
        }
        // Both branches post PhoneBoundEvent, show a toast and finish before posting
        // UserBoundEvent.
        EventBus.getDefault().post(new PhoneBoundEvent());
        ToastUtils.INSTANCE.handleError("手机绑定成功");
        finish();
        EventBus.getDefault().post(new UserBoundEvent());
    }

    private void onRegisterSuccess(Object rsp) throws Exception {
        // Sets the shared flag, then logs in with the same phone and password so the new account
        // ends up signed in.
        ImAccountHelper.isRegistered = true;
        loginAfterRegister(phoneNum ,passwordEdit.getText().toString());
        LogWriter.Companion.getProvider()
                .logMessage("注册成功");
    }

    private void onChangePasswordSuccess(Object rsp) throws Exception {
        ToastUtils.INSTANCE.handleError("修改密码成功");

        LogWriter.Companion.getProvider()
                .logMessage("修改密码成功");
        finish();
    }

    /**
     * Adapter for doOnSubscribe: the Disposable is ignored and the dialog opens with an empty
     * message.
     */
    private void showLoading(Disposable disposable) throws Exception {
        showProgressDialog("");
    }
}
