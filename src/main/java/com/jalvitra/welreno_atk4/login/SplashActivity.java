/*
 * Shows the splash screen and asks for the two storage permissions each time the screen resumes.
 * The first result that is either granted or permanently denied starts init. Init fetches global
 * config in the background and, after a fixed 2000 ms delay, opens the login or main screen
 * depending on whether a stored first-status value is empty, then closes this screen. The
 * initStarted flag makes init run only once per instance, even though results arrive per
 * permission and onResume can recur.
 */
package com.jalvitra.welreno_atk4.login;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.jalvitra.welreno_atk4.MainActivity;
import com.jalvitra.welreno_atk4.R;
import com.jalvitra.welreno_atk4.TestBaseActivity;
import com.jalvitra.welreno_atk4.bean.GlobalInfoBean;
import com.jalvitra.welreno_atk4.common.utils.PreferenceDataUtil;
import com.jalvitra.welreno_atk4.common.utils.YDLTestUtils;
import com.jalvitra.welreno_atk4.http.TestRequestUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.welreno.ydlcommon.http.BaseResponse;
import com.welreno.ydlcommon.http.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SplashActivity extends TestBaseActivity {

    /**
     * Set on the first init call and never cleared, so later permission results and resumes skip
     * init.
     */
    private boolean initStarted;

    @Override
    protected int layoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {}

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting in onResume repeats the request on every return to this screen; init's guard
        // makes the repeats harmless.
        requestPermission();
    }

    private void requestPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEach emits one result per permission, so this callback can run twice for a single
        // request.
        rxPermissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(permission -> {
            if (permission.granted) {
                init();
            } else if (permission.shouldShowRequestPermissionRationale) {
                // When the user denied but can still be asked again, both permissions are
                // requested again instead of moving on.
                requestPermission();
            } else {
                // User denied permission without ask never again
                init();
            }
        });
    }

    private void init() {
        if (initStarted) {
            return;
        }
        initStarted = true;
        // The config request runs alongside the delay, and navigation does not wait for it to
        // finish.
        getGlobalInfo();
        new Handler().postDelayed(() -> {
            // An empty first-status value leads to LoginActivity; any other value leads to
            // MainActivity.
            if (TextUtils.isEmpty(YDLTestUtils.getFirstStatus())) {
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
            } else {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
            }
            // Closing here means Back from the next screen does not return to the splash.
            finish();
        }, 2000);
    }

    private void getGlobalInfo() {
        TestRequestUtils.getGlobalInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<BaseResponse<GlobalInfoBean>>) globalInfoBeanBaseResponse -> {
            // A null response or null data leaves the stored values unchanged. Request errors go
            // to the ThrowableConsumer below, which ignores the message.
            if (globalInfoBeanBaseResponse != null && globalInfoBeanBaseResponse.data != null) {
                YDLTestUtils.saveShareBean(globalInfoBeanBaseResponse.data.app_share);
                YDLTestUtils.saveDownLoadUrl(globalInfoBeanBaseResponse.data.ydl_download_url);
                // Saved under "test_hide_discover", the key MineFragment reads when it starts.
                PreferenceDataUtil.savePreferenceData("test_hide_discover",globalInfoBeanBaseResponse.data.hide);
            }
        }, new ThrowableConsumer() {
            @Override
            public void accept(String msg) {

            }
        });
    }
}
