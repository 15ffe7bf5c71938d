/*
 * Drives the user's personal page. It binds the header, counters, menu rows and a coupon badge,
 * then routes each tap to a screen, to an H5 page through NewH5Activity, or to the login screen
 * when no one is logged in. Display state comes from UserInfoCache: refreshPage redraws it on
 * every resume, and pull-to-refresh first fetches fresh user data, writes it into that cache and
 * then redraws. The userProfile field is shared by the drawing code, an EventBus handler and the
 * click handler, which ignores profile taps while it is null. The fragment registers with the
 * default EventBus in onViewReady and unregisters in onDestroy.
 */
package com.welreno.user.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtenia.burypointlib.ClickTracker;
import com.obtenia.course.api.ICourseService;
import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.ydl_image.glide2.ImageLoader;
import com.obtenia.ydlcommon.base.BaseFragment;
import com.obtenia.ydlcommon.base.config.HttpConfig;
import com.obtenia.ydlcommon.data.GlobalInfoCache;
import com.obtenia.ydlcommon.data.http.BaseCommand;
import com.obtenia.ydlcommon.data.http.ErrorConsumer;
import com.obtenia.ydlcommon.data.http.HttpResponse;
import com.obtenia.ydlcommon.data.http.RxTransformers;
import com.obtenia.ydlcommon.modular.ServiceLocator;
import com.obtenia.ydlcommon.utils.AnalyticsTracker;
import com.obtenia.ydlcommon.utils.FastClickUtil;
import com.obtenia.ydlcommon.utils.PushRegisterUtils;
import com.obtenia.ydlcommon.view.JumpTextView;
import com.obtenia.ydlcommon.view.dialog.YDLShareDialog;
import com.obtenia.ydlcommon.view.widgets.BorderCircleImageView;
import com.welreno.consultant.api.IConsultantService;
import com.welreno.dynamic.api.IDynamicService;
import com.welreno.im.api.service.IImService;
import com.welreno.im.requests.MessageRequests;
import com.welreno.user.R;
import com.welreno.user.UserInfoCache;
import com.welreno.user.api.LoginEvent;
import com.welreno.user.api.UserApi;
import com.welreno.user.api.service.IAppService;
import com.welreno.user.mine.bean.CountInfo;
import com.welreno.user.mine.http.MineHttp;
import com.welreno.user.safePrivate.PrivacyActivity;
import com.welreno.user.ui.login.RegisterAndLoginActivity;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 我的页面
 */

public class MineFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    BorderCircleImageView headImage;
    TextView userNameText;
    private TextView durationText;
    private CardView durationCard;
    private TextView attentionNumText;//关注数
    private Button changeButton;
    private TextView trendNumText;//动态数
    private TextView fansNumText;//粉丝数
    private TextView testRecordNumText;//测试记录数
    ImageView backgroundImage;
    TextView tipText;

    JumpTextView accountSettingView;
    JumpTextView privacyView;
    JumpTextView helpView;
    JumpTextView aboutUsView;
    JumpTextView shareView;
    JumpTextView enterView;
    private JumpTextView testView;//用户测试
    private View newCouponView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Last user info drawn or received. It is null until showUserInfo runs with a logged-in user,
     * and the head and edit-info taps return early while it is null. onEventBackgroundThread also
     * writes it from a background thread.
     */
    UserApi.UserInfo2.UserInfo userProfile;
    /**
     * Defaults for the share dialog. loadShareInfo replaces all four together when the global info
     * carries an app_share block.
     */
    String shareTitle = "示例应用-专业心理咨询平台";
    String shareDescription = "帮您解决各种恋爱情感、婚姻、生活烦恼";
    String shareCoverUrl = "http://static.media.example/v1/images/logo320.png";
    String shareUrl = "http://m.app.example/app";
    private ImageView logoImage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Paired with the guarded register in onViewReady. The check avoids unregistering a
        // fragment that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * EventBus handler on the posting thread. After a login the coupon count is reloaded, so the
     * badge matches the new account.
     */
    public void onEvent(LoginEvent.Info loginEvent) {
        loadCouponCount();
    }

    public void onEvent(HeadUpdateEvent event) {
        //头像更新
        if (event.isHeadUpdated()) {
            // Redraws the header from the cache first, then passes the cached head to the IM
            // service. Any exception from the service lookup or the chained getters ends the
            // handler after the redraw.
            refreshLoginState();
            try {
                ServiceLocator.INSTANCE.getService(IImService.class).updateUserHead(UserInfoCache.INSTANCE.getUserResponse().getUserInfo().getHead());
            } catch (Exception e) {
            }
        }
    }

    /**
     * EventBus calls this on a background thread. It only stores the profile and touches no views,
     * so the next redraw or click sees it. Events without user info are ignored.
     */
    public void onEventBackgroundThread(UserApi.UserInfo2 event) {
        if (event != null && event.getUserInfo() != null) {
            userProfile = event.getUserInfo();
        }
    }

    /**
     * Both requests start at once. Only the user-info path turns the spinner off, whether it
     * succeeds, fails or finds no session; the coupon request never touches it.
     */
    @Override
    public void onRefresh() {
        refreshUserInfo();
        loadCouponCount();
    }

    @Override
    public void onClick(View v) {
        // ClickTracker records the tap before any branch runs. Every branch that needs a login
        // checks UserInfoCache and otherwise opens RegisterAndLoginActivity.
        Intent intent = null;
        ClickTracker.onClick(v);
        int id = v.getId();
        if (id == R.id.img_head) {//用户头像
            // Only the head tap is throttled, and a repeated fast tap returns before the login
            // check.
            if (FastClickUtil.isFastClick()) {
                return;
            }
            if (UserInfoCache.INSTANCE.isLoggedIn()) {
                // A logged-in user whose profile has not been drawn yet gets no reaction.
                if (userProfile == null) {
                    return;
                }
                intent = new Intent(getActivity(), PersonalInfoActivity.class);
                startActivity(intent);
            } else {
                RegisterAndLoginActivity.Companion.start(getActivity());
            }
        } else if (id == R.id.ll_my_trends) { //我的动态
            if (UserInfoCache.INSTANCE.isLoggedIn()) {
                // The trends, order, confide-record and test-record entries send a "mine"
                // analytics event with the entry's name, only for logged-in users, before opening.
                AnalyticsTracker.getInstance()
                        .event()
                        .param("mine_name", "我的动态")
                        .send("mine");
                // The trends screen comes from the dynamic module through ServiceLocator. If the
                // lookup or the intent creation throws, the tap does nothing.
                try {
                    Intent myTrendsActivityIntent = ServiceLocator.INSTANCE
                            .getService(IDynamicService.class)
                            .getMyTrendsActivityIntent(getActivity());

                    startActivity(myTrendsActivityIntent);
                } catch (Exception e) {

                }
            } else {
                RegisterAndLoginActivity.Companion.start(getActivity());
            }
        } else if (id == R.id.jtv_account_setting) {//设置
            if (UserInfoCache.INSTANCE.isLoggedIn()) {
                intent = new Intent(getActivity(), AccountSettingActivity.class);
                startActivity(intent);
            } else {
                RegisterAndLoginActivity.Companion.start(getActivity());
            }
        } else if (id == R.id.jtv_account_privacy) {//安全隐私
            if (UserInfoCache.INSTANCE.isLoggedIn()) {
                // Marks the privacy row as clicked in the user settings and hides its red dot at
                // once, before the activity opens.
                UserInfoCache.INSTANCE.getUserSetting().setMeSafePrivateIsClick(true);
                privacyView.setLeftRedDotVisibility(View.GONE);
                intent = new Intent(getActivity(), PrivacyActivity.class);
                startActivity(intent);
            } else {
                RegisterAndLoginActivity.Companion.start(getActivity());
            }
        } else if (id == R.id.jtv_account_help) {//常见问题
            // The help URL is the value of HttpConfig.accessor.getSignKey() with "help/" appended.
            // It opens without a login check and with the menu shown.
            H5Params helpH5Params = new H5Params(HttpConfig.accessor.getSignKey() + "help/", "");
            helpH5Params.setShowMenu(true);
            NewH5Activity.start(getActivity(), helpH5Params);
        } else if (id == R.id.jtv_about_us) {//关于我们
            intent = new Intent(getActivity(), AboutUsActivity.class);
            startActivity(intent);
        } else if (id == R.id.jtv_account_share) {//分享
            showShareDialog();
        } else if (id == R.id.jtv_account_enter) {
            //入驻
            H5Params h5Params;
            // Uses join_doctor_url from the cached global info when the whole chain is present and
            // the URL is non-empty. Otherwise it falls back to the fixed URL below. No login is
            // needed.
            if (GlobalInfoCache.Companion.getInstance().getGlobalInfo() != null
                    && GlobalInfoCache.Companion.getInstance().getGlobalInfo().info != null
                    && !TextUtils.isEmpty(GlobalInfoCache.Companion.getInstance().getGlobalInfo().info.join_doctor_url)) {
                h5Params = new H5Params(GlobalInfoCache.Companion.getInstance().getGlobalInfo().info.join_doctor_url,
                        null);
            } else {
                h5Params = new H5Params("http://m.app.example/enter?",
                        null);
            }
            NewH5Activity.start(getActivity(), h5Params);
        } else if (id == R.id.ll_trade_order) {
            //预约订单
            if (UserInfoCache.INSTANCE.isLoggedIn()) {
                AnalyticsTracker.getInstance()
                        .event()
                        .param("mine_name", "预约订单")
                        .send("mine");
                // Built the same way as the help URL, with "order" appended, and opened with the
                // menu shown.
                H5Params params = new H5Params(HttpConfig.accessor.getSignKey() + "order", null);
                params.setShowMenu(true);
                NewH5Activity.start(getActivity(), params);
            } else {
                RegisterAndLoginActivity.Companion.start(getActivity());
            }
        } else if (id == R.id.ll_my_courses) {
            //我的课程
            if (UserInfoCache.INSTANCE.isLoggedIn()) {
                ServiceLocator.INSTANCE.getService(ICourseService.class).startMyCourseActivity(getActivity());
            } else {
                RegisterAndLoginActivity.Companion.start(getActivity());
            }
        } else if (id == R.id.ll_call_order) {
            //倾诉订单记录
            if (UserInfoCache.INSTANCE.isLoggedIn()) {
                AnalyticsTracker.getInstance()
                        .event()
                        .param("mine_name", "倾诉记录")
                        .send("mine");
                H5Params params = new H5Params(HttpConfig.accessor.getSuccessCode() + "confideOrderList", null);
                NewH5Activity.start(getActivity(), params);
            } else {
                RegisterAndLoginActivity.Companion.start(getActivity());
            }
        } else if (id == R.id.ll_my_test_log) {//用户测试记录
            if (UserInfoCache.INSTANCE.isLoggedIn()) {
                AnalyticsTracker.getInstance()
                        .event()
                        .param("mine_name", "测试记录")
                        .send("mine");
                H5Params h5Param = new H5Params(HttpConfig.accessor.getOsType() + "ceshi/my-test", "测试记录");
                NewH5Activity.start(getActivity(), h5Param);
            } else {
                RegisterAndLoginActivity.Companion.start(getActivity());
            }
        } else if (id == R.id.jtv_test) {
            SimpleDateFormat formatter = new SimpleDateFormat();
            formatter.applyPattern("yyyy-MM-dd HH:mm:ss");
            Date currentTime = new Date();
            // Posts two delayed log calls through the test row's handler, so both run on the main
            // thread: the push message log after 300 ms, then the push event log after 500 ms.
            testView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PushRegisterUtils.logPushMessage("PvEvent");
                }
            }, 300);
            testView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PushRegisterUtils.logPushEvent("ClickEvent");
                }
            }, 500);
        } else if (id == R.id.btn_change) {
            // A tap on the change button does nothing, and refreshPage also hides the button on
            // each redraw.
            return;
        } else if (id == R.id.cv_duration || id == R.id.text_userName) {
            // The duration card and the user name act only for guests, sending them to login. A
            // tap by a logged-in user is ignored.
            if (!UserInfoCache.INSTANCE.isLoggedIn()) {
                RegisterAndLoginActivity.Companion.start(getActivity());
            }
        } else if (id == R.id.ll_guanzhu) {
            //关注
            if (UserInfoCache.INSTANCE.isLoggedIn()) {
                H5Params params = new H5Params(HttpConfig.accessor.getSignKey() + "mine/follow-per", null);
                NewH5Activity.start(getActivity(), params);
            } else {
                RegisterAndLoginActivity.Companion.start(getActivity());
            }
        } else if (id == R.id.ll_fans) {
            //粉丝
            if (UserInfoCache.INSTANCE.isLoggedIn()) {
                H5Params params = new H5Params(HttpConfig.accessor.getSignKey() + "mine/fans-list", null);
                NewH5Activity.start(getActivity(), params);
            } else {
                RegisterAndLoginActivity.Companion.start(getActivity());
            }
        } else if (id == R.id.iv_edit_info) {
            //个人信息
            if (!UserInfoCache.INSTANCE.isLoggedIn()) {
                RegisterAndLoginActivity.Companion.start(getActivity());
                return;
            }
            if (userProfile == null) {
                return;
            }
            intent = new Intent(getActivity(), PersonalInfoActivity.class);
            startActivity(intent);
        } else if (id == R.id.ll_account) {//账户
            if (UserInfoCache.INSTANCE.isLoggedIn()) {
                intent = new Intent(getActivity(), AccountHistoryActivity.class);
                startActivity(intent);
            } else {
                RegisterAndLoginActivity.Companion.start(getActivity());
            }
        } else if (id == R.id.ll_reward) {//注册有奖
            if (UserInfoCache.INSTANCE.isLoggedIn()) {
                H5Params h5Params = new H5Params(HttpConfig.accessor.getSignKey() + "course/invite-record", null);
                NewH5Activity.start(getActivity(), h5Params);
            } else {
                RegisterAndLoginActivity.Companion.start(getActivity());
            }
        } else if (id == R.id.ll_red_packet) {
            //跳转到红包列表
            if (UserInfoCache.INSTANCE.isLoggedIn()) {
                // Requests the coupon list before opening the red-packet screen. The badge is
                // hidden later, only when that response arrives with code 0.
                markCouponRead();
                ServiceLocator.INSTANCE.getService(IAppService.class).myRedPockIntent(getActivity());
            } else {
                RegisterAndLoginActivity.Companion.start(getActivity());
            }
        } else if (id == R.id.jtv_introduce) {
            //介绍
            H5Params h5Myparams = new H5Params("https://m.app.example/about", "网站介绍");
            NewH5Activity.start(getActivity(), h5Myparams);
        }
    }

    /**
     * 隐藏改变按钮
     */
    private void hideChangeButton() {
        changeButton.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume redraws from the cache without a network call. Only pull-to-refresh fetches
        // user data.
        refreshPage();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The assistant dialog is shown only when the page is both visible and resumed; every
        // other combination hides it. Becoming visible while resumed also re-runs onResume, so the
        // page redraws from the cache.
        if (isVisibleToUser && isResumed()) {
            showConsultAssistantDialog();
        } else {
            hideConsultAssistantDialog();
        }
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    @Override
    public void onLazyLoad() {

    }

    private void hideConsultAssistantDialog() {
        ServiceLocator.INSTANCE.getService(IConsultantService.class).hideConsultAssistantMineDialog();
    }

    /**
     * 显示咨询小助手窗口
     */
    private void showConsultAssistantDialog() {
        ServiceLocator.INSTANCE.getService(IConsultantService.class).showConsultAssistantMineDialog(getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_mine_fragment_mine;
    }

    @Override
    public void onViewReady() {
        // The guard keeps a repeated call from registering twice. onDestroy removes the
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        swipeRefreshLayout = (SwipeRefreshLayout) getRootView().findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.platform_main_theme));
        // The spinner starts at offset 0 and settles 200 pixels down when pulled.
        swipeRefreshLayout.setProgressViewOffset(false, 0, 200);
        backgroundImage = (ImageView) getRootView().findViewById(R.id.img_bg);
        headImage = (BorderCircleImageView) getRootView().findViewById(R.id.img_head);
        userNameText = (TextView) getRootView().findViewById(R.id.text_userName);
        durationText = (TextView) getRootView().findViewById(R.id.tv_duration);
        durationCard = (CardView) getRootView().findViewById(R.id.cv_duration);
        attentionNumText = (TextView) getRootView().findViewById(R.id.tv_attention_num);
        changeButton = (Button) getRootView().findViewById(R.id.btn_change);
        trendNumText = (TextView) getRootView().findViewById(R.id.tv_trend_num);
        fansNumText = (TextView) getRootView().findViewById(R.id.tv_fans_tv);
        testRecordNumText = (TextView) getRootView().findViewById(R.id.tv_test_record_num);
        accountSettingView = (JumpTextView) getRootView().findViewById(R.id.jtv_account_setting);
        privacyView = (JumpTextView) getRootView().findViewById(R.id.jtv_account_privacy);
        helpView = (JumpTextView) getRootView().findViewById(R.id.jtv_account_help);
        aboutUsView = (JumpTextView) getRootView().findViewById(R.id.jtv_about_us);
        shareView = (JumpTextView) getRootView().findViewById(R.id.jtv_account_share);
        enterView = (JumpTextView) getRootView().findViewById(R.id.jtv_account_enter);
        testView = (JumpTextView) getRootView().findViewById(R.id.jtv_test);
        tipText = (TextView) getRootView().findViewById(R.id.tishi);
        newCouponView = getRootView().findViewById(R.id.view_new_coupon);
        logoImage = (ImageView) getRootView().findViewById(R.id.iv_mine_logo);
        // All these views route to onClick, which dispatches on the view id. A view bound here
        // without a matching branch does nothing on tap.
        headImage.setOnClickListener(this);
        changeButton.setOnClickListener(this);
        accountSettingView.setOnClickListener(this);
        privacyView.setOnClickListener(this);
        helpView.setOnClickListener(this);
        aboutUsView.setOnClickListener(this);
        enterView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        durationCard.setOnClickListener(this);
        userNameText.setOnClickListener(this);
        testView.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        getRootView().findViewById(R.id.ll_trade_order).setOnClickListener(this);
        getRootView().findViewById(R.id.jtv_introduce).setOnClickListener(this);
        getRootView().findViewById(R.id.iv_edit_info).setOnClickListener(this);
        getRootView().findViewById(R.id.ll_reward).setOnClickListener(this);
        getRootView().findViewById(R.id.ll_my_courses).setOnClickListener(this);
        getRootView().findViewById(R.id.ll_red_packet).setOnClickListener(this);
        getRootView().findViewById(R.id.ll_call_order).setOnClickListener(this);
        getRootView().findViewById(R.id.ll_account).setOnClickListener(this);
        getRootView().findViewById(R.id.ll_guanzhu).setOnClickListener(this);
        getRootView().findViewById(R.id.ll_my_trends).setOnClickListener(this);
        getRootView().findViewById(R.id.ll_fans).setOnClickListener(this);
        getRootView().findViewById(R.id.ll_my_test_log).setOnClickListener(this);

        // Within this class the share text is read only here, so the dialog uses whatever global
        // info existed when the view was set up.
        loadShareInfo();
        ImageLoader.with(this).load("https://static.app.example/banner/bottombanner@2x.png").into(logoImage);

        // First badge check. It runs again on login and on pull-to-refresh.
        loadCouponCount();
    }

    void loadShareInfo() {
        // All four share fields are replaced together only when the chain down to app_share is
        // non-null. Otherwise the defaults remain.
        if (GlobalInfoCache.Companion.getInstance().getGlobalInfo() != null
                && GlobalInfoCache.Companion.getInstance().getGlobalInfo().info != null
                && GlobalInfoCache.Companion.getInstance().getGlobalInfo().info.app_share != null) {
            shareTitle = GlobalInfoCache.Companion.getInstance().getGlobalInfo().info.app_share.title;
            shareDescription = GlobalInfoCache.Companion.getInstance().getGlobalInfo().info.app_share.descrip;
            shareCoverUrl = GlobalInfoCache.Companion.getInstance().getGlobalInfo().info.app_share.cover_url;
            shareUrl = GlobalInfoCache.Companion.getInstance().getGlobalInfo().info.app_share.dl_url;
        }
    }

    /**
     * 刷新页面
     */
    public void refreshPage() {
        refreshLoginState();
        // The about-us red dot follows the local repository's update flag on every redraw.
        if (MineDataSource.Repository.INSTANCE.getLocal().hasUpdate()) {
            aboutUsView.setLeftRedDotVisibility(View.VISIBLE);
        } else {
            aboutUsView.setLeftRedDotVisibility(View.GONE);
        }
        hideChangeButton();
    }

    /**
     * 刷新用户信息
     */
    @SuppressLint("CheckResult")
    private void refreshUserInfo() {
        // The cached session needs both uid and access token, or the spinner is stopped at once so
        // a pull-to-refresh never hangs.
        UserApi.UserInfo2 userResponse = UserInfoCache.INSTANCE.getUserResponse();
        if (userResponse != null && userResponse.getUid() != null && userResponse.getAccessToken() != null) {
            // resultJavaData turns the getCount response into UserInfo2. Success goes to
            // setCallback on the main thread, and an error only stops the spinner.
            MineDataSource.Repository.INSTANCE.getHttp()
                    .getCount()
                    .compose(RxTransformers.resultJavaData())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<UserApi.UserInfo2>() {
                        @Override
                        public void accept(UserApi.UserInfo2 userInfo) throws Exception {
                            setCallback(userInfo);
                        }
                    }, new ErrorConsumer() {
                        @Override
                        public void accept(@NotNull String s) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    });
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void setCallback(UserApi.UserInfo2 response) throws Exception {
        // Stops the spinner first, so it stops even when the cache has no user response and the
        // update below throws. On success the new user info replaces the cached one and
        // refreshPage redraws from it.
        swipeRefreshLayout.setRefreshing(false);
        try {
            UserInfoCache.INSTANCE.getUserResponse().setUserInfo(response.getUserInfo());
            refreshPage();
        } catch (Exception e) {

        }
    }

    private void refreshLoginState() {
        // A logged-in user is drawn from the cached user info. A guest sees fixed texts, the
        // placeholder head, zero counters and a hidden coupon badge.
        if (UserInfoCache.INSTANCE.isLoggedIn()) {
            showUserInfo(UserInfoCache.INSTANCE.getUserResponse().getUserInfo());
        } else {
            userNameText.setText("未登录");
            durationText.setText("点击登录/注册");
            headImage.setImageResource(R.drawable.platform_head_place_hold_pic);
            attentionNumText.setText("0");
            trendNumText.setText("0");
            fansNumText.setText("0");
            testRecordNumText.setText("0");
            newCouponView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 展示用户信息
     */
    private void showUserInfo(UserApi.UserInfo2.UserInfo userInfo) {
        // Stored before the null check, so a null profile also clears userProfile and disables the
        // profile taps.
        userProfile = userInfo;
        if (userProfile == null) {
            return;
        }
        String nickName = userInfo.getNick_name();
        // An empty or null nickname shows a fixed fallback text.
        if (!TextUtils.isEmpty(nickName)) {
            userNameText.setText(nickName);
        } else {
            userNameText.setText("昵称未设置");
        }
        // Counters are written as decimal strings; for example, 12 follows become "12".
        attentionNumText.setText(String.valueOf(userInfo.getAttentionNum()));
        trendNumText.setText(String.valueOf(userInfo.getTrendNum()));
        fansNumText.setText(String.valueOf(userInfo.getFansNum()));
        testRecordNumText.setText(String.valueOf(userInfo.getTestRecordNum()));
        durationText.setText(userInfo.getRegistTime());
        durationCard.setVisibility(View.VISIBLE);
        // A null head URL leaves whatever image the view already shows. A failed load shows the
        // placeholder.
        if (userInfo.getHead() != null) {
            ImageLoader.with(this)
                    .load(userInfo.getHead())
                    .dontAnimate()
                    .placeholder(R.drawable.platform_head_place_hold_pic)
                    .error(R.drawable.platform_head_place_hold_pic)
                    .into(headImage);
        }
    }

    @SuppressLint("CheckResult")
    private void markCouponRead() {
        // Requests the coupon list with a PageRequest built from "1" and 1. netCheck is applied
        // before the threads are set, and errors are dropped by ignoreError.
        MineHttp.INSTANCE.getService()
                .getCouponList(new MessageRequests.PageRequest("1", 1))
                .compose(RxTransformers.netCheck())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::hideCouponBadge, MineFragment::ignoreError);
    }

    private void hideCouponBadge(HttpResponse response) throws Exception {
        // Only a non-null response with code 0 hides the badge. Any other code leaves it
        // unchanged.
        if (response != null && response.code == 0) {
            newCouponView.setVisibility(View.INVISIBLE);
        }
    }

    private static void ignoreError(Throwable e) throws Exception {

    }

    @SuppressLint("CheckResult")
    private void loadCouponCount() {
        UserApi.UserInfo2 userResponse = UserInfoCache.INSTANCE.getUserResponse();
        // Only a missing cached response skips the request. Login state itself is not checked
        // here.
        if (userResponse == null) {
            return;
        }
        MineHttp.INSTANCE.getService()
                .getCouponCount(new BaseCommand())
                .compose(RxTransformers.netCheck())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showCouponBadge, MineFragment::ignoreRequestError);
    }

    private void showCouponBadge(HttpResponse response) throws Exception {
        // data is cast to CountInfo, and null data leaves the badge as it is. For example, count 3
        // shows the badge and count 0 hides it; INVISIBLE keeps its layout space.
        if (response.data != null) {
            if (((CountInfo) response.data).count > 0) {
                newCouponView.setVisibility(View.VISIBLE);
            } else {
                newCouponView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private static void ignoreRequestError(Throwable e) throws Exception {

    }

    private void showShareDialog() {
        // Uses the four share fields as they are at tap time, so the defaults appear when
        // loadShareInfo found no app_share data. The dialog is shown through the activity's
        // framework fragment manager.
        YDLShareDialog.Companion.newInstance(getActivity(), shareTitle,
                shareUrl, shareDescription, shareCoverUrl).show(getActivity().getFragmentManager(), "lose");
    }

}
