/*
 * Opens an IM chat with a consulted person once the user is logged in, choosing between a
 * personal-chat request and an expert request. startConsultSession shows a loading dialog, then
 * either asks the user type for the given uid first or resolves chat info through getChatUid and
 * then asks the user type. User type "2" (or role 1 after getChatUid) leads to the personal-chat
 * request, and any other value leads to the expert request. Each request runs on the io scheduler
 * and delivers on the main thread, and the activity, dialog, callback and flags are passed along
 * as arguments rather than kept in fields. The result handlers dismiss the dialog, then hand the
 * response to the caller's callback or start the P2P chat, with special handling for two error
 * codes.
 */
package com.welreno.im.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.obtenia.burypointlib.ClickTracker;
import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.ydlcommon.data.http.ApiResult;
import com.obtenia.ydlcommon.data.http.ErrorLogUploader;
import com.obtenia.ydlcommon.data.http.HttpResponse;
import com.obtenia.ydlcommon.ui.LoadingDialogFragment;
import com.obtenia.ydlcommon.utils.HttpErrorUtils;
import com.obtenia.ydlcommon.utils.NetworkParamsUtils;
import com.obtenia.ydlcommon.utils.UserManager;
import com.obtenia.ydlcommon.view.dialog.CallDialog;
import com.welreno.common.tools.LogUtils;
import com.welreno.common.tools.ToastUtils;
import com.welreno.im.R;
import com.welreno.im.api.bean.ConsultResultBean;
import com.welreno.im.bean.ChatEventInfo;
import com.welreno.im.bean.ChatInfo;
import com.welreno.im.bean.GetExpert;
import com.welreno.im.chatmenu.ChatMenuPresenter;
import com.welreno.im.http.ImRetrofitApi;
import com.welreno.im.service.ImServiceFacade;
import com.welreno.im.session.SessionHelper;
import com.welreno.uikit.business.session.helper.SessionExtraHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

/**
 * Holds only static methods and constants with no mutable fields, so each consult flow carries its
 * own state through method arguments.
 */
public class ExpertConsultHelper {

    /**
     * Lets a caller take the consult response itself. When it is supplied, the handlers pass it
     * every response, success or not, and skip saving the user, opening the chat and all error
     * handling.
     */
    public interface DataFetchCallback {
        void onDataFetched(HttpResponse<ConsultResultBean> result);
    }

    /** 保存用户信息 */
    public static final int FLAG_SAVE_USER_INFO = 1;
    /**
     * Bit flags for startConsultSession's flag argument that can be OR-ed together: 3 sets both, 2
     * sets only this one.
     */
    public static final int FLAG_USE_UM = 1 << 1;

    /**
     * 跳转私聊页面
     *
     * @param chatUid chatUids    聊天对象id
     * @param dataFetchCallback 聊天时需要的consultResultBean的请求回调，如果实现了此回调接口，则不会实际跳转是否找拿到请求结果，
     *                          未实现则直接在{@link #startConsultSession(AppCompatActivity, String, int, int, DataFetchCallback, int, boolean)}中将consultResultBean带入聊天页面
     */
    public static void openChat(AppCompatActivity context, String chatUid, int extraFlag, int reliable, DataFetchCallback dataFetchCallback) {
        // Delegates with bannerFrom 0 and usePre false, so the chat info is resolved through
        // getChatUid before the user type is asked.
        startConsultSession(context, chatUid, extraFlag, reliable, dataFetchCallback, 0, false);
    }

    /**
     * 跳转客服聊天页面
     */
    public static void openCustomerService(AppCompatActivity context, String chatUids, int extraInfoViewFlag, int
            reliable, DataFetchCallback dataFetchCallback) {
        // Opens the chat with the fixed id "14" and user type -1 directly, with no login check and
        // no network request.
        ChatMenuPresenter extraInfo = new ChatMenuPresenter("14", "客服小壹", "14");
        SessionHelper.startP2PChat(context, -1, "14", null, extraInfo);

    }

    /**
     * 打开咨询聊天
     *
     * @param flag     {@link #FLAG_SAVE_USER_INFO} 与 {@link #FLAG_USE_UM} 的组合
     * @param reliable 构造GetExpert时使用
     * @param usePre   为true时先请求getUserType，否则先请求getChatUid
     */
    @SuppressLint("CheckResult")
    public static void startConsultSession(AppCompatActivity context, String chatUids, int flag, int reliable,
                                           DataFetchCallback dataFetchCallback, int bannerFrom, boolean usePre) {
        //如果没登录则弹出登陆
        if (!ImServiceFacade.INSTANCE.isLogin(context, true)) {
            // Returning here means no loading dialog is shown and no request is made.
            return;
        }
        // Example: flag 1 gives isSaveUserInfo true and isUseUm false, and flag 3 gives both true.
        boolean isSaveUserInfo = (flag & FLAG_SAVE_USER_INFO) != 0;
        boolean isUseUm = (flag & FLAG_USE_UM) != 0;
        LogUtils.d("isSaveUserInfo: " + isSaveUserInfo + " isUseUm: " + isUseUm);
        LoadingDialogFragment loadingDialogFragment = LoadingDialogFragment.Companion.create(null);
        // The dialog is shown only while the activity is alive; later dismiss calls check
        // isVisible first, so a dialog that was never shown is left alone.
        if (context.getSupportFragmentManager() != null && !context.isDestroyed()) {
            loadingDialogFragment.show(context.getSupportFragmentManager(), null);
        }
        // chatUids must be a decimal int string, because a value such as "abc" or null makes
        // parseInt throw NumberFormatException here, before any request is made.
        GetExpert body = new GetExpert(Integer.parseInt(chatUids), reliable);
        // With usePre, the user type is looked up directly by chatUids and this body is reused for
        // the expert request. Otherwise the uid returned by getChatUid replaces chatUids for every
        // later request, and a new body is built from it.
        if (usePre) {
            ImRetrofitApi.INSTANCE.getApi().getUserType(chatUids)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(userType -> handlePreUserTypeResult(usePre, context, chatUids, loadingDialogFragment, dataFetchCallback, isUseUm, isSaveUserInfo, bannerFrom, reliable, body, userType),
                            throwable -> dismissAndReportChatError(loadingDialogFragment, context, throwable));
        } else {
            // A failure here ends the flow through dismissAndReportLoadError, so no user-type
            // request follows.
            ImRetrofitApi.INSTANCE.getApi().getChatUid(chatUids)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(chatInfo -> fetchUserTypeThenOpen(context, loadingDialogFragment, dataFetchCallback, isUseUm, isSaveUserInfo, bannerFrom, reliable, chatInfo),
                            throwable -> dismissAndReportLoadError(loadingDialogFragment, context, throwable));
        }
    }

    /**
     * Second step of the non-pre path: it takes the chat uid from the getChatUid response and asks
     * for its user type.
     */
    private static void fetchUserTypeThenOpen(AppCompatActivity context, LoadingDialogFragment loadingDialogFragment, DataFetchCallback dataFetchCallback, boolean isUseUm, boolean isSaveUserInfo, int bannerFrom, int reliable, ApiResult<ChatInfo> chatInfo) throws Exception {
        // chatInfo.data is read without a check, so a response without data throws inside this
        // subscriber.
        final ChatInfo data = chatInfo.data;
        ImRetrofitApi.INSTANCE.getApi().getUserType(data.chatUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userType -> handleUserTypeResult(context, data, loadingDialogFragment, dataFetchCallback, isUseUm, isSaveUserInfo, bannerFrom, reliable, userType),
                        throwable -> dismissAndReportFetchError(loadingDialogFragment, context, throwable));
    }

    /**
     * Public entry point for the personal-chat lookup. Its success code is 200 (see
     * handleExpertResultStrict), unlike fetchExpert's 0, and a null dialog is accepted because the
     * handlers check for it.
     */
    public static void fetchPersonalChat(AppCompatActivity context, String chatUid, LoadingDialogFragment loadingDialogFragment, DataFetchCallback dataFetchCallback, boolean isUseUm, boolean isSaveUserInfo, int bannerFrom) {
        ImRetrofitApi.INSTANCE.getApi().getPersonalChat(chatUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(expertResultHttpResponse -> handleExpertResultStrict(loadingDialogFragment, dataFetchCallback, isSaveUserInfo, chatUid, bannerFrom, context, expertResultHttpResponse),
                        throwable -> dismissAndReportError(loadingDialogFragment, context, throwable));
    }

    /**
     * NetworkParamsUtils.getMaps turns the GetExpert body into the request's parameter map, and
     * handleExpertResult treats code 0 in the response as success.
     */
    public static void fetchExpert(AppCompatActivity context, String chatUid, GetExpert body, LoadingDialogFragment loadingDialogFragment, DataFetchCallback dataFetchCallback, boolean isUseUm, boolean isSaveUserInfo, int bannerFrom) {
        ImRetrofitApi.INSTANCE.getExpertApi().getExpert(NetworkParamsUtils.getMaps((body)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(expertResultHttpResponse -> handleExpertResult(loadingDialogFragment, dataFetchCallback, isSaveUserInfo, chatUid, bannerFrom, context, expertResultHttpResponse),
                        throwable -> dismissAndReportExpertError(loadingDialogFragment, context, throwable));
    }

    /**
     * Used only for a failed getChatUid in handlePreUserTypeResult; it hands the error to the
     * shared handler with no log upload.
     */
    private static void reportError(AppCompatActivity context, Throwable throwable) throws Exception {
        HttpErrorUtils.ErrorHandler.INSTANCE.handleError(context, throwable);
    }

    /**
     * Handles a getExpert failure: it dismisses the dialog if it is showing, lets the shared
     * handler report the error, and for HTTP errors also uploads the status code and message under
     * the "consult/get-expert" key.
     */
    private static void dismissAndReportExpertError(LoadingDialogFragment loadingDialogFragment, AppCompatActivity context, Throwable throwable) throws Exception {
        if (loadingDialogFragment != null && loadingDialogFragment.isVisible())
            loadingDialogFragment.dismissAllowingStateLoss();
        HttpErrorUtils.ErrorHandler.INSTANCE.handleError(context, throwable);
        if (throwable instanceof HttpException) {
            ErrorLogUploader.INSTANCE.upLoadLog("consult/get-expert", ((HttpException) throwable).code(), throwable.getMessage());
        }
    }

    /**
     * Same steps as dismissAndReportExpertError, used for a failed personal-chat request and
     * uploading under the same key.
     */
    private static void dismissAndReportError(LoadingDialogFragment loadingDialogFragment, AppCompatActivity context, Throwable throwable) throws Exception {
        if (loadingDialogFragment != null && loadingDialogFragment.isVisible())
            loadingDialogFragment.dismissAllowingStateLoss();
        HttpErrorUtils.ErrorHandler.INSTANCE.handleError(context, throwable);
        if (throwable instanceof HttpException) {
            ErrorLogUploader.INSTANCE.upLoadLog("consult/get-expert", ((HttpException) throwable).code(), throwable.getMessage());
        }
    }

    /**
     * Result handler for getExpert. The dialog is dismissed first so it is gone on every path
     * below, and a callback, when present, takes the response so nothing after it runs.
     */
    private static void handleExpertResult(LoadingDialogFragment loadingDialogFragment, DataFetchCallback dataFetchCallback, boolean isSaveUserInfo, String chatUids, int bannerFrom, AppCompatActivity context, HttpResponse<ConsultResultBean> expertResultHttpResponse) throws Exception {
        if (loadingDialogFragment != null && loadingDialogFragment.isVisible())
            loadingDialogFragment.dismissAllowingStateLoss();
        if (dataFetchCallback != null) {
            dataFetchCallback.onDataFetched(expertResultHttpResponse);
        } else if (expertResultHttpResponse.code == 0) {
            // On success, data and its shareData are read without null checks.
            ConsultResultBean bean = expertResultHttpResponse.data;
            // toUid, doctorName and cover are saved only when FLAG_SAVE_USER_INFO was set in the
            // caller's flag.
            if (isSaveUserInfo)
                UserManager.getInstance().saveYDLUser(bean.shareData.toUid, bean.shareData.doctorName, bean.shareData.cover);
            ChatMenuPresenter extraInfo = new ChatMenuPresenter(chatUids, bean);
            // bannerFrom reaches the chat page as callStatus, so openChat always passes 0.
            extraInfo.callStatus = bannerFrom;
            // shareData.user_type selects the chat type, and chatUids identifies the peer.
            SessionHelper.startP2PChat(context, bean.shareData.user_type, chatUids, null, extraInfo);
        } else {
            // Every non-success code is uploaded first. Example: 1000020 shows the tips dialog
            // built from data.tips and data.url and returns without a toast, 100005 opens the
            // login screen and then also toasts msg, and any other code only toasts msg.
            ErrorLogUploader.INSTANCE.upLoadLog("consult/get-expert", expertResultHttpResponse.code, expertResultHttpResponse.msg);
            if (expertResultHttpResponse.code == 1000020) {
                showConsultDialog(context, expertResultHttpResponse.data.tips, expertResultHttpResponse.data.url);
                return;
            } else if (expertResultHttpResponse.code == 100005) {
                context.startActivity(ImServiceFacade.INSTANCE.loginWayIntent(context));
            }
            ToastUtils.show(expertResultHttpResponse.msg);
        }
    }

    /**
     * Same flow as handleExpertResult, except that success is code 200, the code the personal-chat
     * request is judged by; codes 1000020 and 100005 are handled identically.
     */
    private static void handleExpertResultStrict(LoadingDialogFragment loadingDialogFragment, DataFetchCallback dataFetchCallback, boolean isSaveUserInfo, String chatUids, int bannerFrom, AppCompatActivity context, HttpResponse<ConsultResultBean> expertResultHttpResponse) throws Exception {
        if (loadingDialogFragment != null && loadingDialogFragment.isVisible())
            loadingDialogFragment.dismissAllowingStateLoss();
        if (dataFetchCallback != null) {
            dataFetchCallback.onDataFetched(expertResultHttpResponse);
        } else if (expertResultHttpResponse.code == 200) {
            ConsultResultBean bean = expertResultHttpResponse.data;
            if (isSaveUserInfo)
                UserManager.getInstance().saveYDLUser(bean.shareData.toUid, bean.shareData.doctorName, bean.shareData.cover);
            ChatMenuPresenter extraInfo = new ChatMenuPresenter(chatUids, bean);
            extraInfo.callStatus = bannerFrom;
            SessionHelper.startP2PChat(context, bean.shareData.user_type, chatUids, null, extraInfo);
        } else {
            ErrorLogUploader.INSTANCE.upLoadLog("consult/get-expert", expertResultHttpResponse.code, expertResultHttpResponse.msg);
            if (expertResultHttpResponse.code == 1000020) {
                showConsultDialog(context, expertResultHttpResponse.data.tips, expertResultHttpResponse.data.url);
                return;
            } else if (expertResultHttpResponse.code == 100005) {
                context.startActivity(ImServiceFacade.INSTANCE.loginWayIntent(context));
            }
            ToastUtils.show(expertResultHttpResponse.msg);
        }
    }

    /**
     * Handles getUserType on the non-pre path. Success needs code 200 and non-null data; otherwise
     * the dialog is dismissed, the server message is toasted and the flow ends.
     */
    private static void handleUserTypeResult(AppCompatActivity context, ChatInfo data, LoadingDialogFragment loadingDialogFragment, DataFetchCallback dataFetchCallback, boolean isUseUm, boolean isSaveUserInfo, int bannerFrom, int reliable, HttpResponse<ChatEventInfo> chatInfo) throws Exception {
        // Both event flags are stored in SessionExtraHelper only when true, so a false value
        // writes nothing.
        if (chatInfo.code == 200 && chatInfo.data != null) {
            //处理聊天信息显示
            if (chatInfo.data.getChatEvent()) SessionExtraHelper.putExtra("chatEvent", chatInfo.data.getChatEvent());
            if (chatInfo.data.getCollectEvent()) SessionExtraHelper.putExtra("collectEvent", chatInfo.data.getCollectEvent());
            // The type is compared as a string, so null or any other value, such as "1", goes to
            // the expert request with a body rebuilt from data.chatUid.
            if (TextUtils.equals(chatInfo.data.getUserType(), "2")) {
                fetchPersonalChat(context, data.chatUid, loadingDialogFragment, dataFetchCallback, isUseUm, isSaveUserInfo, bannerFrom);
            } else {
                GetExpert body = new GetExpert(Integer.parseInt(data.chatUid), reliable);
                fetchExpert(context, data.chatUid, body, loadingDialogFragment, dataFetchCallback, isUseUm, isSaveUserInfo, bannerFrom);
            }
        } else {
            // No null check is needed here because this handler is reached only from
            // startConsultSession, which always creates the dialog.
            if (loadingDialogFragment.isVisible()) loadingDialogFragment.dismissAllowingStateLoss();
            ToastUtils.show(chatInfo.msg);
        }
    }

    /**
     * Handles the user type on the usePre path, where it was looked up directly by the caller's
     * chatUids. It uses the same success test and event flags as handleUserTypeResult; type "2"
     * goes to the personal chat, and any other type reuses the prebuilt body for getExpert.
     */
    private static void handlePreUserTypeResult(boolean usePre, AppCompatActivity context, String chatUids, LoadingDialogFragment loadingDialogFragment, DataFetchCallback dataFetchCallback, boolean isUseUm, boolean isSaveUserInfo, int bannerFrom, int reliable, GetExpert body, HttpResponse<ChatEventInfo> userType) throws Exception {
        if (userType.code == 200 && userType.data != null) {
            //处理聊天信息显示
            if (userType.data.getChatEvent()) SessionExtraHelper.putExtra("chatEvent", userType.data.getChatEvent());
            if (userType.data.getCollectEvent()) SessionExtraHelper.putExtra("collectEvent", userType.data.getCollectEvent());
            if (TextUtils.equals(userType.data.getUserType(), "2")) {
                if (usePre) {
                    fetchPersonalChat(context, chatUids, loadingDialogFragment, dataFetchCallback, isUseUm, isSaveUserInfo, bannerFrom);
                    return;
                }
                ImRetrofitApi.INSTANCE.getApi().getChatUid(chatUids)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(chatInfo -> routeByRole(context, loadingDialogFragment, dataFetchCallback, isUseUm, isSaveUserInfo, bannerFrom, reliable, chatInfo),
                                throwable -> reportError(context, throwable));
            } else {
                fetchExpert(context, chatUids, body, loadingDialogFragment, dataFetchCallback, isUseUm, isSaveUserInfo, bannerFrom);
            }
        } else {
            if (loadingDialogFragment.isVisible()) loadingDialogFragment.dismissAllowingStateLoss();
            ToastUtils.show(userType.msg);
        }
    }

    /**
     * Failure handler for the non-pre getUserType request. Like the two below it dismisses the
     * dialog if it is visible and then reports the error, with no log upload.
     */
    private static void dismissAndReportFetchError(LoadingDialogFragment loadingDialogFragment, AppCompatActivity context, Throwable throwable) throws Exception {
        if (loadingDialogFragment.isVisible()) loadingDialogFragment.dismissAllowingStateLoss();
        HttpErrorUtils.ErrorHandler.INSTANCE.handleError(context, throwable);
    }

    private static void dismissAndReportChatError(LoadingDialogFragment loadingDialogFragment, AppCompatActivity context, Throwable throwable) throws Exception {
        if (loadingDialogFragment.isVisible()) loadingDialogFragment.dismissAllowingStateLoss();
        HttpErrorUtils.ErrorHandler.INSTANCE.handleError(context, throwable);
    }

    private static void dismissAndReportLoadError(LoadingDialogFragment loadingDialogFragment, AppCompatActivity context, Throwable throwable) throws Exception {
        if (loadingDialogFragment.isVisible()) loadingDialogFragment.dismissAllowingStateLoss();
        HttpErrorUtils.ErrorHandler.INSTANCE.handleError(context, throwable);
    }

    /**
     * Routes by the role from getChatUid: role 1 goes to the personal-chat request, and any other
     * role goes to getExpert with a body built from the returned uid.
     */
    private static void routeByRole(AppCompatActivity context, LoadingDialogFragment loadingDialogFragment, DataFetchCallback dataFetchCallback, boolean isUseUm, boolean isSaveUserInfo, int bannerFrom, int reliable, ApiResult<ChatInfo> chatInfo) throws Exception {
        final ChatInfo data = chatInfo.data;
        // data is read without a check, so getChatUid's response must carry chat info.
        if (data.getRole() == 1) {
            fetchPersonalChat(context, data.getChatUid(), loadingDialogFragment, dataFetchCallback, isUseUm, isSaveUserInfo, bannerFrom);
        } else {
            GetExpert body = new GetExpert(Integer.parseInt(data.getChatUid()), reliable);
            fetchExpert(context, data.getChatUid(), body, loadingDialogFragment, dataFetchCallback, isUseUm, isSaveUserInfo, bannerFrom);
        }
    }

    /**
     * 提示弹窗，详情按钮打开H5页面
     */
    public static void showConsultDialog(Context context, String content, String url) {
        // The dialog title is the server's tips text; the positive button uses the im_details
        // label, and the negative button uses im_approval and has no listener.
        CallDialog.create(context).setTitle(content)
                .setPositiveButton(context.getString(R.string.im_details), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ClickTracker records the tap before the page opens.
                        ClickTracker.onClick(v);
                        String urlStr = "";
                        // An empty or null url falls back to a fixed help page, so the details
                        // button opens a page in every case.
                        if (TextUtils.isEmpty(url)){
                            urlStr = "https://h2.consult.example/ex-help/96";
                        }else {
                            urlStr = url;
                        }
                        // The page opens with the chosen url and an empty string as the second
                        // H5Params argument.
                        H5Params h5Params = new H5Params(urlStr , "");
                        NewH5Activity.start(context,h5Params);
                    }
                }).setNegativeButton(context.getString(R.string.im_approval), null).show();
    }
}
