/*
 * Carries out the native actions that H5 pages request through the JavaScript bridge, each one
 * against the Activity given to the constructor. Most handlers do one of three things. Some open
 * another screen: H5 pages go through openH5, module screens go through intents fetched from
 * ServiceLocator, and others go through ARouter or UrlRouter paths. Some start a payment with
 * startActivityForResult. Others answer the page by building a JS call string and passing it to
 * NewH5Activity.evaluateJs. Page-specific actions run only when the activity is a NewH5Activity
 * and are skipped otherwise. The only mutable state besides the activity is the timestamp that
 * debounces payWithUserInfo.
 */
package com.obtenia.vestframework.modular.service.h5bridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obtenia.confide.api.IConfideService;
import com.obtenia.course.api.ICourseService;
import com.obtenia.media.audio.MusicPlayer;
import com.obtenia.media.audio.model.Music;
import com.obtenia.media.view.PlayTypeEnum;
import com.obtenia.media.view.PlayerFloatManager;
import com.obtenia.vestframework.R;
import com.obtenia.vestframework.activity.MainActivity;
import com.obtenia.vestframework.base.ConfigLoader;
import com.obtenia.vestframework.functions.UserInfoHolder;
import com.obtenia.vestframework.AppLifecycleTracker;
import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.webview.bridge.JsBridge;
import com.obtenia.ydl_router.manager.UrlRouter;
import com.obtenia.ydlcommon.base.BaseActivity;
import com.obtenia.ydlcommon.base.config.HttpConfig;
import com.obtenia.ydlcommon.data.http.JsonHelper;
import com.obtenia.ydlcommon.modular.ServiceLocator;
import com.obtenia.ydlcommon.route.ChannelConfig;
import com.obtenia.ydlcommon.utils.ImageUtils;
import com.obtenia.ydlcommon.utils.toast.ImErrorHandler;
import com.obtenia.ydlcommon.view.dialog.YDLShareDialog;
import com.welreno.common.tools.LogUtils;
import com.welreno.common.tools.ToastUtils;
import com.welreno.consultant.api.IConsultantService;
import com.welreno.dynamic.api.IDynamicService;
import com.welreno.fm.api.service.IFMService;
import com.welreno.im.api.bean.ImCallback;
import com.welreno.im.api.service.IImService;
import com.welreno.tests.api.service.ITestsApiService;
import com.welreno.user.api.UserApi;
import com.welreno.user.api.service.IAppService;
import com.welreno.user.api.service.IUserService;
import com.welreno.ydl_pay.common.CommonPayDialog;
import com.welreno.ydl_pay.pay.PayActivity;
import com.welreno.ydl_pay.pay.PayParams;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 处理jsbridge
 */
public class JsBridgeHandler implements JsActionListener {
    /**
     * Host activity for every action, set once by the constructor. Handlers that need page
     * features check for NewH5Activity first, so with a plain Activity those calls do nothing
     * rather than fail.
     */
    public Activity activity;

    /**
     * Keeps the reference as given, with no null check; share() is the only handler that guards
     * against a null activity.
     */
    public JsBridgeHandler(Activity context) {
        this.activity = context;
    }

    /**
     * This and the following seven callbacks accept the message and do nothing here.
     */
    @Override
    public void onEmptyMessage(JsBridge.JsMessage message) {}

    @Override
    public void onLoadCallback(JsBridge.JsMessage message) {}

    @Override
    public void onCloseCallback(JsBridge.JsMessage message) {}

    @Override
    public void onSignCallback(JsBridge.JsMessage message) {}

    @Override
    public void onHideCallback(JsBridge.JsMessage message) {}

    @Override
    public void onCallback(JsBridge.JsMessage message) {}

    @Override
    public void onEmpty() {}

    @Override
    public void onSetCallback(JsBridge.JsMessage message) {}

    /**
     * Only adds a tracking event before the shared openH5 path, so the page opens exactly as
     * openH5 would open it.
     */
    @Override
    public void openVistEval(JsBridge.JsMessage message) {
        LogUtils.trackEvent("VistEval");
        openH5(message);
    }

    @Override
    public void contactService() {
        LogUtils.trackEvent("contactYi");
        try {
            // Opens a P2P session with fixed ids and a fixed display name. Any exception from the
            // service lookup or the call is caught and dropped, leaving the page as it was.
            ServiceLocator.INSTANCE.getService(IImService.class).startP2PSession(activity, -1, "14", "14", "客服小壹", "14");
        } catch (Exception e) {}
    }

    @Override
    public void openFmDetail(int id) {
        LogUtils.trackEvent("OpenFmDetail");
        try {
            // Builds the detail intent from the FM module for the given id. If the lookup or start
            // throws, nothing opens and no message is shown.
            Intent intent = ServiceLocator.INSTANCE.getService(IFMService.class).fmDetailIntent(activity, id);
            activity.startActivity(intent);
        } catch (Exception e) {}
    }

    @Override
    public void shareH5(JsBridge.JsMessage message) {
        // Sharing is delegated to the H5 activity itself; from any other host the request is
        // ignored.
        if (activity instanceof NewH5Activity) {
            ((NewH5Activity) activity).handleShare(message);
        }
    }

    @Override
    public void chatTeam(int teamId, int source) {
        LogUtils.trackEvent("chatTeam");
        Log.e("js", "群聊直播---------");
        // A zero team id shows an error toast; for any other id this handler only logs and tracks.
        if (teamId == 0) {
            ToastUtils.show("群信息有误，请联系客服");
        }
    }

    @Override
    public void startChat(int chatType, int uid, int entrance, String pre, int urlType) {
        LogUtils.trackEvent("chat");
        // The uid is compared as a string, so a uid of 14 is redirected to contactService. Every
        // other uid opens a normal chat through the IM module.
        if (("" + uid).equals("14")) {
            contactService();
        } else {
            try {
                ServiceLocator.INSTANCE.getService(IImService.class).startChat(activity, String.valueOf(uid), 1, entrance, urlType, false);
            } catch (Exception e) {}
        }
    }

    /**
     * Minimum gap between accepted payWithUserInfo calls, compared against lastClickTime.
     */
    private static final int CLICK_INTERVAL_MS = 500;
    /**
     * Time of the last accepted payWithUserInfo call. It starts at 0, so the first call always
     * passes the debounce.
     */
    private long lastClickTime = 0;

    @SuppressLint("CheckResult")
    @Override
    public void fetchChatUid(String needFun, String toUid) {
        try {
            // The IM uid for toUid comes back through the callback, and only then is the unread
            // count pushed to the page. If the lookup throws, the page gets no call at all.
            ServiceLocator.INSTANCE.getService(IImService.class)
                    .getChatUid(activity, toUid, imUid -> pushUnreadCount(needFun, imUid));
        } catch (Exception e) {}
    }

    /**
     * 把未读消息数回传给 H5。
     */
    private void pushUnreadCount(String needFun, String imUid) {
        // Both counts end up inside one quoted string argument. For needFun "cb", 3 unread for
        // that uid and 12 in total, the script is cb('3,12').
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(needFun)
                .append("('")
                .append(ServiceLocator.INSTANCE.getService(IImService.class).getUnReadByUid(imUid))
                .append(",")
                .append(ServiceLocator.INSTANCE.getService(IImService.class).getAllUnReadNum())
                .append("')");
        // The script is only evaluated in an H5 activity; elsewhere the built string is discarded.
        if (activity instanceof NewH5Activity) {
            ((NewH5Activity) activity).evaluateJs(stringBuffer.toString());
        }
    }

    @Override
    public void sendResultTrend(String iconUrl, String shareTitle, String newsTitle, String shareDesc) {
        LogUtils.trackEvent("SendResultTrend");
        // The dialog is created on the UI thread because the bridge call may arrive on another
        // thread. newsTitle is kept for the channel callback.
        activity.runOnUiThread(() -> showShareDialog(shareTitle, shareDesc, iconUrl, newsTitle));
    }

    /**
     * 分享渠道选择回调：渠道为 1 时发布动态（未登录先去登录）。
     */
    private void onShareChannelSelected(String newsTitle, String iconUrl, String shareTitle, int platform) {
        // Only channel 1 is handled here; any other platform value falls through with no action.
        if (1 == platform) {
            // Publishing a post needs a signed-in user, so a signed-out user is sent to the login
            // route instead and the post is not resumed afterwards.
            if (!UserInfoHolder.INSTANCE.isLogin()) {
                ARouter.getInstance().build("/user/login").navigation();
            } else {
                try {
                    Intent intent = ServiceLocator.INSTANCE.getService(IDynamicService.class).publishTrendIntent(activity, newsTitle, iconUrl, shareTitle);
                    activity.startActivity(intent);
                } catch (Exception e) {}
            }
        }
    }

    /**
     * 显示分享对话框。
     */
    private void showShareDialog(String shareTitle, String shareDesc, String iconUrl, String newsTitle) {
        // shareTitle is passed twice, as the first and third text arguments.
        YDLShareDialog shareDialog = YDLShareDialog.Companion.create(activity, shareTitle, shareDesc,
                shareTitle, iconUrl);
        // The callback captures newsTitle, iconUrl and shareTitle so that the channel handler can
        // build the publish intent later.
        shareDialog.setCallback(platform -> onShareChannelSelected(newsTitle, iconUrl, shareTitle, platform));
        // Uses the framework fragment manager with tag "lose", the same tag that share() uses.
        shareDialog.show(activity.getFragmentManager(), "lose");
    }

    @Override
    public void setRightButtonVisible(boolean visible) {
        // Toggles the right title-bar button; hosts other than an H5 activity ignore the request.
        if (activity instanceof NewH5Activity) {
            if (visible) ((NewH5Activity) activity).showRightButton();
            else ((NewH5Activity) activity).hideRightButton();
        }
    }

    @Override
    public void openArticle(JsBridge.JsMessage message) {
        LogUtils.trackEvent("OpenArticle");
        // The message is ignored; this always routes to the fixed article list URI.
        UrlRouter.Companion.router("ydl-user://article/list");
    }

    @Override
    public void openH5(JsBridge.JsMessage message) {
        // Central path for every "open a page" action; about a dozen handlers forward here
        // unchanged or after tracking. The whole message is logged through its toString.
        LogUtils.trackEvent("openH5 params: " + message.toString());
        // Only the URL is passed to the constructor; share data and the menu flag are set
        // afterwards from the same message.
        H5Params h5Params = new H5Params(message.getUrl(), null);
        h5Params.setShareData(message.getShare());
        // dot_flag from the page decides whether the new page shows its menu.
        h5Params.setShowMenu(message.getDot_flag());
        NewH5Activity.start(activity, h5Params);
    }

    @Override
    public void stopMusic() {
        // The floating window is touched only on the UI thread.
        activity.runOnUiThread(this::stopFloatMusic);
    }

    /**
     * 悬浮播放窗显示时移除它并停止播放。
     */
    private void stopFloatMusic() {
        try {
            // Playback stops only when the float is showing for this activity. If it is hidden,
            // music keeps playing, and any exception here is dropped.
            if (PlayerFloatManager.PlayerFloatController.isFloatVisibleFor(activity)) {
                PlayerFloatManager.PlayerFloatController.dismissFloat(activity);
                MusicPlayer.Companion.getInstance().stop();
            }
        } catch (Exception e) {}
    }

    /**
     * 课程回放：在悬浮播放窗中播放 replay_url。
     */
    @Override
    public void voiceBroadcast(JsBridge.JsMessage message) {
        // A missing message or an empty replay URL ends the call with a toast before the player is
        // touched.
        if (message == null || TextUtils.isEmpty(message.getReplay_url())) {
            ToastUtils.show("缺少参数");
            return;
        }
        HashMap<String, String> data = new HashMap<>();
        // A null course id is sent to the float as "0", so the map always carries a course_id key.
        data.put("course_id", message.getCourse_id() == null ? "0" : message.getCourse_id());
        // The single track is started first and the float is shown second, with course play type
        // and the course id map.
        MusicPlayer.Companion.getInstance().playSingle(new Music(message.getReplay_url(), message.getRoomname(), null, null, null, 0L), false);
        PlayerFloatManager.PlayerFloatController.play(activity, PlayTypeEnum.PLAY_TYPE_COURSE, data);
    }

    @Override
    public void openTest(JsBridge.JsMessage message) {
        LogUtils.trackEvent("OpenTest");
        openH5(message);
    }

    @Override
    public void openPage(JsBridge.JsMessage message) {
        openH5(message);
    }

    @Override
    public void selectConversation(JsBridge.JsMessage message) {
        // Assumes message.getShare() is non-null; all three share fields are read without a guard.
        ARouter.getInstance()
                .build("/test/select_conversation")
                .withInt("flag", 1)
                .withString("title", message.getShare().getTitle())
                .withString("head", message.getShare().getCover())
                .withInt("id", message.getTest_items_id())
                .withString("share_url", message.getShare().getShare_url())
                .withString("url", HttpConfig.Companion.getH5Url() + "ceshi/result/" + message.getTestResultId())
                .navigation();
    }

    @Override
    public void openAccountHistory(JsBridge.JsMessage message) {
        // Account history needs a signed-in user. A signed-out user is routed to login and the
        // call ends there.
        if (!UserInfoHolder.INSTANCE.isLogin()) {
            ARouter.getInstance().build("/user/login").navigation();
            return;
        }
        try {
            ServiceLocator.INSTANCE.getService(IAppService.class).accountHistoryIntent(activity);
        } catch (Exception e) {}
    }

    @Override
    public void openFeedback() {
        try {
            // Delegates to the app service with the activity; any exception is dropped.
            ServiceLocator.INSTANCE.getService(IAppService.class).feedBackIntent(activity);
        } catch (Exception e) {}
    }

    @Override
    public void openChatSchedule(JsBridge.JsMessage message) {
        try {
            // The target uid is turned into a string for the IM module; the other fields pass
            // through as the page sent them.
            ServiceLocator.INSTANCE.getService(IImService.class).chatScheule(activity, message.getUser_url(),
                    message.getDoc_url(), message.getDsmId(), message.getTitle(), String.valueOf(message.getToUid()));
        } catch (Exception e) {}
    }

    @Override
    public void submitTestResult(JsBridge.JsMessage message) {
        // Only a non-zero result id is forwarded, as a string. Zero does nothing.
        if (message.getTestResultId() != 0) {
            try {
                ServiceLocator.INSTANCE.getService(ITestsApiService.class).testH5Result(message.getTestResultId().toString());
            } catch (Exception e) {}
        }
    }

    @Override
    public void saveImage(JsBridge.JsMessage message) {
        // The page supplies the image as Base64; decoding and saving are left to ImageUtils.
        ImageUtils.saveBase64Image(activity, message.getImageBase64());
    }

    @Override
    public void onOrderByApp(JsBridge.JsMessage message) {
        // Only records the tracking event; no order action runs here.
        LogUtils.trackEvent("onorder_by_app");
    }

    @Override
    public void openCourseList() {
        LogUtils.trackEvent("course_list");
        // Routes to the bare scheme URI; where it lands is decided by UrlRouter.
        UrlRouter.Companion.router("ydl-user://");
    }

    @Override
    public void openRecharge() {
        // Same login gate as openAccountHistory: a signed-out user goes to login and recharge is
        // not opened.
        if (!UserInfoHolder.INSTANCE.isLogin()) {
            ARouter.getInstance().build("/user/login").navigation();
            return;
        }
        try {
            ServiceLocator.INSTANCE.getService(IAppService.class).rechargeActivityIntent(activity);
        } catch (Exception e) {}
    }

    @Override
    public void openExpertSearch(int workOk) {
        try {
            // Passes the page's workOk value straight to the expert search screen.
            ServiceLocator.INSTANCE.getService(IConsultantService.class).startExpertSearchActivity(activity, workOk);
        } catch (Exception e) {}
    }

    @Override
    public void contactExpert(int entrance, int expertId, int chatSource, String handler, int curUrlType) {
        // Expert id 0 is rejected with a toast, so neither the message nor the chat is started.
        if (expertId == 0) {
            ToastUtils.show("参数错误，请刷新页面后重试");
            return;
        }
        try {
            // Sends a fixed greeting to the expert. The result only drives toasts: reason 7101
            // shows the blocked toast, any other failure code shows the generic one, and success
            // is silent.
            ServiceLocator.INSTANCE.getService(IImService.class).createTextMessage(String.valueOf(expertId), "你好，我想找你倾诉，请尽快上线私聊我，我在等你。", new ImCallback<Void>() {
                @Override
                public void onSuccess(@Nullable Void aVoid) {
                }

                @Override
                public void onFailed(int reason) {
                    ToastUtils.show(reason == 7101 ? "您已被对方拉黑！" : "发送失败");
                }

                @Override
                public void onException(@Nullable Throwable exception) {
                    ToastUtils.show("发送异常");
                }
            });
        } catch (Exception e) {}
        // The chat opens right after the send is issued, not from onSuccess, so it opens whatever
        // the send outcome. It is in its own try block, so a throw from the send does not stop it.
        try {
            ServiceLocator.INSTANCE.getService(IImService.class).startChat(activity, String.valueOf(expertId), 1, chatSource, 0, false);
        } catch (Exception e) {}
    }

    @Override
    public void copyWechat(JsBridge.JsMessage message) {
        String wxNumber = message.getWeixin();
        // Puts the page-supplied id on the clipboard as plain text under a fixed label; nothing is
        // shown to confirm it.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", wxNumber));
    }

    @Override
    public void openWeChat() {
        LogUtils.trackEvent("GoweChat");
        try {
            // getLaunchIntentForPackage gives null when the package is not installed.
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            // 未安装微信时拿不到启动 Intent
            if (intent == null) {
                // The null case is turned into the same exception that startActivity would throw.
                // Both the missing app and a failed launch then reach one toast.
                throw new ActivityNotFoundException();
            }
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(activity, "您的手机尚未安装微信或者微信版本太低!");
        }
    }

    @Override
    public void openExpertSearchDefault(JsBridge.JsMessage message) {
        try {
            // Opens expert search with fixed defaults and ignores the message.
            ServiceLocator.INSTANCE.getService(IConsultantService.class).startExpertSearchActivity(activity,0,"",0);
        } catch (Exception e) {}
    }

    @Override
    public void openExpertsHome(JsBridge.JsMessage message) {
        LogUtils.trackEvent("OpenExpertsHome");
        openH5(message);
    }

    @Override
    public void openLink(JsBridge.JsMessage message) {
        openH5(message);
    }

    @Override
    public void openCourseComment(JsBridge.JsMessage message) {
        try {
            // The course id is passed as the page's string; the course module handles its format.
            ServiceLocator.INSTANCE.getService(ICourseService.class).startCourseCommentActivity(activity, message.getCourse_id());
        } catch (Exception e) {}
    }

    @Override
    public void openCourseReply(JsBridge.JsMessage message) {
        LogUtils.trackEvent("courseComment");
        try {
            // Same as openCourseComment but opens the reply screen and records a tracking event.
            ServiceLocator.INSTANCE.getService(ICourseService.class).startCourseReplyActivity(activity, message.getCourse_id());
        } catch (Exception e) {}
    }

    @Override
    public void onYdlNative(JsBridge message) {
        // Only tracked; the bridge object passed in is not used.
        LogUtils.trackEvent("ydlNative");
    }

    @Override
    public void showCallConfirm(JsBridge.JsMessage message) {
        try {
            // Shows the confirm dialog with mode 1 and the page's phone number; any exception is
            // dropped.
            ServiceLocator.INSTANCE.getService(IConfideService.class).showAxbConfirmDialog(activity, 1, message.getPhoneNumber());
        } catch (Exception e) {}
    }

    /**
     * 倾诉页拨打倾听者：服务端接通后给出语音通话或平台号码。
     */
    @Override
    public void confideConnect(JsBridge.JsMessage message) {
        LogUtils.trackEvent("confide_connect");
        try {
            // Forwards the id, type and call type from the page, with null in the fourth argument.
            ServiceLocator.INSTANCE.getService(IConfideService.class).connectionJava(message.getId(), message.getType(), activity, null, message.getCallType());
        } catch (Exception e) {}
    }

    @Override
    public void sendSubscriptionTime(String teamId) {
        LogUtils.trackEvent("sendSubSriptTimeMessage");
        try {
            // Requires the activity to be a BaseActivity, because each callback casts it to
            // dismiss the progress dialog. With another host the cast throws when the callback
            // runs. The dialog is dismissed on success, failure and exception alike.
            ServiceLocator.INSTANCE.getService(IImService.class).sendSubscriptionTimeMessage(teamId, "请尽快添加可预约时间", new ImCallback<Void>() {
                @Override
                public void onSuccess(@Nullable Void aVoid) {
                    ((BaseActivity) activity).dismissProgressDialog();
                }

                @Override
                public void onFailed(int reason) {
                    ((BaseActivity) activity).dismissProgressDialog();
                    // Same mapping as contactExpert: reason 7101 gives the blocked text, anything
                    // else gives the generic failure text.
                    String toast = (reason == 7101) ? "您已被对方拉黑！" : "发送失败";
                    ImErrorHandler.INSTANCE.show(toast);
                }

                @Override
                public void onException(@Nullable Throwable exception) {
                    ((BaseActivity) activity).dismissProgressDialog();
                    ImErrorHandler.INSTANCE.show("发送异常");
                }
            });
        } catch (Exception e) {}
        try {
            // Opens the team chat right away, without waiting for the send callback, in its own
            // try block.
            ServiceLocator.INSTANCE.getService(IImService.class).startChat(activity, teamId, 1, 0, 0, false);
        } catch (Exception e) {}
    }

    @Override
    public void sendTrend() {
        LogUtils.trackEvent("SendTrend");
        try {
            // Opens an empty post editor, unlike onShareChannelSelected, which pre-fills it and
            // checks login.
            Intent intent = ServiceLocator.INSTANCE.getService(IDynamicService.class).publishTrendIntent(activity);
            activity.startActivity(intent);
        } catch (Exception e) {}
    }

    @Override
    public void openTestsHome() {
        UrlRouter.Companion.router("ydl-user://tests/home");
    }

    @Override
    public void loginWithSource(JsBridge.JsMessage message) {
        // Stores the page's source URL on the H5 activity before login starts. For other hosts
        // only the login route runs.
        if (activity instanceof NewH5Activity) {
            ((NewH5Activity) activity).callbackUrl = message.getSourceUrl();
        }
        ARouter.getInstance().build("/user/login").navigation();
    }

    @Override
    public void openTrendDetail(String active_id) {
        LogUtils.trackEvent("active_detail");
        try {
            // The id arrives as a string. A non-numeric value makes Integer.valueOf throw, which
            // the catch absorbs, so nothing opens.
            ServiceLocator.INSTANCE.getService(IDynamicService.class).startTrendsDetail(activity, Integer.valueOf(active_id), false, false, false, false, 0);
        } catch (Exception e) {}
    }

    @Override
    public void sendInfo(JsBridge.JsMessage message) {
        LogUtils.trackEvent("SendInfo");
        try {
            // Needs a non-null share object; a null one throws inside the try and the screen does
            // not open.
            Intent intent = ServiceLocator.INSTANCE.getService(ITestsApiService.class)
                    .getSelectConversationActivityIntent(activity, 1, message.getShare().getTitle(),
                            message.getShare().getCover(),
                            message.getId(),
                            message.getUrl(),
                            message.getShare().getShare_url());
            activity.startActivity(intent);
        } catch (Exception e) {}
    }

    @Override
    public void openTopicDetail(String topic_id) {
        LogUtils.trackEvent("OpenTopicDetail");
        try {
            // Passes the topic id as given, with false as the second argument.
            Intent intent = ServiceLocator.INSTANCE.getService(IDynamicService.class).topicDetailIntent(activity, false, topic_id);
            activity.startActivity(intent);
        } catch (Exception e) {}
    }

    @Override
    public void openMember(String vip_source) {
        LogUtils.trackEvent("OpenMember");
        try {
            // vip_source is passed through unchanged to the members screen.
            Intent intent = ServiceLocator.INSTANCE.getService(IDynamicService.class).membersIntent(activity, vip_source);
            activity.startActivity(intent);
        } catch (Exception e) {}
    }

    @Override
    public void startCourseAssistant() {
        try {
            // Same shape as contactService, but with a different fixed id and name in every slot.
            ServiceLocator.INSTANCE.getService(IImService.class).startP2PSession(activity, -1, "4108805", "4108805", "课程小助手-壹壹", "4108805");
        } catch (Exception e) {}
    }

    @Override
    public void dispatchMessage(JsBridge.JsMessage message) {
        // Hands the raw message back to the H5 activity for its own handling; other hosts ignore
        // it.
        if (activity instanceof NewH5Activity) {
            ((NewH5Activity) activity).handleMessage(message);
        }
    }

    @Override
    public void closePage() {
        // Finishes whatever activity hosts the bridge, H5 or not.
        activity.finish();
    }

    @Override
    public void reloadPage() {
        // Reload is done only by the H5 activity; other hosts do nothing.
        if (activity instanceof NewH5Activity) {
            ((NewH5Activity) activity).reload();
        }
    }

    @Override
    public void payConsult(JsBridge.JsMessage message) {
        LogUtils.trackEvent("pay");
        // The amount comes from a string, so money must be numeric. Float.valueOf is not guarded
        // here, and a bad value throws out of the handler.
        PayParams params = new PayParams();
        params.setPayId(message.getPayId());
        params.setNeedPay(Float.valueOf(message.getMoney()));
        params.setTitle("预约咨询");
        params.setVisibleIndemnity(true);
        // The success URL is stored on the H5 activity before the pay screen starts.
        if (activity instanceof NewH5Activity) {
            ((NewH5Activity) activity).callbackUrl = message.getSucc();
        }
        // Request code 33 is shared with payReceipt and payCourse. Only payCourseOrTest's 44 sets
        // a flow apart by code.
        activity.startActivityForResult(PayActivity.Companion.buildPayIntent(activity, params), 33);
    }

    @Override
    public void payReceipt(JsBridge.JsMessage message) {
        LogUtils.trackEvent("pay_receipt");
        // Builds the same parameters as payConsult, including title and indemnity flag; only the
        // tracking event differs.
        PayParams params = new PayParams();
        params.setPayId(message.getPayId());
        params.setNeedPay(Float.valueOf(message.getMoney()));
        params.setTitle("预约咨询");
        params.setVisibleIndemnity(true);
        if (activity instanceof NewH5Activity) {
            ((NewH5Activity) activity).callbackUrl = message.getSucc();
        }
        activity.startActivityForResult(PayActivity.Companion.buildPayIntent(activity, params), 33);
    }

    @Override
    public void payCourse(JsBridge.JsMessage message) {
        LogUtils.trackEvent("pay_course");
        // Like payConsult, but with the course title and the indemnity flag left unset.
        PayParams params = new PayParams();
        params.setPayId(message.getPayId());
        params.setNeedPay(Float.valueOf(message.getMoney()));
        params.setTitle("课程");
        if (activity instanceof NewH5Activity) {
            ((NewH5Activity) activity).callbackUrl = message.getSucc();
        }
        // Same request code 33 as the consult payments.
        activity.startActivityForResult(PayActivity.Companion.buildPayIntent(activity, params), 33);
    }

    @Override
    public void payWithUserInfo(JsBridge.JsMessage message) {
        // 500ms 内的重复点击直接忽略
        if ((System.currentTimeMillis() - lastClickTime) < CLICK_INTERVAL_MS) return;
        // The timestamp moves before the user check, so a call with no user info still blocks the
        // next 500 ms.
        lastClickTime = System.currentTimeMillis();
        UserApi.UserInfo2.UserInfo userInfo = UserInfoHolder.INSTANCE.getUserInfo();
        // Without cached user info the pay dialog is skipped entirely.
        if (userInfo != null) {
            activity.runOnUiThread(() -> showPayDialog(message, userInfo));
        }
    }

    /**
     * 显示支付对话框，支付成功后刷新页面。
     */
    private void showPayDialog(JsBridge.JsMessage message, UserApi.UserInfo2.UserInfo userInfo) {
        // The dialog takes the token and uid from the cached user, the goods id from the page and
        // the channel name as the source. The test-environment flag is fixed to false.
        new CommonPayDialog.PayBuilder(activity)
                .setCourseId(message.getGoodsId())
                .setToken(userInfo.getAccessToken())
                .setUid(userInfo.getUid())
                .setIsTestEnvironment(false)
                .setFfrom(ChannelConfig.Companion.getChannelName())
                .setListener(new CommonPayDialog.PayListener() {
                    @Override
                    public void onSuccesed() {
                        // On success the H5 page is refreshed; failure has no handling here.
                        if (activity instanceof NewH5Activity) ((NewH5Activity) activity).refreshPage();
                    }

                    @Override
                    public void onFailed() {}
                }).build().show();
    }

    @Override
    public void payCourseOrTest(JsBridge.JsMessage message) {
        LogUtils.trackEvent("pay_course");
        // Stops with no action when the page sends neither a pay id nor a test item id. In every
        // other case the success URL is stored first.
        if (TextUtils.isEmpty(message.getPayId()) && (message.getTest_items_id() == 0)) {
            return;
        } else if (activity instanceof NewH5Activity) {
            ((NewH5Activity) activity).callbackUrl = message.getSucc();
        }
        PayParams params = new PayParams();
        // Three cases follow. The first needs both a pay id and an order id; the second needs no
        // pay id but a test item id. The last one covers a pay id without an order id.
        if ((!TextUtils.isEmpty(message.getPayId())) && (!TextUtils.isEmpty(message.getOrderId()))) {
            params.setInlet(1);
            params.setPayId(message.getPayId());
            params.setNeedPay(message.getPrice());
            params.setTitle("心理测试");
            params.setType(2);
            // An empty coupon counts as 0; a non-empty one must parse as a float, or the handler
            // throws.
            float coupon_money = TextUtils.isEmpty(message.getCouponMoney()) ? 0 : Float.parseFloat(message.getCouponMoney());
            DecimalFormat df = new DecimalFormat("0.00");
            // The button shows the price after the coupon, with two decimals. A price of 29.9 with
            // coupon "10" gives （￥19.90）.
            params.setBtnPayText("（￥" + df.format(message.getPrice() - coupon_money) + "）确认付款");
            params.setCoupon_money(coupon_money);
        } else if ((TextUtils.isEmpty(message.getPayId())) && (message.getTest_items_id() != 0)) {
            params.setNeedPay(message.getPrice());
            // With no pay id, the test item id is used as the pay id, and inlet 2 marks this case.
            params.setPayId(String.valueOf(message.getTest_items_id()));
            params.setTitle("心理测试");
            params.setBtnPayText("(￥" + message.getPrice() + ") 确认付款");
            params.setInlet(2);
        } else {
            params.setPayId(message.getPayId());
            // The fallback reads the money string rather than the price, so money must be numeric
            // here.
            params.setNeedPay(Float.valueOf(message.getMoney()));
            params.setTitle("测评");
        }
        // Test and course payments return with request code 44, which keeps them apart from the
        // code-33 flows.
        activity.startActivityForResult(PayActivity.Companion.buildPayIntent(activity, params), 44);
    }

    @Override
    public void openUrl(JsBridge.JsMessage message) {
        openH5(message);
    }

    @Override
    public void openWebPage(JsBridge.JsMessage message) {
        openH5(message);
    }

    @Override
    public void openH5Url(JsBridge.JsMessage message) {
        openH5(message);
    }

    @Override
    public void openH5Page(JsBridge.JsMessage message) {
        openH5(message);
    }

    @Override
    public void openTestDetail(JsBridge.JsMessage message) {
        try {
            // The test item id is turned into a string; a missing id arrives as whatever number
            // the message holds.
            ServiceLocator.INSTANCE.getService(ITestsApiService.class).testDetailH5(String.valueOf(message.getTest_items_id()));
        } catch (Exception e) {}
    }

    @Override
    public void openTarget(JsBridge.JsMessage message) {
        openH5(message);
    }

    @Override
    public void setTheme() {
        final HashMap<String, String> m = new HashMap<>();
        // Each theme entry must hold at least two strings. The first becomes the key and the
        // second the value, and later duplicate keys overwrite earlier ones.
        List<List<String>> theme = ConfigLoader.INSTANCE.getTheme();
        // A null or empty theme leaves the map empty, so the page still receives setTheme('{}').
        if (theme == null || theme.size() == 0) {
        } else {
            for (List<String> e : theme) {
                m.put(e.get(0), e.get(1));
            }
        }
        StringBuffer stringBuffer = new StringBuffer();
        // The Gson JSON of the map is sent wrapped in single quotes as the one string argument of
        // setTheme.
        stringBuffer.append("setTheme")
                .append("('")
                .append(JsonHelper.INSTANCE.getGson().toJson(m))
                .append("')");
        if (activity instanceof NewH5Activity) {
            ((NewH5Activity) activity).evaluateJs(stringBuffer.toString());
        }
    }

    @Override
    public void openH5Link(JsBridge.JsMessage message) {
        openH5(message);
    }

    @Override
    public void share(JsBridge.JsMessage message) {
        // Nothing is shown without a host activity, a message, or its share data.
        if (activity == null || message == null || message.getShare() == null) return;
        // Uses createShare with title, URL, description and cover, unlike the trend share dialog,
        // which uses create.
        YDLShareDialog shareDialog = YDLShareDialog.Companion.createShare(activity, message.getShare().getTitle(),
                message.getShare().getShare_url(), message.getShare().getDesc(), message.getShare().getCover());
        shareDialog.show(activity.getFragmentManager(), "lose");
    }

    @Override
    public void updateSwitch(JsBridge.JsMessage message) {
        // Reuses the H5 activity's setPageStatus with the page's switch value.
        if (activity instanceof NewH5Activity) {
            ((NewH5Activity) activity).setPageStatus(message.getSwitch());
        }
    }

    @Override
    public void switchToTab(JsBridge.JsMessage message) {
        // Opens the main screen on the tab the page names, passing false as the last argument.
        activity.startActivity(MainActivity.Companion.createMainIntent(activity, message.getSelectTab(), false));
    }

    @Override
    public void setOrderTime(JsBridge.JsMessage message) {
        LogUtils.trackEvent("order_set_time");
        // The activity's own launching intent is reused as the result data, carrying the chosen
        // schedule id and time.
        Intent intent = activity.getIntent();
        intent.putExtra("schedule_id", message.getSchedule_id());
        intent.putExtra("schedule_time", message.getSchedule_time());
        // setResult must come before finish so that the caller receives RESULT_OK with these
        // extras.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        // Called after finish: no enter animation, and the closing page exits with the slide-down
        // animation.
        activity.overridePendingTransition(0, R.anim.app_activity_open_down);
    }

    @Override
    public void openFmList() {
        LogUtils.trackEvent("OpenFmList");
        try {
            Intent fmListIntent = ServiceLocator.INSTANCE.getService(IFMService.class).fmListIntent(activity);
            activity.startActivity(fmListIntent);
        } catch (Exception e) {}
    }

    @Override
    public void playCourse(JsBridge.JsMessage message) {
        // An empty course id gets a toast. A non-numeric one fails in Integer.valueOf inside the
        // try and is dropped.
        if (TextUtils.isEmpty(message.getCourse_id())) {
            ToastUtils.show("参数错误，请重试");
            return;
        }
        try {
            ServiceLocator.INSTANCE.getService(ICourseService.class).startCoursePlayActivity(activity, Integer.valueOf(message.getCourse_id()), message.getCoursePlayUrl(), 1, message.getMediaType());
        } catch (Exception e) {}
    }

    @Override
    public void goBack() {
        // Back navigation is handled by the H5 activity; other hosts ignore it.
        if (activity instanceof NewH5Activity) {
            ((NewH5Activity) activity).goBack();
        }
    }

    @Override
    public void openConfideHome() {
        try {
            // Opens the confide home page with false as the flag; any exception is dropped.
            ServiceLocator.INSTANCE.getService(IConfideService.class).startCondifeHomePage(activity, false);
        } catch (Exception e) {}
    }

    @Override
    public void onPayRefresh() {
        // Same refresh that a successful payWithUserInfo triggers, here requested directly by the
        // page.
        if (activity instanceof NewH5Activity) {
            ((NewH5Activity) activity).refreshPage();
        }
    }

    @Override
    public void bindWechat() {
        try {
            // The field is typed Activity, so this test only rules out a null activity.
            if (activity instanceof Activity) {
                ServiceLocator.INSTANCE.getService(IUserService.class).wxBindToInputhonePage(activity);
            }
        } catch (Exception e) {}
    }

    @Override
    public void setPageStatus(int status) {
        // The status is passed unchanged to the H5 activity.
        if (activity instanceof NewH5Activity) {
            ((NewH5Activity) activity).setPageStatus(status);
        }
    }

    @Override
    public void hideLoading() {
        // The progress indicator belongs to the H5 activity; hideLoading and showLoading do
        // nothing elsewhere.
        if (activity instanceof NewH5Activity) {
            ((NewH5Activity) activity).hideProgress();
        }
    }

    @Override
    public void showLoading() {
        if (activity instanceof NewH5Activity) {
            ((NewH5Activity) activity).showProgress();
        }
    }

    @Override
    public void setH5Switch(JsBridge.JsMessage message) {
        // Only switch status 1 enables H5; any other value, including 0, disables it.
        if (message.getSwitchStatus() == 1) {
            AppLifecycleTracker.Companion.setH5Enabled(true);
        } else {
            AppLifecycleTracker.Companion.setH5Enabled(false);
        }
    }
}
