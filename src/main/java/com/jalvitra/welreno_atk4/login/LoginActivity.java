/*
 * Drives the first login screen: the user picks an area code and types a phone number. Next asks
 * the server whether that number is registered, then opens password login if it is and
 * registration if not. A separate button runs a third-party (WEIXIN) login, stores the returned
 * credentials through YDLTestUtils and returns to MainActivity. The fields code and isChina are
 * shared state: the area chooser's result updates both. The text listener, the editor action,
 * next() and that result handler all read isChina to pick the phone-length rule.
 */
package com.jalvitra.welreno_atk4.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalvitra.welreno_atk4.MainActivity;
import com.jalvitra.welreno_atk4.R;
import com.jalvitra.welreno_atk4.TestBaseActivity;
import com.jalvitra.welreno_atk4.bean.ExistBean;
import com.jalvitra.welreno_atk4.bean.LoginResponseBean;
import com.jalvitra.welreno_atk4.common.utils.AppExitUtils;
import com.jalvitra.welreno_atk4.common.utils.YDLTestUtils;
import com.jalvitra.welreno_atk4.common.widget.PhoneEditText;
import com.jalvitra.welreno_atk4.http.TestRequestUtils;
import com.jalvitra.welreno_atk4.http.api.PhoneExistCommand;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.welreno.ydlcommon.http.BaseResponse;
import com.welreno.ydlcommon.http.RxUtils;
import com.welreno.ydlcommon.http.ThrowableConsumer;
import com.welreno.ydlcommon.remind.ToastHelper;
import com.welreno.ydlcommon.router.YdlCommonOut;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LoginActivity extends TestBaseActivity implements View.OnClickListener {

    private PhoneEditText mPhoneEt;
    private TextView mAreaTv;
    /**
     * Area code sent with the existence check; the default "0086" agrees with isChina starting as
     * true, and onActivityResult replaces both together.
     */
    private String code = "0086";
    private TextView mNextTv;
    /**
     * Picks the length rules: exactly 11 digits for "0086", at least 7 digits for any other area.
     */
    private boolean isChina = true;
    /**
     * Digit-only phone from getTextContent, set in initView and on non-empty edits; read by the
     * editor action and next().
     */
    private String phone;

    @Override
    protected int layoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_agree).setOnClickListener(this);
        findViewById(R.id.iv_weixin).setOnClickListener(this);
        mAreaTv = (TextView) findViewById(R.id.tv_area);
        mNextTv = (TextView) findViewById(R.id.tv_next);
        mAreaTv.setOnClickListener(this);
        mNextTv.setOnClickListener(this);
        mPhoneEt = (PhoneEditText) findViewById(R.id.et_phone);
        mPhoneEt.setListener(new PhoneEditText.OnAfterTextChangedListener() {
            @Override
            public void setOnTextChangedListener(Editable string) {
                // Enables Next by the raw field length with spaces counted, unlike the digit
                // counts in onEditorAction; e.g. other areas need 8 or more raw characters.
                if (!TextUtils.isEmpty(string.toString())) {
                    if (isChina)
                        mNextTv.setEnabled(string.toString().length() ==13);//13(带空格）所以不用去空格
                    else
                        mNextTv.setEnabled(string.toString().length() >= 8);//8（带空格）
                    // Refreshed only for non-empty text; the empty branch below leaves the last
                    // value in place.
                    phone=mPhoneEt.getTextContent();
                } else {
                    mNextTv.setEnabled(false);
                }
            }
        });
        mPhoneEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's next action starts the same check as the Next button, but tests
                // the digit-only phone: exactly 11 digits for China, at least 7 elsewhere.
                if (actionId == EditorInfo.IME_ACTION_NEXT && !TextUtils.isEmpty(phone)) {
                    if (isChina) {
                        if (phone.length() == 11) {
                            next();
                        }
                    } else{
                        if (phone.length() >= 7)
                            next();
                    }
                }
                // Returning false reports the action as not consumed, so the default IME handling
                // still runs.
                return false;
            }
        });
        // Restores a stored phone, such as the one saved by loginByThird after a successful login.
        phone= YDLTestUtils.getPhone();
        if(!TextUtils.isEmpty(phone)){
            mPhoneEt.setPhoneText(phone);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // If AppExitUtils still tracks MainActivity, this screen closes; otherwise
            // MainActivity is started and this activity is not finished.
            case R.id.tv_cancel:
                if (AppExitUtils.getInstance().isActivityExist(MainActivity.class.getName()))
                    finish();
                else
                    startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.tv_agree:
                // Opens the registration agreement page in TestH5Activity with its title.
                TestH5Activity.start(this, "http://www.app-site.example/agreement/reg", "用户协议");
                break;
            case R.id.tv_area:
                // The chosen area comes back in onActivityResult under this same request code.
                ChooseAreaActivity.start(this, ChooseAreaActivity.CHOOSE_AREA_REQUEST_CODE);
                break;
            case R.id.iv_weixin:
                loginByThird(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_next:
                next();
                break;
        }
    }

    /**
     * LoginObservable supplies the third-party parameters, and take(1) keeps only the first so a
     * single login request is made. After observeOn(io), the flatMap request and the resultData
     * unwrap run off the main thread. The result then returns to the main thread for UI work. The
     * progress dialog spans from subscription until success or error ends the stream.
     */
    private void loginByThird(SHARE_MEDIA wechat) {
        new LoginObservable(LoginActivity.this, wechat)
                .take(1)
                .doOnSubscribe(disposable -> showProgressDialog())
                .observeOn(Schedulers.io())
                .flatMap(thirdLoginParam -> TestRequestUtils.thirdPartyLogin(thirdLoginParam)
                        .compose(RxUtils.resultData()))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> dismissProgressDialog())
                .subscribe(new Consumer<LoginResponseBean>() {
                    @Override
                    public void accept(LoginResponseBean responseBeanBaseResponse) throws Exception {
                        if (responseBeanBaseResponse == null)
                            YdlCommonOut.INSTANCE.showToast("返回数据错误");
                        else {
                            // Stores token, phone, uid and user info before any navigation;
                            // TestBaseCommand's constructor reads the token and uid through
                            // YDLTestUtils getters.
                            YDLTestUtils.saveToken(responseBeanBaseResponse.accessToken);
                            YDLTestUtils.savePhone(responseBeanBaseResponse.userInfo.phone);
                            YDLTestUtils.saveUid(responseBeanBaseResponse.uid);
                            YDLTestUtils.saveUserInfo(responseBeanBaseResponse.userInfo);
                            // If MainActivity already exists, the registration and login screens
                            // are dropped from the AppExitUtils tracker and this one finishes;
                            // otherwise MainActivity is started.
                            if (AppExitUtils.getInstance().isActivityExist(MainActivity.class.getName())) {
                                AppExitUtils.getInstance().removeActivity(RegisteredActivity.class.getName());
                                AppExitUtils.getInstance().removeActivity(LoginActivity.class.getName());
                                finish();
                            } else
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        }
                    }
                }, new ThrowableConsumer() {
                    @Override
                    public void accept(String msg) {
                        try {
                            // Trims the message to the part that starts at "错误信息" and ends before
                            // the next space, e.g. "x 错误信息:abc def" becomes "错误信息:abc". With no
                            // space after the marker, substring(0, -1) throws and the catch
                            // swallows it. msg then keeps the text from the marker to the end.
                            if (msg.contains("错误信息")) {
                                int index = msg.indexOf("错误信息");
                                msg = msg.substring(index, msg.length());
                                int lastIndex = msg.indexOf(" ");
                                msg = msg.substring(0, lastIndex);
                            }
                        } catch (Exception e) {

                        }
                        YdlCommonOut.INSTANCE.showToast(msg);
                    }
                });
    }

    private void next() {
        // Only the China rule checks the prefix: the number must start with "1". Other areas go
        // straight to the existence check.
        if (isChina && !phone.startsWith("1")) {
            ToastHelper.Companion.show("手机号格式错误");
        } else {
            // Sends the current area code and phone, so a changed area is used in the check.
            PhoneExistCommand command = new PhoneExistCommand(code, phone);
            TestRequestUtils.phoneExists(command)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> showProgressDialog())
                    .doAfterTerminate(() -> dismissProgressDialog())
                    .subscribe(new Consumer<BaseResponse<ExistBean>>() {
                        @Override
                        public void accept(BaseResponse<ExistBean> existBeanBaseResponse) throws Exception {
                            if (existBeanBaseResponse == null || existBeanBaseResponse.data == null)
                                ToastHelper.Companion.show("返回参数错误");
                            else {
                                // isExist == 1 opens password login; any other value opens
                                // registration. Both get the same code and phone.
                                if (existBeanBaseResponse.data.isExist == 1) {
                                    //Login
                                    PasswordLoginActivity.start(LoginActivity.this, code, phone);
                                } else {
                                    //注册
                                    RegisteredActivity.start(LoginActivity.this, code, phone);
                                }
                            }
                        }
                    }, new ThrowableConsumer() {
                        @Override
                        public void accept(String msg) {
                            ToastHelper.Companion.show(msg);
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful return from ChooseAreaActivity; a cancel leaves code, isChina
        // and the label unchanged.
        if (resultCode == RESULT_OK && requestCode == ChooseAreaActivity.CHOOSE_AREA_REQUEST_CODE) {
            // The chosen code replaces the field used by next() and becomes the label text.
            code = data.getStringExtra("area_code");
            data.getStringExtra("area_name");
            mAreaTv.setText(code);
            // Needs the exact string "0086"; any other code, even "86", switches to the looser
            // rule.
            isChina = TextUtils.equals("0086", code);
            String text = mPhoneEt.getText().toString();
            // Re-applies the text listener's rule, because changing the area can flip it: a
            // 10-character entry disabled under "0086" becomes enabled for another area, since 10
            // >= 8.
            mNextTv.setEnabled(!TextUtils.isEmpty(text) && (isChina ? text.length() == 13 : text.length() >= 8));
        }
    }
}
