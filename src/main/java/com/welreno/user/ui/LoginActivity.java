/*
 * Runs a password login screen that hands its work to a presenter. initDataAndEvent binds the
 * views, reads two intent extras and sets up the title bar. onClick sends each tap to SMS login,
 * registration, the country picker or attemptLogin, which builds a LoginParam for the presenter.
 * The presenter answers through the LoginContract.View callbacks: loading, error, empty result or
 * success. The country code picked in CountryListActivity returns through onActivityResult and is
 * stored for the next login attempt.
 */
package com.welreno.user.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.obtenia.burypointlib.ClickTracker;
import com.obtenia.ydlcommon.base.BaseMvpActivity;
import com.obtenia.ydlcommon.data.http.HttpTools;
import com.obtenia.ydlcommon.mvp.base.MvpPresenter;
import com.obtenia.ydlcommon.utils.ActivityStack;
import com.obtenia.ydlcommon.utils.ToastUtils.ImErrorHandler;
import com.obtenia.ydlcommon.utils.ToastHelper;
import com.obtenia.ydlcommon.view.DeleteEditTextView;
import com.obtenia.ydlcommon.view.JumpTextView;
import com.obtenia.ydlcommon.view.RoundCornerButton;
import com.obtenia.ydlcommon.view.TitleBar;
import com.welreno.user.LoginContract;
import com.welreno.user.LoginPresenter;
import com.welreno.user.R;
import com.welreno.user.api.UserApi;
import com.welreno.user.SplashRouter;
import com.welreno.user.http.request.LoginParam;
import com.welreno.user.safePrivate.FingerPrintCheckActivity;
import com.welreno.user.safePrivate.FingerprintLock;
import com.welreno.user.safePrivate.HandUnlockCheckActivity;

import org.jetbrains.annotations.NotNull;

public class LoginActivity extends BaseMvpActivity implements View.OnClickListener, LoginContract.View {
    /**
     * Extra keys shared by newIntent and initDataAndEvent, so both sides must use the same
     * strings.
     */
    private static String EXTRA_SPLASH_TYPE = "isSplash";
    private static String EXTRA_IS_FROM_SPLASH = "isFromSplash";

    TitleBar titleBar;
    DeleteEditTextView phoneEditText;
    DeleteEditTextView passwordEditText;
    RoundCornerButton loginButton;
    JumpTextView countryView;

    /**
     * Dialling code sent with every login; it starts as 0086 and changes only when a country comes
     * back in onActivityResult.
     */
    private String countryCode = "0086";

    /**
     * Read from EXTRA_SPLASH_TYPE with a default of 0; the value -1 makes setupTitleBar disable
     * the back action.
     */
    int entryType;
    /**
     * Passed on to InputPhoneActivity for both SMS login and registration.
     */
    private boolean fromSplash;

    public static Intent newIntent(Context context, int isSplash,boolean isFromSplash) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_SPLASH_TYPE, isSplash);
        intent.putExtra(EXTRA_IS_FROM_SPLASH, isFromSplash);
        return intent;
    }

    @Override
    public void initDataAndEvent() {
        ToastHelper.LogWriter.getProvider().logMessage("登录界面创建");
        titleBar = findViewById(R.id.tb_title);
        phoneEditText = findViewById(R.id.detv_phone);
        passwordEditText = findViewById(R.id.detv_password);
        loginButton = findViewById(R.id.rcb_login);
        countryView = findViewById(R.id.jtv_country);
        countryView.setOnClickListener(this);
        findViewById(R.id.sms_fast_login).setOnClickListener(this);
        loginButton.setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);
        // Missing extras fall back to 0 and false, so an Intent not built by newIntent gets the
        // normal back button.
        entryType = getIntent().getIntExtra(EXTRA_SPLASH_TYPE, 0);
        fromSplash = getIntent().getBooleanExtra(EXTRA_IS_FROM_SPLASH,false);

        // Must run after entryType is read, because setupTitleBar branches on it.
        setupTitleBar();
    }

    @Override
    public void showLoading() {
        // Shows both the button spinner and a progress dialog; hideLoading removes them in reverse
        // order.
        loginButton.startLoading();
        showProgressDialog("");
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
        loginButton.stopLoading();
    }

    @Override
    public void showEmpty() {
        // Called when the presenter reports an empty result; the alert's single button only closes
        // the dialog.
        dismissProgressDialog();

        new AlertDialog.Builder(this)
                .setTitle("请注意")
                .setMessage("专家账号，请下载心桥专家版app喔")
                .setPositiveButton("确定", (dialog, which) -> onDialogDismiss(dialog, which))
                .create().show();
    }

    @Override
    public int layoutResId() {
        return R.layout.user_activity_login;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply to request code 44, sent from onClick, with result code 45 is used;
        // anything else keeps the old country. For example, name "X" with code "1" gives the label
        // "X   +1".
        if (requestCode == 44 && resultCode == 45) {
            countryCode = data.getStringExtra("code");
            String countryName = data.getStringExtra("name");
            countryView.setLeftText(String.format("%s   +%s", countryName, countryCode));
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to the tracker before dispatch, including clicks that match no
        // branch.
        ClickTracker.onClick(v);

        int id = v.getId();
        if (id == R.id.sms_fast_login) {
            // Prefills the SMS flow with whatever is in the phone field, even if empty, whereas
            // registration passes null.
            InputPhoneActivity.start(this, "signin", phoneEditText.getText().toString(),fromSplash);
        } else if (id == R.id.rcb_login) {
            attemptLogin();
        } else if (id == R.id.register) {
            InputPhoneActivity.start(this, "register", null,fromSplash);
        } else if (id == R.id.jtv_country) {
            startActivityForResult(new Intent(this, CountryListActivity.class), 44);
        }
    }

    private void attemptLogin() {
        String phone = phoneEditText.getText().toString();
        // Emptiness is the only check here; no format or length check is made.
        if (TextUtils.isEmpty(phone)) {
            ImErrorHandler.Companion.showError("请输入正确的手机号");
            return;
        }
        // Only the MD5 hex digest of the password goes into LoginParam, and an empty password is
        // hashed as well.
        String passwordMd5 = HttpTools.encryptMD5ToString(passwordEditText.getText().toString());
        ((LoginContract.Presenter) getPresenter()).login2(new LoginParam(countryCode, phone, passwordMd5,1,null));
    }

    private void jumpToSafeCheck() {
        // Closes the fingerprint and pattern check screens if they are open, then records the
        // current time as the last unlock check.
        ActivityStack.Companion.getInstance().finishActivity(FingerPrintCheckActivity.class);
        ActivityStack.Companion.getInstance().finishActivity(HandUnlockCheckActivity.class);
        FingerprintLock.Companion.getMainInstance().setUnlockCheckTime(System.currentTimeMillis());
    }

    @Override
    public void onLoginSuccess(UserApi.UserInfo2 userInfo2) {
        jumpToSafeCheck();
        int loginState = ActivityStack.Companion.getLoginState();
        // When the login state is from-splash or to-main, the state is cleared and the app routes
        // to the main screen. In any other state the activity just finishes, returning to the
        // screen underneath.
        if (loginState != ActivityStack.LOGIN_STATE_FROM_SPLASH && loginState != ActivityStack.LOGIN_STATE_TO_MAIN) {
            finish();
        } else {
            ActivityStack.Companion.clearLoginState();
            SplashRouter.INSTANCE.mainIntent(this);
        }
    }

    @Override
    public void onLoginError(@NotNull String msg) {
        // Shows the presenter's message unchanged.
        ImErrorHandler.Companion.showError(msg);
    }


    @NotNull
    public LoginContract.Presenter createLoginPresenter() {
        return new LoginPresenter(this);
    }

    @NotNull
    @Override
    public MvpPresenter createPresenter() {
        // attemptLogin casts getPresenter() to LoginContract.Presenter, which works only because
        // the presenter is created here.
        return createLoginPresenter();
    }

    void setupTitleBar() {
        // With entryType -1 the left text is blanked and clicks go to a no-op, so the title bar
        // offers no way out of the screen.
        if (entryType == -1) {
            titleBar.setmLeftText("");
            titleBar.setOnLeftTextClick((view, isLeft) -> {
                ignoreLeftClick(view, isLeft);
            });
        } else {
            titleBar.setOnLeftTextClick((view, isLeft) -> {
                onBackClick(view, isLeft);
            });
        }
    }


    /**
     * 点击返回按钮时关闭登录界面
     */
    private void onBackClick(View view, boolean isLeft) {
        finish();

    }

    private static void ignoreLeftClick(View v, boolean isLeft) {
    }

    private static void onDialogDismiss(DialogInterface dialog, int which) {
        // Closes only the dialog; the login screen stays open.
        dialog.dismiss();
    }
}
