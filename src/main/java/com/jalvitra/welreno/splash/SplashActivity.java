/*
 * Shows the launch screen, asks for storage permission and then routes the user onward: to the
 * guide, to login, to the main screen, or into an ad countdown whose image can open a deep-link
 * target. Once permission is granted, a 10-second fallback timer is started and the presenter is
 * asked for global info; its results come back through the SplashView callbacks. showAd cancels
 * that fallback and runs its own one-second countdown on adTimer, so at most one of the two timers
 * ends up navigating. Every method first checks the static Robust redirect and, when PatchProxy
 * reports a patch for that call, dispatches to it instead of running its own body. Before each
 * move to the main screen the static MainActivity.isSplashActivity flag is set to true.
 */
package com.jalvitra.welreno.splash;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chengxuanzhang.lib.base.BaseMvpActivity;
import com.chengxuanzhang.lib.util.LogUtil;
import com.jalvitra.welreno.C;
import com.jalvitra.welreno.R;
import com.jalvitra.welreno.activity.FMDetailActivity;
import com.jalvitra.welreno.activity.GuideActivity;
import com.jalvitra.welreno.activity.MainActivity;
import com.jalvitra.welreno.common.tool.BuryPointUtils;
import com.jalvitra.welreno.common.tool.SharedPreferencesEditor;
import com.jalvitra.welreno.course.CourseActivity;
import com.jalvitra.welreno.data.Constant;
import com.jalvitra.welreno.data.ResponseStruct;
import com.jalvitra.welreno.h5.H5Params;
import com.jalvitra.welreno.h5.NewH5Activity;
import com.jalvitra.welreno.h5.ShareData;
import com.jalvitra.welreno.home.search.ExpertSearchActivity;
import com.jalvitra.welreno.manager.AppSettingSP;
import com.jalvitra.welreno.manager.FingerPrintUtil;
import com.jalvitra.welreno.phonecall.main.PhoneCallActivity;
import com.jalvitra.welreno.safePrivate.HandUnlockCheckActivity;
import com.jalvitra.welreno.trends.topic.topicDetail.TopicDetailActivity;
import com.jalvitra.welreno.trends.trendsDetail.TrendsDetailActivity;
import com.jalvitra.welreno.user.view.ChooseLoginWayActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nim.uikit.ToastUtil;
import com.netease.nim.uikit.glide.GlideApp;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseMvpActivity<SplashView, SplashPresenter> implements SplashView {
    /**
     * Robust patch hook shared by all instances; while it is null, every method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.iv_splash)
    ImageView ivSplash;

    /**
     * Container for the countdown and skip controls; showAd is the only place it is made visible.
     */
    @BindView(R.id.ll_adv)
    LinearLayout llAdv;// 广告

    @BindView(R.id.iv_bottom)
    ImageView ivBottom;

    @BindView(R.id.tv_adver_num)
    TextView tvAdNum;// 计时的时间

    @BindView(R.id.tv_adver)
    TextView tvSkipAd;// "跳过"

    /**
     * One-shot fallback timer created only when permission is granted, so it stays null until
     * then; cancelled by showAd and onStop.
     */
    private Timer timer;
    /**
     * Per-second ad countdown timer, created only in showAd; cancelled by the fallback task, the
     * click handlers, the countdown end and onDestroy.
     */
    private Timer adTimer;

    /**
     * Seconds left on the ad; it is read and decremented only inside runOnUiThread, so all changes
     * happen on the main thread.
     */
    private int adSeconds = 5;

    @Override
    public void onCreate(Bundle saveInstanceStatus) {
        if(null != changeQuickRedirect && PatchProxy.isSupport(new Object[]{saveInstanceStatus}, this ,changeQuickRedirect,false, 2839, new Class[]{Bundle.class} , Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{saveInstanceStatus}, this , changeQuickRedirect, false, 2839, new Class[]{Bundle.class} , Void.TYPE);
        } else {
            super.onCreate(saveInstanceStatus);
            // A launch that only brings an existing task to the front closes this screen at once,
            // without a layout, binding or permission request.
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                finish();
            } else {
                setContentView(R.layout.activity_splash);
                ButterKnife.bind(this);
                // Set before init so the flag is already true when any later navigation to the
                // main screen happens.
                MainActivity.isSplashActivity = true;
                init();
            }
        }
    }

    /**
     * 设置强制跳转timer
     */
    private void scheudleForceToMain() {
        if(null != changeQuickRedirect && PatchProxy.isSupport(new Object[0], this , changeQuickRedirect, false, 2840, new Class[0] , Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this , changeQuickRedirect, false, 2840, new Class[0] , Void.TYPE);
        } else {
            LogUtil.d("scheudleForceToMain");
            // A new Timer is made on each call; calling this again would leave the earlier one
            // running.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if(null != changeQuickRedirect && PatchProxy.isSupport(new Object[0], this , changeQuickRedirect, false, 2836, new Class[0] , Void.TYPE)){
                        PatchProxy.accessDispatch(new Object[0], this , changeQuickRedirect, false, 2836, new Class[0] , Void.TYPE);
                    } else {
                        LogUtil.d("timer start");
                        // Inside the anonymous task this resolves to TimerTask.cancel(), which
                        // stops this task, not the Timer field.
                        cancel();
                        // Stops an ad countdown that may have started, so the two paths do not
                        // both start the main screen.
                        if (adTimer != null) {
                            adTimer.cancel();
                        }
                        // The toast must be posted to the UI thread because this task runs on the
                        // Timer's own thread; the navigation below still runs on that thread.
                        runOnUiThread(() -> Toast.makeText(SplashActivity.this, "网络不给力", Toast.LENGTH_SHORT).show());
                        MainActivity.isSplashActivity = true;
                        MainActivity.start(SplashActivity.this.mContext);
                        overridePendingTransition(R.anim.activity_enter_alpha_anim, R.anim.activity_exit_alpha_anim);
                        finish();
                    }
                }
            }, 10000); // 10秒
        }
    }

    @NonNull
    @Override
    public SplashPresenter createPresenter() {
        // Uses the patched factory when a redirect is installed; otherwise builds a new
        // SplashPresenter.
        return (null != changeQuickRedirect && PatchProxy.isSupport(new Object[0], this ,changeQuickRedirect,false, 2841, new Class[0], SplashPresenter.class)) ? (SplashPresenter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                2841, new Class[0], SplashPresenter.class) : new SplashPresenter();
    }

    void init() {
        if(null != changeQuickRedirect && PatchProxy.isSupport(new Object[0], this , changeQuickRedirect, false, 2842, new Class[0] , Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this , changeQuickRedirect, false, 2842, new Class[0] , Void.TYPE);
        } else {
            // Views are set up before the permission request, because a granted permission can
            // lead straight to showAd, which uses them.
            initView();
            requestPermission();
        }
    }

    // 存储权限
    private void requestPermission() {
        if(null!=changeQuickRedirect && PatchProxy.isSupport(new Object[0], this ,changeQuickRedirect,false, 2843, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this ,changeQuickRedirect,false, 2843, new Class[0], Void.TYPE);
        } else {
            RxPermissions rxPermissions = new RxPermissions(this);
            // requestEach emits one Permission result per requested permission, here exactly one
            // for storage.
            rxPermissions
                    .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(permission -> { // will emit 1 Permission object
                        if (permission.granted) {
                            LogUtil.d("permission.granted");
                            // The fallback timer starts before the global-info request, so a slow
                            // or missing answer still leads to the main screen after 10 seconds.
                            scheudleForceToMain();
                            getPresenter().getGlobalInfo();
                        } else if (permission.shouldShowRequestPermissionRationale) { // Denied permission without ask never again
                            LogUtil.d("permission.shouldShowRequestPermissionRationale");
                            // The user denied without choosing "never ask again", so the request
                            // is simply repeated; it loops for as long as the user keeps denying
                            // this way.
                            requestPermission();
                        } else { // Denied permission with ask never again
                            LogUtil.d("go to permission setting");
                            ToastUtil.toastLong(this, getString(R.string.need_storage_permission_hint));
                            // A permanent denial opens this app's system details page so the user
                            // can grant storage there; the splash then closes.
                            Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            Uri localUri = Uri.fromParts("package", getPackageName(), null);
                            localIntent.setData(localUri);
                            startActivity(localIntent);
                            finish();
                        }
                    });
        }
    }

    private void initView() {
        if(null != changeQuickRedirect && PatchProxy.isSupport(new Object[0], this , changeQuickRedirect, false, 2844, new Class[0] , Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this , changeQuickRedirect, false, 2844, new Class[0] , Void.TYPE);
        } else {
            LogUtil.d("initView");
            // Hides the status bar for the whole splash window.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Stores an empty value under the "publis_state" key on every launch.
            SharedPreferencesEditor.putString("publis_state", "");
            //根据渠道展示不同logo
            if (!C.FFROM.startsWith("android") && !C.FFROM.startsWith("ATK_7")) {
                ivBottom.setImageDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
            }
        }
    }

    /**
     * 跳转至引导页
     */
    @Override
    public void jumpToGuide() {
        if(null!= changeQuickRedirect && PatchProxy.isSupport(new Object[0], this ,changeQuickRedirect,false, 2845, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this ,changeQuickRedirect, false,
                    2845, new Class[0], Void.TYPE);
        } else {
            // Opens the guide and closes the splash; the fallback timer is not cancelled here,
            // only in onStop.
            startActivity(new Intent(mContext, GuideActivity.class));
            finish();
        }
    }

    /**
     * 显示广告
     */
    @Override
    public void showAd() {
        if(null!=changeQuickRedirect &&  PatchProxy.isSupport(new Object[0], this ,changeQuickRedirect,false, 2846, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this ,changeQuickRedirect, false,
                    2846, new Class[0], Void.TYPE);
        } else {
            LogUtil.d("show AD");
            // Stops the 10-second fallback so it cannot show the network toast or navigate while
            // the ad is showing.
            cancelForceJumpTimer(); // 把"网络不给力"取消

            // 显示广告图
            ivSplash.setVisibility(View.VISIBLE);
            llAdv.setVisibility(View.VISIBLE);

            // Glide is not started for a finishing activity; the views and countdown below are
            // still set up.
            if (!isFinishing()) {
                // The image URL comes from the shared Constant.globalInfo starting-page data,
                // which must already be filled in or this line throws.
                GlideApp.with(this).load(Constant.globalInfo.info.startingPage.image_url).fitCenter().into(ivSplash);
            }

            adTimer = new Timer();
            // Runs at once and then every second; each tick only posts work to the UI thread.
            adTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if(null != changeQuickRedirect && PatchProxy.isSupport(new Object[0], this , changeQuickRedirect, false, 2838, new Class[0] , Void.TYPE)){
                        PatchProxy.accessDispatch(new Object[0], this , changeQuickRedirect, false, 2838, new Class[0] , Void.TYPE);
                    } else {
                        runOnUiThread(() -> {
                            // With adSeconds starting at 5, the ticks at 0 to 4 s show 5, 4, 3, 2,
                            // 1, and the tick at about 5 s sees 0 and navigates to the main
                            // screen.
                            if (adSeconds <= 0) {
                                adTimer.cancel();
                                LogUtil.i("启动页跳转：jugeIslogin runOnUiThread");
                                String uID ="";
                                if(AppSettingSP.Companion.instance().getAppSettings()!=null&&AppSettingSP.Companion.instance().getAppSettings().getUserId()!=null){
                                    uID = AppSettingSP.Companion.instance().getAppSettings().getUserId();
                                }
                                // Records an ad that ran out its countdown, keyed by the stored
                                // user id, or by an empty id when there are no settings or no user
                                // id.
                                BuryPointUtils.getInstance().createMap().put("startup_page_silent", uID)
                                        .burryPoint("startup_page_silent");
                                MainActivity.isSplashActivity = true;
                                MainActivity.start(SplashActivity.this.mContext);
                                overridePendingTransition(R.anim.activity_enter_alpha_anim, R.anim.activity_exit_alpha_anim);
                                finish();
                            }
                            // There is no return after the finish above, so the final tick still
                            // sets the text to 0 and moves adSeconds to -1.
                            tvAdNum.setText(adSeconds + "");
                            tvSkipAd.setText("跳过");
                            adSeconds--;
                        });
                    }
                }
            }, 0, 1000);

            // Tapping the ad stops the countdown before adJump so the timer cannot also start the
            // main screen.
            ivSplash.setOnClickListener(v -> {

                adTimer.cancel();
                // The link type chooses the branch in adJump; the whole starting-page record
                // supplies its URL, share data and ids.
                adJump(Constant.globalInfo.info.startingPage.link_type, Constant.globalInfo.info.startingPage);
                String uID ="";
                if(AppSettingSP.Companion.instance().getAppSettings()!=null&&AppSettingSP.Companion.instance().getAppSettings().getUserId()!=null){
                    uID = AppSettingSP.Companion.instance().getAppSettings().getUserId();
                }
                BuryPointUtils.getInstance().createMap().put("startup_page_click", uID).burryPoint("startup_page_click");
            });

            // Skip stops the countdown, logs the skip with the same user-id lookup, and goes
            // straight to the main screen.
            tvSkipAd.setOnClickListener(v -> {
                adTimer.cancel();
                String uID ="";
                if(AppSettingSP.Companion.instance().getAppSettings()!=null&&AppSettingSP.Companion.instance().getAppSettings().getUserId()!=null){
                    uID = AppSettingSP.Companion.instance().getAppSettings().getUserId();
                }
                BuryPointUtils.getInstance().createMap().put("startup_page_skip", uID).burryPoint("startup_page_skip");
                MainActivity.isSplashActivity = true;
                MainActivity.start(mContext);
                overridePendingTransition(R.anim.activity_enter_alpha_anim, R.anim.activity_exit_alpha_anim);
                finish();
            });
        }
    }

    /**
     * 登录失败
     */
    @Override
    public void loginFailed() {
        if(null!=changeQuickRedirect && PatchProxy.isSupport(new Object[0], this ,changeQuickRedirect,false, 2847, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this ,changeQuickRedirect, false,
                    2847, new Class[0], Void.TYPE);
        } else {
            // The "cancel" extra is set to false when opening the login-choice screen.
            Intent intent = new Intent(mContext, ChooseLoginWayActivity.class);
            intent.putExtra("cancel", false);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 登录成功
     */
    @Override
    public void loginSuccess() {
        if(null!=changeQuickRedirect && PatchProxy.isSupport(new Object[0], this ,changeQuickRedirect,false, 2848, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this ,changeQuickRedirect, false,
                    2848, new Class[0], Void.TYPE);
        } else {
            // The presenter's success path ends in the same fade transition to the main screen
            // used by the timers and skip.
            MainActivity.isSplashActivity = true;
            MainActivity.start(mContext);
            overridePendingTransition(R.anim.activity_enter_alpha_anim, R.anim.activity_exit_alpha_anim);
            finish();
        }
    }

    /**
     * Maps the ad's link type to a target screen; every branch finishes the splash, and the unlock
     * check after the switch runs in all cases because finish() does not return.
     */
    private void adJump(String type, ResponseStruct.GlobalData.StartingPage startingPage) {
        if(null!=changeQuickRedirect && PatchProxy.isSupport(new Object[]{type, startingPage}, this ,changeQuickRedirect,false, 2849, new Class[]{String.class, ResponseStruct.GlobalData.StartingPage.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{type, startingPage}, this ,changeQuickRedirect, false,
                    2849, new Class[]{String.class, ResponseStruct.GlobalData.StartingPage.class}, Void.TYPE);
        } else {
            MainActivity.isSplashActivity = true;
            // A switch on a String throws NullPointerException when type is null.
            switch (type) {
                case "1":
                    // Keeps everything up to the first "list" and appends "list" again:
                    // "a/list/b?x=1" splits into "a/" and "/b?x=1", giving "a/list". A URL with no
                    // "list" gets "list" added to its end.
                    String[] newStrs = startingPage.link_url.split("list");
                    String mUrl = newStrs[0] + "list";
                    H5Params params = new H5Params(mUrl, null);
                    params.setSplash(true);
                    // Share data is attached only when a share URL exists; the same rule is used
                    // in cases 3, 4 and 6.
                    if (!TextUtils.isEmpty(startingPage.share_url)) {
                        ShareData shareData = new ShareData(startingPage.share_url, startingPage.title, startingPage.image_url, startingPage.desc);
                        params.setShareData(shareData);
                    }
                    NewH5Activity.start(mContext, params);
                    finish();
                    break;
                case "2":
                    // Here link_url names an in-app section rather than a web address; "ask" and
                    // any unknown name both open the plain main screen.
                    switch (startingPage.link_url) {
                        case "ask":
                            MainActivity.start(mContext);
                            overridePendingTransition(R.anim.activity_enter_alpha_anim, R.anim.activity_exit_alpha_anim);
                            break;
                        default:// 首页
                            MainActivity.start(mContext);
                            overridePendingTransition(R.anim.activity_enter_alpha_anim, R.anim.activity_exit_alpha_anim);
                            break;
                        case "trend_list":// 想法列表
                            // Opens the main screen on tab index 1 with "new"; trend_hot differs
                            // only in passing "hot".
                            MainActivity.start(mContext, 1, "new");
                            overridePendingTransition(R.anim.activity_enter_alpha_anim, R.anim.activity_exit_alpha_anim);
                            break;
                        case "trend_hot":// 热门动态
                            MainActivity.start(mContext, 1, "hot");
                            overridePendingTransition(R.anim.activity_enter_alpha_anim, R.anim.activity_exit_alpha_anim);
                            break;

                        case "listen":// 电话咨询
                            Intent it = new Intent(mContext, PhoneCallActivity.class);
                            it.putExtra("isSplash", true);
                            startActivity(it);
                            break;
                        case "fm":
                            Intent intent = new Intent(mContext, FMDetailActivity.class);
                            intent.putExtra("isSplash", true);
                            // For "fm", share_url carries the numeric item id; a non-numeric value
                            // throws NumberFormatException here.
                            intent.putExtra("id", Integer.valueOf(startingPage.share_url));
                            startActivity(intent);
                            break;
                        case "active":
                            // When share_url is empty or null no detail screen opens, yet the
                            // finish() after the inner switch still closes the splash.
                            if (!"".equals(startingPage.share_url) && null != startingPage.share_url) {
                                TrendsDetailActivity.start(this, Integer.valueOf(startingPage.share_url), true, false, false, false, 0);
                            }
                            break;
                        case "topic":
                            if (!"".equals(startingPage.share_url) && null != startingPage.share_url) {
                                Intent intent_topic = new Intent();
                                intent_topic.setClass(this, TopicDetailActivity.class);
                                intent_topic.putExtra("isSplash",true);
                                intent_topic.putExtra("topic_id", startingPage.share_url);
                                startActivity(intent_topic);
                            }
                            break;
                    }
                    // Runs for every inner case, so each section link closes the splash after its
                    // target is started.
                    finish();
                    break;
                case "3":
                    // Cases 3, 4 and 6 all open the H5 screen with link_url unchanged; only case 1
                    // trims the URL.
                    H5Params pa = new H5Params(startingPage.link_url, null);
                    pa.setSplash(true);
                    if (!TextUtils.isEmpty(startingPage.share_url)) {
                        ShareData shareData = new ShareData(startingPage.share_url, startingPage.title, startingPage.image_url, startingPage.desc);
                        pa.setShareData(shareData);
                    }
                    NewH5Activity.start(mContext, pa);
                    finish();
                    break;
                case "4":// 网页链接
                    String mUrl_ = startingPage.link_url;
                    H5Params pa_ = new H5Params(mUrl_, null);
                    pa_.setSplash(true);
                    if (!TextUtils.isEmpty(startingPage.share_url)) {
                        ShareData shareData = new ShareData(startingPage.share_url, startingPage.title, startingPage.image_url, startingPage.desc);
                        pa_.setShareData(shareData);
                    }
                    NewH5Activity.start(mContext, pa_);
                    finish();
                    break;
                case "5":
                    ExpertSearchActivity.Companion.start(this, 0, 0,true);
                    finish();
                    break;
                case "6":
                    String url= startingPage.link_url;
                    H5Params h5Params_1 = new H5Params(url, null);
                    h5Params_1.setSplash(true);
                    if (!TextUtils.isEmpty(startingPage.share_url)) {
                        ShareData shareData = new ShareData(startingPage.share_url, startingPage.title, startingPage.image_url, startingPage.desc);
                        h5Params_1.setShareData(shareData);
                    }
                    NewH5Activity.start(mContext, h5Params_1);
                    finish();
                    break;
                case "9":// 课程
                    Intent courseIntent = new Intent(mContext, CourseActivity.class);
                    // Only the course target adds FLAG_ACTIVITY_NEW_TASK to its intent.
                    courseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    courseIntent.putExtra("isSplash",true);
                    startActivity(courseIntent);
                    finish();
                    break;
                default:// 首页
                    MainActivity.start(mContext);
                    overridePendingTransition(R.anim.activity_enter_alpha_anim, R.anim.activity_exit_alpha_anim);
                    finish();
                    break;
            }

            // When an unlock password is set, the lock check is opened on top of whatever screen
            // the switch started, and the splash flag is reset to false.
            if (FingerPrintUtil.Companion.instance().appIsSetUnLockPass()) {
                MainActivity.isSplashActivity = false;
                // Uses the task's top activity as context, since this activity has already called
                // finish().
                Intent splashIntent = new Intent(getTaskTopActivity(), HandUnlockCheckActivity.class);
                splashIntent.putExtra("isFromBackground", true);
                startActivity(splashIntent);
            }
        }


    }

    /**
     * 取消强制跳转计时器
     */
    private void cancelForceJumpTimer() {
        if(null != changeQuickRedirect && PatchProxy.isSupport(new Object[0], this , changeQuickRedirect, false, 2850, new Class[0] , Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this , changeQuickRedirect, false, 2850, new Class[0] , Void.TYPE);
        } else {
            LogUtil.d("cancelForceJumpTimer");
            // timer is null when permission was never granted, so the null check avoids a crash on
            // stop or in showAd.
            if (timer != null)
                timer.cancel();
        }
    }

    @Override
    public void onStop() {
        if(null!=changeQuickRedirect && PatchProxy.isSupport(new Object[0], this ,changeQuickRedirect,false, 2851, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this ,changeQuickRedirect, false, 2851, new Class[0], Void.TYPE);
        } else {
            super.onStop();
            LogUtil.d("onStop");
            // Leaving the screen before the 10 seconds are up cancels the fallback, so it cannot
            // force the main screen while the app is in the background.
            cancelForceJumpTimer();
        }
    }

    @Override
    public void onDestroy() {
        if(null!=changeQuickRedirect && PatchProxy.isSupport(new Object[0], this ,changeQuickRedirect,false, 2852, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this ,changeQuickRedirect, false, 2852, new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
            // The ad countdown is stopped only here on teardown, so it keeps ticking while the
            // screen is stopped but not destroyed.
            if (adTimer != null) {
                adTimer.cancel();
            }
        }
    }

}
