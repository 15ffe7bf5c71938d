/*
 * Base activity for one chat session screen. onCreate inflates the subclass layout, reads the
 * "account" and "customization" extras, lets the subclass build its views, then installs the
 * fragment the subclass creates. The account string is the key for every ChatSessionManager
 * lookup, and the helper it returns is told about bind, resume, pause and attach events and
 * supplies the session info. When a subclass calls setToolBar, the title bar is filled from that
 * helper, and for session types 2 and 3 a network request sets a small status line; type 2 also
 * feeds prompt rules back to the helper through a second request.
 */
package com.welreno.uikit.business.session.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obtenia.burypointlib.ClickTracker;
import com.obtenia.ydlcommon.data.http.ApiResult;
import com.obtenia.ydlcommon.data.http.RxTransformers;
import com.welreno.common.tools.LogUtils;
import com.welreno.common.tools.ToastUtils;
import com.welreno.im.R;
import com.welreno.nimbase.api.model.session.SessionCustomization;
import com.welreno.nimbase.business.EarConfig;
import com.welreno.nimbase.common.activity.UI;
import com.welreno.nimbase.common.util.sys.ScreenUtil;
import com.welreno.uikit.business.session.fragment.YDLMessageFragment;
import com.welreno.uikit.custom.SessionHelperHolder.ChatSessionManager;
import com.welreno.uikit.custom.SessionHelperHolder.SessionCallback;
import com.welreno.uikit.custom.http.CommonQuestion.CommonQuestionData;
import com.welreno.uikit.custom.http.ConsultHttp;
import com.welreno.uikit.custom.widget.TitleBarBottom;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the layout id, the views and the fragment, and onCreate calls them in that
 * order; setToolBar is expected to be called by the subclass so the title bar exists.
 */
public abstract class YDLBaseMessageActivity extends UI {

    /**
     * Null until setToolBar runs, so setTitle and addOptionButtons check it before use.
     */
    protected TitleBarBottom titleBar;
    public YDLMessageFragment messageFragment;

    /**
     * Set from the intent before initViews, so anything initViews calls, such as setToolBar, can
     * already look up the session helper by it.
     */
    protected String account;
    /**
     * Null when the extra is absent; both of its uses are guarded.
     */
    private SessionCustomization customization;

    public YDLMessageFragment getMessageFragment() {
        return messageFragment;
    }

    public abstract int getLayoutId();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (messageFragment != null) {
            // Passed on so requests started from the fragment still receive their results.
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
        /* 设置activity的透传result*/
        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (messageFragment != null) {
            // While the fragment reports pending input, the back press is consumed and the
            // activity is not finished.
            if (messageFragment.hasPendingInput()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());

        // Must come before initViews, because setToolBar reads both account and customization.
        readIntentExtras();
        initViews();

        // The helper is fetched again on each use; when none is registered for this account,
        // binding is skipped.
        if (ChatSessionManager.getSessionHelper(account) != null) {
            ChatSessionManager.getSessionHelper(account).bindActivity(this);
        }

        // switchContent's result is cast, so createFragment must return the fragment that ends up
        // shown.
        messageFragment = (YDLMessageFragment) switchContent(createFragment());
    }

    private void readIntentExtras() {
        account = getIntent().getStringExtra("account");
        customization = (SessionCustomization) getIntent().getSerializableExtra("customization");
    }

    public abstract void initViews();

    public abstract YDLMessageFragment createFragment();

    @Override
    public void onResume() {
        super.onResume();
        if (ChatSessionManager.getSessionHelper(account) == null) return;
        ChatSessionManager.getSessionHelper(account).onActivityResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        if (ChatSessionManager.getSessionHelper(account) == null) return;
        ChatSessionManager.getSessionHelper(account).onActivityPause(this);
    }


    public TitleBarBottom getTitleBar() {

        return titleBar;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);

        if (titleBar == null) {
            return;
        }

        titleBar.setTitle(title.toString());

    }

    @Override
    @SuppressLint("CheckResult")
    public void setToolBar(int toolBarId) {
        // The view found by this id must be a TitleBarBottom; the rest of this method uses
        // titleBar without a null check.
        this.titleBar = (TitleBarBottom) findViewById(toolBarId);
        if (ChatSessionManager.getSessionHelper(account) != null && ChatSessionManager.getSessionHelper(account).getSessionInfo() != null) {
            titleBar.setTitle(ChatSessionManager.getSessionHelper(account).getSessionInfo().name);
        }
        if (ChatSessionManager.getSessionHelper(account) != null) {
            ChatSessionManager.getSessionHelper(account).attachActivity(this);
        }
        // A null drawable clears the right-hand title icon when the ear setting is off.
        Drawable draw = EarConfig.isEarEnabled() ? getResources().getDrawable(R.drawable.im_erduoxiaolv) : null;
        titleBar.setTitleRightDraw(draw);

        SessionCallback callback = ChatSessionManager.getSessionHelper(account);
        if (callback != null) {
            SessionCallback.SessionInfo info = callback.getSessionInfo();
            // For these two fixed toUid values the status line is hidden and no request is made.
            if (info != null && ("14".equals(info.toUid) || "4108805".equals(info.toUid))) {
                titleBar.setmMinTitleVisiable(View.GONE);
            } else if (ChatSessionManager.getSessionHelper(account).getSessionType() == 2) {

                // Type 2 asks for the doctor's status; toUid must parse as a long, or
                // Long.parseLong throws before any request is built.
                ConsultHttp.Companion.getInstance().getDoctorStatus(Long.parseLong(ChatSessionManager.getSessionHelper(account).getSessionInfo().toUid)).
                        compose(RxTransformers.applySchedulers()).subscribe(result -> {
                    updateDoctorStatus(result);

                }, throwable -> {
                    logChatStatusError(throwable);
                });
            } else if (ChatSessionManager.getSessionHelper(account).getSessionType() == 3) {
                // Type 3 asks for online status, running the request on the io scheduler and
                // delivering the result on the main thread.
                ConsultHttp.Companion.getInstance().getChatStatus(Long.parseLong(ChatSessionManager.getSessionHelper(account).getSessionInfo().toUid)).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(result -> {
                            showOnlineStatus(result);
                        }, throwable -> {
                            ignoreError(throwable);
                        });
            } else {
                // Any other session type has no status line.
                titleBar.setmMinTitleVisiable(View.GONE);

            }
        }

        // Runs after titleBar is assigned, since addOptionButtons returns early without it.
        if (customization != null) {
            addOptionButtons(this, customization.buttons);
        }

    }

    private static void ignoreError(Throwable throwable) throws Exception {


    }

    private void showOnlineStatus(ApiResult<Integer> result) throws Exception {
        if (ChatSessionManager.getSessionHelper(account) == null) return;
        // A data value of 1 selects the first label with the online background; any other value
        // selects the second label with the offline background.
        if (result.data == 1) {
            titleBar.setMinTitleText("\u5728\u7ebf");
            titleBar.setMinTitleColor(getResources().getColor(R.color.platform_color_666666));
            titleBar.setMinTitleDrawable(getResources().getDrawable(R.drawable.im_background_chat_top_status_online));
        } else {
            titleBar.setMinTitleText("\u79bb\u7ebf");
            titleBar.setMinTitleColor(getResources().getColor(R.color.platform_color_666666));
            titleBar.setMinTitleDrawable(getResources().getDrawable(R.drawable.im_background_chat_top_status_off_line));
        }
    }

    private static void logChatStatusError(Throwable throwable) throws Exception {
        LogUtils.log("getDoctorChatStatus throwable:" + throwable);


    }

    private static void logError(Throwable throwable) throws Exception {
        ToastUtils.show(throwable.toString());
    }

    private void updateDoctorStatus(ApiResult<CommonQuestionData> result) throws Exception {
        if (ChatSessionManager.getSessionHelper(account) == null) {
            return;
        }
        // The status and busy total are stored on the helper before the title bar is updated.
        int doctorState = result.data.getStatus();
        ChatSessionManager.getSessionHelper(account).setDoctorStatus(doctorState);
        ChatSessionManager.getSessionHelper(account).setBusyTotal(result.data.getBusyTotal());

        // Status 2 uses the offline background, 4 or 5 the in-service background, and every other
        // value, e.g. 3, falls to the online background.
        if (doctorState == 2) {
            titleBar.setMinTitleText("\u79bb\u7ebf");
            titleBar.setMinTitleColor(getResources().getColor(R.color.platform_color_666666));
            titleBar.setMinTitleDrawable(getResources().getDrawable(R.drawable.im_background_chat_top_status_off_line));
        } else if (doctorState == 4 || doctorState == 5) {
            titleBar.setMinTitleText("\u670d\u52a1\u4e2d");
            titleBar.setMinTitleColor(getResources().getColor(R.color.platform_color_666666));
            titleBar.setMinTitleDrawable(getResources().getDrawable(R.drawable.im_background_chat_top_status_online_server));
        } else {
            titleBar.setMinTitleText("\u5728\u7ebf");
            titleBar.setMinTitleColor(getResources().getColor(R.color.platform_color_666666));
            titleBar.setMinTitleDrawable(getResources().getDrawable(R.drawable.im_background_chat_top_status_online));
        }
        refreshDoctorStatus(result.data.getPromptRule(), doctorState);

    }

    private void refreshDoctorStatus(int promptRule, int doctorState) {

        // Prompt rules 4 and 5 end here, so no session-detail request is made.
        if (promptRule == 4 ||
                promptRule == 5) {
            return;

        }
        // Rules 1 and 3 give false; any other rule that reaches this line, e.g. 0 or 2, gives
        // true.
        boolean isFollowed = promptRule != 1 && promptRule != 3;

        // Only type 2 sessions continue: status 2 requests rule type 1, status 3 or higher (e.g.
        // 4) requests rule type 2, and status 1 requests nothing.
        if (ChatSessionManager.getSessionHelper(account).getSessionType() == 2 && doctorState == 2) {

            loadSessionInfo(1, isFollowed);

        } else if (ChatSessionManager.getSessionHelper(account).getSessionType() == 2 && doctorState >= 3) {
            loadSessionInfo(2, isFollowed);
        }


    }

    @SuppressLint("CheckResult")
    public void loadSessionInfo(int ruleType, boolean isFollow) {
        // tag1 is URL-encoded with the single-argument URLEncoder.encode, which uses the platform
        // default charset.
        ConsultHttp.Companion.getInstance().getSessionDetail(
                Long.parseLong(ChatSessionManager.getSessionHelper(account).getSessionInfo().toUid),
                URLEncoder.encode(ChatSessionManager.getSessionHelper(account).getSessionInfo().tag1),
                3).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            // Runs on the main thread because of observeOn above.
            dispatchRuleData(ruleType, isFollow, result);
        }, throwable -> {
            logError(throwable);
        });

    }

    private void dispatchRuleData(int ruleType, boolean isFollow, ApiResult result) throws Exception {
        // The helper is looked up again since the response arrives later; result.data is passed on
        // as a raw ArrayList.
        if (ChatSessionManager.getSessionHelper(account) != null)
            ChatSessionManager.getSessionHelper(account).dispatchRule(account, (ArrayList) result.data, ruleType, isFollow);
    }

    private void addOptionButtons(Activity activity, List<SessionCustomization.OptionsButton> buttons) {
        // A null or empty list adds nothing to the title bar.
        if (buttons == null || buttons.size() == 0) {
            return;
        }
        final TitleBarBottom titleBar = getTitleBar();
        if (titleBar == null) {
            return;
        }

        // Inflated without a parent; its layout params are supplied when it is added to the title
        // bar below.
        LinearLayout llOptionButtons = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.im_nim_action_bar_custom_view, null);

        LinearLayout.LayoutParams imageButtonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        for (final SessionCustomization.OptionsButton button : buttons) {

            ImageView buttonView = new ImageView(activity);
            buttonView.setImageResource(button.iconId);
            // 10dp of padding on the left and 20dp on the right separates adjacent icons.
            buttonView.setPadding(ScreenUtil.dp2px(10.0F), 0, ScreenUtil.dp2px(20.0F), 0);
            buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //给生成的bottombutton增加点击事件
                    ClickTracker.onClick(v);
                    // Each button receives this activity, the clicked view and the session
                    // account.
                    button.onClick(YDLBaseMessageActivity.this, v, account);
                }
            });
            llOptionButtons.addView(buttonView, imageButtonParams);
        }
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The button row is pinned to the right edge of the title bar, full height.
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleBar.addView(llOptionButtons, relativeParams);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SessionCallback callback = ChatSessionManager.getSessionHelper(account);
        if (callback == null) return;
        // Re-attaches only when the helper currently has no host activity, leaving an existing
        // attachment as it is.
        if (callback.getHostActivity() == null) {
            callback.attachActivity(YDLBaseMessageActivity.this);
        }
    }

}
