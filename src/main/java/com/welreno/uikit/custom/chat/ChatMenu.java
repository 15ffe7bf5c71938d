/*
 * Declares the calls the chat screen makes into the app for one session: opening pages, sending
 * special and local messages, keeping drafts, lifecycle hooks, and access to the hosting Activity
 * and the other side's ConsultInfo. The only behaviour it carries is the default setUserType,
 * which the kit calls through SessionMessageHolder and which is routed into setRole. ConsultInfo
 * is a plain holder whose public fields implementations fill and callers read directly.
 */
package com.welreno.uikit.custom.chat;

import android.app.Activity;
import android.content.Context;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.welreno.uikit.custom.SessionHelperHolder;
import com.welreno.uikit.custom.http.CommonQuestion.Question;
import com.welreno.uikit.custom.session.SessionMessageHolder;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * What the app does for one chat session: who the other side is (getConsultInfo), the chat's menu
 * and pages, red packets, drafts and the local notices it adds to the session. Its role is the
 * other side's user type.
 */
public interface ChatMenu extends SessionMessageHolder {

    /**
     * The kit's user-type value is forwarded unchanged to setRole, so an implementation only needs
     * to store it in setRole. getUserType is a separate method and returns the same value only if
     * the implementation makes it do so.
     */
    @Override
    default void setUserType(int userType) {
        setRole(userType);
    }

    void openWebPage(Context context, String urlPath, boolean isNeedLogin);

    void callCustomerService(Context context);

    void sendRedPacket(Activity activity);

    void openMembersPage();

    void openConsultRoom();

    int getRole();

    void setRole(int role);

    void uploadSendFailLog(int errorCode);

    void onHide();

    void setBusyTotal(int busyTotal);

    void setChatOnline(int isChatOnline);

    void showTeamHistory(Activity activity);

    void openHelp(Context context);

    void chooseCounselor(String uId);

    void openChatHelp();

    void openHelpCenter();

    void openListenPage();

    int getUserType();

    void sendRemindMessage(String to);

    void addTempMessage(String sessionid, String text);

    String getTempMessage(String key);

    void openConsultRoomWithAvatar(String doctorId, String name, String image);

    /**
     * The experts arrive as CommonQuestion.Question beans, the same bean the recommend-expert-list
     * message describes; type and recommendExpertSimilar are passed through to the implementation
     * unchanged.
     */
    void sendExpertListMessage(String sessionId, ArrayList<Question> list, int type, boolean recommendExpertSimilar);

    void sendStatistics(String key, JSONObject jsonObject);

    void sendPhoneCallNotice(boolean isFromAlbum);

    void sendNonCertifiedTip();

    boolean checkPhoneBound(Activity activity, String platform);

    boolean shouldHideMessage(IMMessage message);

    Activity getActivity();

    ConsultInfo getConsultInfo();

    void openPrivacyPage(Activity activity);

    void openH5Page(String url);

    void onResume(Activity context);

    void onPause(Activity context);

    void attachActivity(Activity activity);

    void showToast(String s);

    void openUrl(String url);

    void loadReportReason(Activity activity);

    void openFeedback(Context context);

    /**
     * The callback is handed to the implementation to invoke; this interface gives no meaning to
     * the boolean result.
     */
    boolean showConfirmDialog(Activity activity, ConfirmCallback confirmCallback);

    void openOrderPage();

    void showMoreMenu();

    /** Run when the user confirms. */
    interface ConfirmCallback {
        void onConfirm();
    }

    /** The other side of the session: the expert's or user's data the chat shows and links to. */
    class ConsultInfo extends SessionHelperHolder.SessionItem.DoctorBriefInfo {
        /**
         * These fields are public and mutable and are added to the inherited DoctorBriefInfo
         * fields, so one object carries both; nothing here checks their values.
         */
        public String listenerId;
        public String name;
        public String title;
        public int is_online;
        public int isChatOnline;
        public String cover;
        public String desc;
        public String url_share;
        public String price;
        public String unitTxt;
        public String url;
        public String urlTitle;
        public int blackStatus;
        public String orderid;
        public int listenerIsOpen;
        public String tag1;
        public String doctorBriefInfoFeedbackRate;
        public int busyTotal;
    }
}
