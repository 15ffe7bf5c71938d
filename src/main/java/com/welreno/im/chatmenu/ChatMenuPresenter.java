/*
 * Implements the ChatMenu contract for a one-to-one chat screen, holding the counterpart's
 * consultation data, the block state and the user role. Menu picks become H5 pages, dialogs, IM
 * messages and HTTP calls. Most actions use the activity set through attachActivity, so that call
 * must come before any dialog, page or dial action. Network calls run on the IO scheduler and
 * deliver results on the main thread, where private callbacks show toasts, post EventBus events
 * and update blackState. IM messages are built with the NIM MessageBuilder, marked as sent and
 * kept out of unread counts before being stored locally or sent.
 */
package com.welreno.im.chatmenu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.internal.LinkedTreeMap;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.umeng.analytics.MobclickAgent;
import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.ydlcommon.bean.ShareData;
import com.obtenia.ydlcommon.data.http.ErrorLogUploader;
import com.obtenia.ydlcommon.data.http.HttpResponse;
import com.obtenia.ydlcommon.data.http.RxTransformers;
import com.obtenia.ydlcommon.data.AppContext;
import com.obtenia.ydlcommon.base.config.HttpConfig;
import com.obtenia.ydlcommon.route.CommonRouteHolder;
import com.obtenia.ydlcommon.ui.LoadingDialogFragment;
import com.obtenia.ydlcommon.utils.ActivityStack;
import com.obtenia.ydlcommon.utils.AnalyticsTracker;
import com.obtenia.ydlcommon.utils.MoneyUtils;
import com.obtenia.ydlcommon.utils.ActivityStackHolder;
import com.obtenia.ydlcommon.utils.NetworkParamsUtils;
import com.obtenia.ydlcommon.utils.error.ErrorHandler;
import com.obtenia.ydlcommon.utils.logs.LogWriter;
import com.obtenia.ydlcommon.view.dialog.CallDialog;
import com.obtenia.ydlcommon.view.dialog.alert.Builder;
import com.obtenia.ydlcommon.view.dialog.ListDialog;
import com.welreno.common.tools.ToastUtils;
import com.welreno.im.api.bean.ConsultResultBean;
import com.welreno.im.api.bean.ImCallback;
import com.welreno.im.api.event.ConsultEvent;
import com.welreno.im.bean.GetReportReason;
import com.welreno.im.bean.RMBlackCall;
import com.welreno.im.bean.RemoveHistory;
import com.welreno.im.bean.ReportReason;
import com.welreno.im.bean.ReportWorry;
import com.welreno.im.bean.SetBlackCall;
import com.welreno.im.cache.TempMessageCache;
import com.welreno.im.common.TempMessageEvent;
import com.welreno.im.config.consult.InteractConfig;
import com.welreno.im.helper.UnreadCountHelper;
import com.welreno.im.http.ImRetrofitApi;
import com.welreno.im.service.ImServiceFacade;
import com.welreno.im.session.extension.CustomAttachTipMsg;
import com.welreno.im.session.extension.CustomAttachmentOrderStatus;
import com.welreno.im.session.extension.CustomAttachmentPhoneCallSystemNotice;
import com.welreno.im.session.extension.CustomRecommendExpertListMsg;
import com.welreno.im.session.extension.CustomSystemTips;
import com.welreno.im.ui.dialog.ChatTeamHisDialog;
import com.welreno.uikit.business.session.helper.SessionMessageHelper;
import com.welreno.uikit.custom.chat.ChatMenu;
import com.welreno.uikit.custom.http.CommonQuestion.Question;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class ChatMenuPresenter implements ChatMenu {
    /**
     * Set only by attachActivity and null until then. openExpertPage, openConsultRoomWithAvatar
     * and showMoreMenu check for null and do nothing; other methods that use it without a check
     * throw.
     */
    private Activity activity;
    /**
     * Compared with 1 and 2 in showMoreMenu and openListenPage to pick menu items and the listen
     * fallback; any other value matches neither branch.
     */
    private int role;

    /**
     * Created with the presenter so getConsultInfo and the setters always have an object to work
     * on; the constructors fill it from their arguments.
     */
    private ConsultInfo consultInfo = new ConsultInfo();
    /**
     * Read by sendPhoneCallNotice, which skips album-triggered notices unless this equals 1; it is
     * public and no method here changes it.
     */
    public int callStatus = 0;//拨打电话的状态

    public ChatMenuPresenter() {
    }

    /**
     * Only the doctor id is filled in; targetId stays null, so methods that build messages or
     * requests from targetId receive null.
     */
    public ChatMenuPresenter(String doctorId) {
        consultInfo.doctorId = doctorId;
    }

    /**
     * Copies the shareData, doctorBriefInfo and comment fields of the consult result into
     * consultInfo and sets targetId and blackState. shareData, shareData.params and
     * doctorBriefInfo are dereferenced directly, so none of them may be null.
     */
    public ChatMenuPresenter(String targetId, ConsultResultBean consultResultBean) {
        blackState = Integer.valueOf(consultResultBean.shareData.blackStatus);
        this.targetId = targetId;
        consultInfo.toUid = consultResultBean.shareData.toUid;
        consultInfo.doctorId = consultResultBean.shareData.doctorId;
        consultInfo.listenerId = consultResultBean.shareData.listenerId;
        consultInfo.name = consultResultBean.shareData.doctorName;
        consultInfo.title = consultResultBean.shareData.title;
        consultInfo.is_online = consultResultBean.shareData.is_online;
        consultInfo.isChatOnline = consultResultBean.shareData.isChatOnline;
        consultInfo.cover = consultResultBean.shareData.cover;
        consultInfo.desc = consultResultBean.shareData.desc;
        consultInfo.url_share = consultResultBean.shareData.url_share;
        consultInfo.price = consultResultBean.shareData.price;
        consultInfo.unitTxt = consultResultBean.shareData.unitTxt;
        consultInfo.url = consultResultBean.shareData.url;
        consultInfo.hasAvailableListenOrder = consultResultBean.shareData.hasAvailableListenOrder;
        consultInfo.listenOrderCommentStatus = consultResultBean.shareData.listenOrderCommentStatus;
        consultInfo.listenOrderCommentUrl = consultResultBean.shareData.listenOrderCommentUrl;
        consultInfo.listenOrderUrl = consultResultBean.shareData.listenOrderUrl;

        consultInfo.listenOrderDesc = consultResultBean.shareData.listenOrderDesc;
        consultInfo.listenOrderRemainTime = consultResultBean.shareData.listenOrderRemainTime;

        consultInfo.urlTitle = consultResultBean.shareData.urlTitle;
        consultInfo.blackStatus = consultResultBean.shareData.blackStatus;
        consultInfo.orderid = consultResultBean.shareData.params.orderid;
        consultInfo.is_first = consultResultBean.shareData.is_first;
        consultInfo.listenerIsOpen = consultResultBean.shareData.listenerIsOpen;
        consultInfo.tag1 = consultResultBean.shareData.tag1;
        consultInfo.doctorBriefInfoFeedbackRate = consultResultBean.doctorBriefInfo.feedbackRate;
        consultInfo.doctorBriefInfoFeedbackRateForShow = consultResultBean.doctorBriefInfo.feedbackRateForShow;
        consultInfo.doctorBriefInfoHelpLong = consultResultBean.doctorBriefInfo.helpLong;
        consultInfo.doctorBriefInfoOrderNum = consultResultBean.doctorBriefInfo.orderNum;
        consultInfo.doctorBriefInfoSmallImage = consultResultBean.doctorBriefInfo.smallImage;
        consultInfo.isFollowed = consultResultBean.shareData.isFollowed;
        consultInfo.commentCounter = consultResultBean.commentCounter;
        consultInfo.commentCounterUrl = consultResultBean.commentCounterUrl;
        // commentList is cleared and refilled rather than reassigned, so consultInfo keeps its own
        // list holding the result's comments; a null result list leaves it empty.
        if (consultInfo.commentList == null) {
            consultInfo.commentList = new ArrayList<>();
        }
        consultInfo.commentList.clear();
        if (consultResultBean.commentList != null) {
            consultInfo.commentList.addAll(consultResultBean.commentList);
        }
    }

    /**
     * Builds a minimal presenter from a message sender: the account becomes both targetId and
     * toUid. blackState stays 0, so showMoreMenu offers neither the block nor the unblock item.
     */
    public ChatMenuPresenter(String fromAccount, String fromNick, String fromAvatar) {
        this.targetId = fromAccount;
        consultInfo.toUid = fromAccount;
        consultInfo.name = fromNick;
        consultInfo.cover = fromAvatar;
    }

    /**
     * Read by showMoreMenu to choose between the block and unblock item; set to 2 or 1 only after
     * the matching server call succeeds.
     */
    private int blackState;/* 1 未拉黑， 2 已拉黑 */
    private String targetId;
    /**
     * Rebuilt on every showMoreMenu call; the item listener looks up the clicked label here by
     * index, so the list must stay unchanged while the dialog is open.
     */
    private List<String> menuItems = new ArrayList<>();

    @Override
    public void openWebPage(Context context, String urlPath, boolean isNeedLogin) {
        if (urlPath == null) {
            ToastUtils.show("参数错误");
            return;
        }
        String url = HttpConfig.accessor.getSignKey() + urlPath;
        NewH5Activity.start(context, new H5Params(url, null));
    }

    @Override
    public void callCustomerService(Context context) {
        showCustomerServiceDialog();
    }

    /**
     * Hands targetId to ImServiceFacade, so it needs a constructor that set targetId.
     */
    @Override
    public void sendRedPacket(Activity activity) {
        //调用组件跨module
        ImServiceFacade.INSTANCE.sendRedPacketIntent(activity, targetId, 44);
    }

    /**
     * Falls back to a built-in number and hours text when the global info or its info part is
     * missing. Otherwise the tel and work_time fields form the message, e.g. tel "X" and work_time
     * "Y" give "X\nY". The positive button passes tel to dialPhone, and any exception while
     * building the dialog is printed and swallowed.
     */
    private void showCustomerServiceDialog() {
        try {
            String tel = AppContext.INSTANCE.getRam().getGlobalInfo() == null || AppContext.INSTANCE.getRam().getGlobalInfo().info == null ? "400-000-0000" : AppContext.INSTANCE.getRam().getGlobalInfo().info.tel;
            String msg = AppContext.INSTANCE.getRam().getGlobalInfo() == null || AppContext.INSTANCE.getRam().getGlobalInfo().info == null
                    ? "\n400-000-0000\n早8:30-凌晨2:00" : AppContext.INSTANCE.getRam().getGlobalInfo().info.tel + "\n" + AppContext.INSTANCE.getRam().getGlobalInfo().info.work_time;
            new CallDialog(activity).setTitle("欢迎致电心语客服热线").setMessage(msg).setNegativeButton("取消", view -> {
                //Nothing
            }).setPositiveButton("拨打", view -> dialPhone(tel, view)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Response callback for loadReportReason. A non-zero code shows the server message and stops,
     * and null data shows nothing. Otherwise each map entry becomes a ReportReason, with the key
     * as report id and the value as its text, in the map's iteration order.
     */
    private void loadReportReasons(Activity activity, HttpResponse<LinkedTreeMap<String, String>> httpResponse) {
        try {
            if (httpResponse.code != 0) {
                ToastUtils.show(httpResponse.msg);
                return;
            }
            LinkedTreeMap<String, String> reasonMap = httpResponse.data;
            if (reasonMap == null) return;
            List<ReportReason> reasons = new ArrayList<>();
            for (Map.Entry<String, String> reasonItem : reasonMap.entrySet()) {
                reasons.add(new ReportReason(reasonItem.getKey(), reasonItem.getValue()));
            }
            showReportDialog(activity, reasons);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void showError(Activity activity, Throwable throwable) {
        ErrorHandler.instance.handle(activity, throwable);
    }

    /**
     * 显示举报对话框
     *
     * @param activity 上下文
     * @param reasons  理由列表
     */
    private void showReportDialog(final Activity activity, List<ReportReason> reasons) {
        // The dialog lists the texts in the same order as reasons, so the clicked index i selects
        // the matching ReportReason for the request.
        List<String> reasonsStr = new ArrayList<>();
        for (ReportReason reason : reasons) {
            reasonsStr.add(reason.getContent());
        }
        ListDialog ld = new ListDialog(activity, reasonsStr, Color.RED);
        ld.SetLastStr("取消");
        ld.SetLastButton("取消", (dialog, which) -> dialog.dismiss());
        // Each click parses the current user's uid and the reason's report id with
        // Integer.valueOf, so a non-numeric value throws NumberFormatException inside the
        // listener. The report is posted, and the success or error callback dismisses the dialog
        // rather than this listener.
        ld.SetOnItemClickLister(new ListDialog.ItemClickListener() {
            @Override
            public void onItemClick(Dialog dialog, View view, int i) {

                //上报的参数
                ReportWorry reportWorry = new ReportWorry(Integer.valueOf(ImServiceFacade.INSTANCE
                        .getUserInfo().getUid()),
                        Integer.valueOf(reasons.get(i).getReport_id()),
                        0, reasons.get(i).getContent(), 2);
                //调用接口
                ImRetrofitApi.instance.getApi().reportWorry(NetworkParamsUtils.getMaps(reportWorry))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> onReportSuccess(activity, dialog, response),
                                throwable -> onReportError(activity, dialog, throwable));
            }

            @Override
            public void onItemLongClick(Dialog dialog, View view, int i) {
            }
        });
        ld.create().show();
    }

    /**
     * Lets ErrorHandler report the failure, then closes the reason dialog.
     */
    private static void onReportError(Activity activity, Dialog dialog, Throwable throwable) throws Exception {
        ErrorHandler.instance.handle(activity, throwable);
        dialog.dismiss();
    }

    /**
     * Shows the success toast only for code 0 and the server's message otherwise; the reason
     * dialog closes in both cases.
     */
    private static void onReportSuccess(Activity activity, Dialog dialog, HttpResponse response) throws Exception {
        ToastUtils.show(activity, response.code == 0 ? "举报成功" : response.msg);
        dialog.dismiss();
    }

    /**
     * Runs only after the server accepted the delete. It hides the loading dialog, then clears the
     * local NIM P2P history for toUid and removes that session from SessionMessageHelper, so a
     * failed request leaves local history untouched.
     */
    private static void onHistoryRemoved(LoadingDialogFragment dialogFragment, RemoveHistory removeHistory, Object o) {
        dialogFragment.dismissLoading();
        ToastUtils.show("聊天记录已删除");
        NIMClient.getService(MsgService.class).clearChattingHistory(removeHistory.toUid, SessionTypeEnum.P2P);
        SessionMessageHelper.getInstance().removeSession(removeHistory.toUid);
    }

    private void onHistoryRemoveFailed(LoadingDialogFragment dialogFragment, Throwable throwable) {
        dialogFragment.dismissLoading();
        ErrorHandler.instance.handle(activity, throwable);
    }

    private static void dismissDialog(CallDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Posts ConsultEvent(true) on the default EventBus and sets blackState to 1, so the next
     * showMoreMenu offers the block item again.
     */
    private void onBlackListRemoved(Object o) {
        ToastUtils.show("已移出黑名单");
        ConsultEvent event = new ConsultEvent(true);
        EventBus.getDefault().post(event);
        blackState = 1;
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call
     * itself.
     */
    private void dialPhone(String phone, View view) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }

    private void onCallError(Throwable throwable) {
        ErrorHandler.instance.handle(activity, throwable);
    }

    /**
     * Asks the server to unblock targetId. The result passes through
     * RxTransformers.INSTANCE.resultData() before the main-thread callbacks, and blackState
     * changes only in the success callback.
     */
    private void removeFromBlackList() {
        RMBlackCall rmBlackCall = new RMBlackCall(targetId);
        ImRetrofitApi.instance.getApi().rmBlackCall(NetworkParamsUtils.getMaps(rmBlackCall)).subscribeOn(Schedulers.io())
                .compose(RxTransformers.INSTANCE.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onBlackListRemoved(o),
                        this::onCallError);
    }

    /**
     * Requires activity to be an AppCompatActivity because of the cast used to show the loading
     * fragment. The request carries toUid from consultInfo and type 1, and the loading dialog is
     * dismissed in both the success and the failure callback.
     */
    private void removeChatHistory(View view) {
        LoadingDialogFragment dialogFragment = LoadingDialogFragment.factory.create("正在删除");
        dialogFragment.show(((AppCompatActivity) activity).getSupportFragmentManager(), null);
        RemoveHistory removeHistory = new RemoveHistory();
        removeHistory.toUid = this.getConsultInfo().toUid;
        removeHistory.type = 1;
        ImRetrofitApi.instance.getApi().rmHistory(NetworkParamsUtils.getMaps(removeHistory)).subscribeOn(Schedulers.io())
                .compose(RxTransformers.INSTANCE.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onHistoryRemoved(dialogFragment, removeHistory, o),
                        throwable -> ChatMenuPresenter.this.onHistoryRemoveFailed(dialogFragment, throwable));
    }

    private void onBlackListAdded(Object o) {
        ToastUtils.show("已加入黑名单");
        ConsultEvent event = new ConsultEvent(true);
        EventBus.getDefault().post(event);
        blackState = 2;
    }

    private void onAddBlackError(Throwable throwable) {
        ErrorHandler.instance.handle(activity, throwable);
    }

    /**
     * True when the message is more than 60*60*1000 = 3,600,000 ms (one hour) older than the
     * device clock; a message exactly one hour old is not expired.
     */
    private boolean isMessageExpired(IMMessage message) {
        return (System.currentTimeMillis() - message.getTime() > 60 * 60 * 1000);
    }

    /**
     * Confirmation step before removeChatHistory: only the positive button starts the delete, and
     * the negative one just dismisses.
     */
    private void showDeleteHistoryDialog() {
        CallDialog dialog = CallDialog.create(activity);
        dialog.setMessage("确定删除与ta的聊天记录？");
        dialog.setDismissible(true);
        dialog.setNegativeButton("再考虑下", view -> dismissDialog(dialog, view));
        dialog.setPositiveButton("立即删除", view -> removeChatHistory(view));
        dialog.show();
    }

    /**
     * Builds the expert page URL from ImServiceFacade's expert host plus doctorId. Share data
     * carries that page URL, the name with the studio suffix as title, and the cover image.
     * Nothing opens when no activity is attached.
     */
    private void openExpertPage() {
        String toUrl = ImServiceFacade.INSTANCE.getExpertHost() + consultInfo.doctorId;
        String title = consultInfo.name + "咨询工作室";
        String image = consultInfo.cover;
        String shareUrl = ImServiceFacade.INSTANCE.getShareExpertHost() + consultInfo.doctorId;

        H5Params mH5Params = new H5Params(toUrl, null);
        if (!TextUtils.isEmpty(shareUrl)) {
            mH5Params.setShareData(new ShareData(toUrl, title, image, ""));
        }
        mH5Params.setShowMenu(true);

        if (activity != null)
            NewH5Activity.start(activity, mH5Params);
    }

    /**
     * Mirror of removeFromBlackList: on success onBlackListAdded sets blackState to 2, and errors
     * go to ErrorHandler through onAddBlackError.
     */
    private void addToBlackList() {
        SetBlackCall setBlackCall = new SetBlackCall(targetId);
        ImRetrofitApi.instance.getApi().setBlackCall(NetworkParamsUtils.getMaps(setBlackCall)).subscribeOn(Schedulers.io())
                .compose(RxTransformers.INSTANCE.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onBlackListAdded(o),
                        this::onAddBlackError);
    }

    /**
     * Opens the consult history page for targetId under the HttpConfig.accessor.getSignKey() base,
     * with the page menu shown.
     */
    private void openHistoryPage() {

        H5Params mH5Params = new H5Params(HttpConfig.accessor.getSignKey() + "consult/history2?toUid=" + targetId, null);
        mH5Params.setShowMenu(true);
        NewH5Activity.start(activity, mH5Params);
    }

    @Override
    public void openMembersPage() {

        // The intent is requested twice, once for the null check and once to start it; when no
        // intent is available nothing happens.
        if (ImServiceFacade.INSTANCE.membersIntent(activity, consultInfo.toUid) != null) {
            activity.startActivity(ImServiceFacade.INSTANCE.membersIntent(activity, consultInfo.toUid));
        }
    }

    @Override
    public void openConsultRoom() {

        openExpertPage();
    }

    @Override
    public int getRole() {

        return role;
    }

    @Override
    public void setRole(int role) {

        this.role = role;
    }

    @Override
    public void uploadSendFailLog(int errorCode) {

        // Uploads under the "nim" tag with the error code and a fixed text, the same upload used
        // in sendNonCertifiedTip's fallback branch.
        ErrorLogUploader.INSTANCE.upLoadLog("nim", errorCode, "send message failed");
    }

    @Override
    public void onHide() {
    }

    @Override
    public void setBusyTotal(int busyTotal) {
        if (consultInfo != null) {
            consultInfo.busyTotal = busyTotal;
        }
    }

    @Override
    public void setChatOnline(int isChatOnline) {
        if (consultInfo != null) {
            consultInfo.isChatOnline = isChatOnline;
        }
    }

    @Override
    public void showTeamHistory(Activity activity) {

        // The dialog is shown only while ImServiceFacade.getChatTeamHisShow() returns false.
        if (!ImServiceFacade.INSTANCE.getChatTeamHisShow()) {
            new ChatTeamHisDialog(activity).show();
        }
    }

    @Override
    public void openHelp(Context context) {
        H5Params mH5Params = new H5Params(HttpConfig.accessor.getSignKey() + "help/", "");
        mH5Params.setShowMenu(true);
        NewH5Activity.start(context, mH5Params);
    }

    @Override
    public void chooseCounselor(String uId) {
        // Uses HttpConfig.accessor.getOsType() as the URL base, e.g. base B and uId 7 give
        // "Bzx/chooseCounselor?toUid=7".
        H5Params mH5Params = new H5Params(HttpConfig.accessor.getOsType() + "zx/chooseCounselor?toUid=" + uId, null);
        NewH5Activity.start(activity, mH5Params);
    }

    @Override
    public void openChatHelp() {
        H5Params mH5Params = new H5Params("http://static.example/mobile/html/chat_help_app.html", null);
        mH5Params.setShowMenu(true);
        NewH5Activity.start(activity, mH5Params);
    }

    @Override
    public void openHelpCenter() {
        H5Params mH5Params = new H5Params(InteractConfig.INSTANCE.getHelpCenterUrl(), null);
        NewH5Activity.start(activity, mH5Params);
    }

    @Override
    public void openListenPage() {
        // If listenerIsOpen is 1 and doctorId is neither empty nor "0", the listen page opens with
        // listenerId and toConfide=1. Otherwise a role-2 user gets a local phone-call notice of
        // type "1", and any other role gets a toast saying the other side has not enabled the
        // service.
        if (1 == consultInfo.listenerIsOpen && !TextUtils.isEmpty(consultInfo.doctorId) && !consultInfo.doctorId.equals("0")) {
            H5Params mH5Params = new H5Params(InteractConfig.INSTANCE.getExpertsUrl() + consultInfo.doctorId + "?id=" + consultInfo.listenerId + "&toConfide=1", null);
            mH5Params.setShareData(new ShareData(HttpConfig.accessor.getOsType() + "listen", "心语电话倾诉", null, "心语电话倾诉"));
            NewH5Activity.start(activity, mH5Params);
        } else {
            if (role == 2) {
                // The notice is marked as sent, kept out of unread counts and saved locally at its
                // own timestamp without notifying observers. It is then handed to
                // SessionMessageHelper.sendMessage.
                CustomAttachmentPhoneCallSystemNotice attachment = new CustomAttachmentPhoneCallSystemNotice("1");
                IMMessage message = MessageBuilder.createCustomMessage(targetId, SessionTypeEnum.P2P, attachment);
                message.setStatus(MsgStatusEnum.success);
                CustomMessageConfig config = new CustomMessageConfig();
                config.enableUnreadCount = false;
                message.setConfig(config);
                NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, false, message.getTime());
                SessionMessageHelper.getInstance().sendMessage(message);
            } else {
                ToastUtils.show("对方还未开通该服务");
            }
        }
    }

    @Override
    public int getUserType() {
        return ImServiceFacade.INSTANCE.getUserInfo().getUser_type();
    }

    @Override
    public void sendRemindMessage(String to) {
        // Throttles reminders per recipient through ActivityStackHolder.store. When a stored time
        // exists, the elapsed ms are divided by 1000 and then by 24*3600, and the method only
        // toasts while that quotient is below 1. For example, 3 hours later gives 10800 / 86400 =
        // 0, so nothing is sent. A timestamp is written only when none is stored yet.
        if (!TextUtils.isEmpty(ActivityStackHolder.store.get(to))) {
            Long beforeTime = Long.parseLong(ActivityStackHolder.store.get(to));
            Long nowTime = Long.valueOf(System.currentTimeMillis());
            Long seconds = (nowTime - beforeTime) / 1000;
            Long hours = seconds / 24 / 3600;
            if (hours < 1) {
                ToastUtils.show("已提醒");
                return;
            }
        } else {
            ActivityStackHolder.store.put(to, String.valueOf(System.currentTimeMillis()));
        }

        IMMessage msg = MessageBuilder.createTextMessage(to, SessionTypeEnum.P2P, "您好，请尽快上线，我在等您");
        msg.setStatus(MsgStatusEnum.success);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        msg.setConfig(config);
        // The reminder text goes out through the IM service facade. All three callback outcomes
        // are ignored, and the "reminded" toast appears whatever the result.
        ImServiceFacade.INSTANCE.getImService().createTextMessage(to, "您好，请尽快上线，我在等您", new ImCallback<Void>() {
            @Override
            public void onSuccess(@Nullable Void aVoid) {

            }

            @Override
            public void onException(@Nullable Throwable throwable) {

            }

            @Override
            public void onFailed(int i) {

            }
        });
        ToastUtils.show("已提醒");
    }

    @Override
    public void addTempMessage(String sessionid, String text) {
        // Null or empty session ids are ignored. The TempMessageEvent is posted only after the
        // cache holds the new text, so subscribers reading the cache see it.
        if (sessionid == null || sessionid.equals("")) {
            return;
        }
        TempMessageCache.getInstance().addTempMsg(sessionid, text);
        TempMessageEvent event = new TempMessageEvent();
        EventBus.getDefault().post(event);
    }

    @Override
    public String getTempMessage(String key) {
        // Returns "" instead of null when no draft is cached for key; the cache is looked up
        // twice.
        return TempMessageCache.getInstance().getTempMsg(key) == null ? "" : TempMessageCache.getInstance().getTempMsg(key);
    }

    @Override
    public void openConsultRoomWithAvatar(String doctorId, String name, String image) {
        // Same flow as openExpertPage, but it uses the caller's doctorId, name and image instead
        // of consultInfo.
        String toUrl = ImServiceFacade.INSTANCE.getExpertHost() + doctorId;
        String title = name + "咨询工作室";
        String shareUrl = ImServiceFacade.INSTANCE.getShareExpertHost() + doctorId;

        H5Params mH5Params = new H5Params(toUrl, null);
        if (!TextUtils.isEmpty(shareUrl)) {
            mH5Params.setShareData(new ShareData(toUrl, title, image, ""));
        }
        mH5Params.setShowMenu(true);

        if (activity != null)
            NewH5Activity.start(activity, mH5Params);
    }

    @Override
    public void sendExpertListMessage(String sessionId, ArrayList<Question> list, int type, boolean recommendExpertSimilar) {
        // The recommendation card is only stored locally with notification on and is never sent to
        // the server; it is marked successful and kept out of unread counts. shouldHideMessage
        // hides every message with this attachment type.
        CustomRecommendExpertListMsg attachment = new CustomRecommendExpertListMsg(list, type, recommendExpertSimilar);
        IMMessage message = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.P2P, attachment);
        message.setStatus(MsgStatusEnum.success);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        message.setConfig(config);
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
    }

    @Override
    public void sendStatistics(String key, JSONObject jsonObject) {
        AnalyticsTracker.track(key, jsonObject);
    }

    @Override
    public void sendPhoneCallNotice(boolean isFromAlbum) {

        // Returns early when any of three things holds: the call came from the album and
        // callStatus is not 1, is_online is not 2, or MoneyUtils.isSent accepts the record stored
        // under the current uid and toUid. For example, is_online 1 returns at once whatever the
        // other values are.
        boolean bSend = (isFromAlbum && callStatus != 1) || consultInfo.is_online != 2
                || MoneyUtils.isSent(ActivityStackHolder.store.getRecord("" + CommonRouteHolder.INSTANCE.getYdlCommonRoute().getUid(), consultInfo.toUid));
        if (bSend) {
            return;
        }

        CustomAttachmentPhoneCallSystemNotice attachment = new CustomAttachmentPhoneCallSystemNotice("2");
        IMMessage message = MessageBuilder.createCustomMessage(
                targetId,
                SessionTypeEnum.P2P,
                attachment
        );
        message.setStatus(MsgStatusEnum.success);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        message.setConfig(config);
        // The record gets the current time before the save starts and is reset to "" on failure or
        // exception, so a failed save does not leave the time in place.
        ActivityStackHolder.store.put("" + CommonRouteHolder.INSTANCE.getYdlCommonRoute().getUid(), getConsultInfo().toUid, "" + System.currentTimeMillis());
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, false, message.getTime()).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }

            @Override
            public void onFailed(int i) {
                ActivityStackHolder.store.put("" + CommonRouteHolder.INSTANCE.getYdlCommonRoute().getUid(), getConsultInfo().toUid, "");
            }

            @Override
            public void onException(Throwable throwable) {
                ActivityStackHolder.store.put("" + CommonRouteHolder.INSTANCE.getYdlCommonRoute().getUid(), getConsultInfo().toUid, "");
            }
        });
    }

    @Override
    public void sendNonCertifiedTip() {
        CustomAttachTipMsg attachment = new CustomAttachTipMsg("对方非认证咨询师，请注意保护隐私，以免造成信息泄露");
        IMMessage msg = MessageBuilder.createCustomMessage(targetId, SessionTypeEnum.P2P, attachment);
        NIMClient.getService(MsgService.class).sendMessage(msg, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }

            @Override
            public void onFailed(int i) {
                if (i == 7101) {
                    ToastUtils.showToast(activity, "您已被对方拉黑!");
                } else if (i == 404) {
                    ToastUtils.showToast(activity, "对象不见了!");
                } else {
                    ErrorLogUploader.INSTANCE.upLoadLog("nim", i, "send message failed");
                }
            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
        SessionMessageHelper.getInstance().sendMessage(msg);
    }

    @Override
    public boolean checkPhoneBound(Activity activity, String platform) {
        // Platform "14" returns true without any check. Otherwise a non-empty phone returns true.
        // A null or empty phone shows a bind-phone dialog and returns false at once, with the
        // positive button opening the phone input page with "wxbind". Any exception also returns
        // false.
        if (platform.equals("14")) return true;
        try {
            String phone = ImServiceFacade.INSTANCE.getUserInfo().getPhone();
            if (!"".equals(phone) && phone != null) return true;
            Builder builder = new Builder(activity, "left", true);
            builder.setTitle("");
            builder.setMessage("为了及时接收消息通知，请立即绑定手机");
            builder.setPositiveButton("果断绑定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    activity.startActivity(ImServiceFacade.INSTANCE.inputPhoneIntent(activity, "wxbind"));
                    dialogInterface.dismiss();
                }
            });
            builder.setNegativeButton("忍痛放弃", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.create().show();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean shouldHideMessage(IMMessage message) {
        // Hides every recommended-expert-list card and system tips whose hiddenApp is 1 or 3.
        // Start-chat order-status messages and leave or invite phone-call notices are hidden once
        // isMessageExpired finds them older than one hour; everything else is shown.
        if (message.getAttachment() instanceof CustomRecommendExpertListMsg) {
            return true;
        } else if (message.getAttachment() instanceof CustomSystemTips) {
            if (((CustomSystemTips) message.getAttachment()).getHiddenApp() == 1 || ((CustomSystemTips) message.getAttachment()).getHiddenApp() == 3) {
                return true;
            }
        } else if (message.getAttachment() instanceof CustomAttachmentOrderStatus) {
            if (((CustomAttachmentOrderStatus) message.getAttachment()).isStartChatMessage()) {
                if (isMessageExpired(message)) {
                    return true;
                }
            }
        } else if (message.getAttachment() instanceof CustomAttachmentPhoneCallSystemNotice) {
            if (((CustomAttachmentPhoneCallSystemNotice) message.getAttachment()).isLeaveMessage() || ((CustomAttachmentPhoneCallSystemNotice) message.getAttachment()).isInviteMessage()) {
                if (isMessageExpired(message)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public ConsultInfo getConsultInfo() {
        // Never returns null; a fallback ConsultInfo is not stored in the field, so changes made
        // to it are not kept.
        return null == consultInfo ? new ConsultInfo() : consultInfo;
    }

    @Override
    public void openPrivacyPage(Activity activity) {
        // Finishes the given activity through ActivityStack's manager and opens no page.
        ActivityStack.INSTANCE.getManager().finish(activity);
    }

    @Override
    public void openH5Page(String url) {
        H5Params mH5Params = new H5Params(url, null);
        NewH5Activity.start(activity, mH5Params);
    }

    @Override
    public void onResume(Activity context) {
        // Forwards page resume to MobclickAgent, paired with onPause below for the same activity.
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPause(Activity context) {
        MobclickAgent.onPause(context);
    }

    @Override
    public void attachActivity(Activity activity) {
        // Must run before any method that uses the activity field, such as showMoreMenu, the
        // dialogs and the page openers.
        this.activity = activity;
    }

    @Override
    public void showToast(String s) {
        // Sets the unread count stored for key s to 0 through UnreadCountHelper and shows no
        // toast.
        UnreadCountHelper.setCount(s, 0);
    }

    @Override
    public void openUrl(String url) {
        // URLs containing "book" get "orderid=" plus consultInfo.orderid appended with no
        // separator, e.g. "x/book?" and orderid 5 become "x/book?orderid=5", and open with the
        // page menu. Other URLs open unchanged without it. A null url throws.
        if (url.contains("book")) {
            H5Params mH5Params = new H5Params(url + "orderid=" + consultInfo.orderid, null);
            mH5Params.setShowMenu(true);
            NewH5Activity.start(activity, mH5Params);
        } else {
            H5Params mH5Params = new H5Params(url, null);
            NewH5Activity.start(activity, mH5Params);
        }
    }

    @Override
    public void loadReportReason(final Activity activity) {
        GetReportReason getReportReason = new GetReportReason();
        // loadReportReasons turns the response into the reason dialog, and errors go to
        // ErrorHandler with the activity passed in.
        ImRetrofitApi.instance.getApi().getReportReason(NetworkParamsUtils.getMaps(getReportReason)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpResponse -> loadReportReasons(activity, httpResponse),
                        throwable -> showError(activity, throwable));
    }

    /**
     * 打开反馈界面
     *
     * @param context 上下文
     */
    @Override
    public void openFeedback(Context context) {
        // The cast requires the context to be an Activity.
        ImServiceFacade.INSTANCE.feedBackIntent((Activity) context);
    }

    @Override
    public boolean showConfirmDialog(Activity activity, ConfirmCallback confirmCallback) {
        final boolean[] res = {false};
        Builder builder = new Builder(activity, "left", true);
        builder.setTitle("");
        builder.setMessage("请注意自我保护！向陌生人发送联系方式，隐私存在被传播泄漏风险，平台内所有联系方式均对双方匿名显示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                res[0] = true;
                confirmCallback.onConfirm();
                dialogInterface.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                res[0] = false;
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
        return res[0];
    }

    @Override
    public void openOrderPage() {
        // Opens the comment page for consultInfo.orderid under InteractConfig's comment URL.
        H5Params mH5Params = new H5Params(InteractConfig.INSTANCE.getCommentUrl() + consultInfo.orderid, null);
        NewH5Activity.start(activity, mH5Params);
    }

    @Override
    public void showMoreMenu() {
        // Rebuilds the items from targetId, blackState and role on each call, and shows nothing if
        // the activity is missing or finishing. The targetIds "14" and "4108805" get only the
        // history and hotline items. Others get feedback, block or unblock by blackState, the
        // profile item for role 1 or the expert page for role 2, then history and delete.
        if (activity == null || activity.isFinishing()) return;
        menuItems.clear();
        if ("14".equals(targetId) || "4108805".equals(targetId)) {
            menuItems.add("历史聊天记录");
            menuItems.add("客服热线");
        } else {
            menuItems.add("投诉反馈");
            if (blackState == 1) {
                menuItems.add("拉黑");
            } else if (blackState == 2) {
                menuItems.add("取消拉黑");
            }
            if (role == 1) {
                menuItems.add("ta的主页");
            }
            if (role == 2) {
                menuItems.add("访问专家主页");
            }
            menuItems.add("历史聊天记录");
            menuItems.add("删除聊天记录");
        }
        ListDialog ld = new ListDialog(activity, menuItems, 0);
        ld.SetLastStr("取消");
        ld.SetLastButton("取消", (dialog, which) -> dialog.dismiss());
        ld.SetOnItemClickLister(new ListDialog.ItemClickListener() {
            @Override
            public void onItemClick(Dialog dialog, View view, int i) {
                // Items are dispatched by their label text, so each label added above must match
                // its case exactly. The choice is logged first, and an unmatched label returns
                // without dismissing the dialog.
                LogWriter.INSTANCE.getProvider().logMessage(String.format("聊天界面：%s", menuItems.get(i)));
                switch (menuItems.get(i)) {
                    case "返回首页":
                        ImServiceFacade.INSTANCE.mainIntent(activity, 0);
                        break;
                    case "客服热线":
                        showCustomerServiceDialog();
                        break;
                    case "投诉反馈":
                        openFeedback(activity);
                        break;
                    case "拉黑":
                        addToBlackList();
                        break;
                    case "取消拉黑":
                        removeFromBlackList();
                        break;
                    case "删除聊天记录":
                        showDeleteHistoryDialog();
                        break;
                    case "访问专家主页":
                        openExpertPage();
                        break;
                    case "历史聊天记录":
                        openHistoryPage();
                        break;
                    case "ta的主页":
                        openMembersPage();
                        break;
                    default:
                        return;
                }
                // Dismisses the menu after a handled item; the chosen action has already opened
                // its dialog, page or request.
                dialog.dismiss();
            }

            @Override
            public void onItemLongClick(Dialog dialog, View view, int i) {
            }
        });
        ld.create().show();
    }
}
