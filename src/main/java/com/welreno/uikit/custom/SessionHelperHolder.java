package com.welreno.uikit.custom;

import android.app.Activity;
import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.obtenia.ydlcommon.modular.ServiceLocator;
import com.welreno.im.api.bean.ImCommendDetailBean;
import com.welreno.im.api.service.IImService;
import com.welreno.nimbase.api.model.session.SessionCustomization;
import com.welreno.uikit.api.SessionApi;
import com.welreno.uikit.custom.chat.ChatMenu;
import com.welreno.uikit.custom.session.SessionMessageHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The chat sessions opened (ChatSessionManager): for each session id what the chat screen knows of
 * it (SessionItem): the other side's user type, the app's chat menu for it (ChatMenu) and the screen
 * that shows it.
 */
public class SessionHelperHolder {

    /** What the chat screen asks of the session it shows. */
    public interface SessionCallback {
        /** Who the session is with, as the title bar shows it. */
        class SessionInfo {
            public String name;
            public String toUid;
            public String tag1;
        }

        void bindActivity(Activity activity);

        void attachActivity(Activity activity);

        Activity getHostActivity();

        void onActivityResume(Activity activity);

        void onActivityPause(Activity activity);

        SessionInfo getSessionInfo();

        /** The other side's user type. */
        int getSessionType();

        void setDoctorStatus(int status);

        void setBusyTotal(int busyTotal);

        /** Shows the expert's chat rules of [ruleType] ([rules], each with its "content") in the session. */
        void dispatchRule(String account, ArrayList rules, int ruleType, boolean isFollow);
    }

    /** One open session. Its mode is 1 when the app gave it a chat menu (a consult chat), else 0. */
    public static class SessionItem implements SessionCallback {
        /** The expert shown in the chat's header and order card. */
        public static class DoctorBriefInfo implements Serializable {
            public String toUid;
            public String doctorId;
            public String doctorBriefInfoSmallImage;
            public int doctorBriefInfoOrderNum;
            /** Minutes spent helping. */
            public int doctorBriefInfoHelpLong;
            public String doctorBriefInfoFeedbackRateForShow;
            public boolean isFollowed;
            /** 2: the user has a confide order with this expert that can still be used. */
            public int hasAvailableListenOrder;
            /** 1: the last confide order waits for the user's comment. */
            public int listenOrderCommentStatus;
            public String listenOrderCommentUrl;
            public String listenOrderUrl;
            public String listenOrderDesc;
            public String listenOrderRemainTime;
            /** 1 until the user sent the first message. */
            public int is_first;
            public ArrayList<ImCommendDetailBean> commentList = new ArrayList<>();
            public int commentCounter;
            public String commentCounterUrl;
        }

        private final String sessionId;
        private final SessionTypeEnum sessionType;
        private final SessionCustomization customization;
        private final SessionMessageHolder holder;
        private final ChatMenu menu;
        private int userType;
        private Activity host;
        private boolean loaded;
        private int doctorStatus;

        SessionItem(String sessionId, SessionTypeEnum sessionType, SessionCustomization customization, SessionMessageHolder holder) {
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.customization = customization;
            this.holder = holder;
            this.menu = holder instanceof ChatMenu ? (ChatMenu) holder : null;
            this.userType = menu != null ? menu.getRole() : 0;
        }

        public int getType() {
            return userType;
        }

        public int getUserType() {
            return userType;
        }

        @Override
        public int getSessionType() {
            return userType;
        }

        public int getMode() {
            return menu != null ? 1 : 0;
        }

        public DoctorBriefInfo getDoctorBriefInfo() {
            return menu != null ? menu.getConsultInfo() : null;
        }

        public ChatMenu getMenu() {
            return menu;
        }

        public void setLoaded(boolean loaded) {
            this.loaded = loaded;
        }

        /** Keeps the session as it is now (e.g. after its first message) for the next lookups. */
        public void save() {
            ChatSessionManager.put(this);
        }

        @Override
        public void setDoctorStatus(int status) {
            doctorStatus = status;
        }

        @Override
        public void setBusyTotal(int busyTotal) {
            if (menu != null) menu.setBusyTotal(busyTotal);
        }

        @Override
        public void bindActivity(Activity activity) {
            attachActivity(activity);
        }

        @Override
        public void attachActivity(Activity activity) {
            host = activity;
            if (menu != null) menu.attachActivity(activity);
        }

        @Override
        public Activity getHostActivity() {
            return host;
        }

        @Override
        public void onActivityResume(Activity activity) {
            if (menu != null) menu.onResume(activity);
        }

        @Override
        public void onActivityPause(Activity activity) {
            if (menu != null) menu.onPause(activity);
        }

        @Override
        public SessionInfo getSessionInfo() {
            SessionInfo info = new SessionInfo();
            info.toUid = sessionId;
            if (menu != null) {
                ChatMenu.ConsultInfo consult = menu.getConsultInfo();
                info.name = consult.name;
                info.tag1 = consult.tag1 == null ? "" : consult.tag1;
                if (consult.toUid != null) info.toUid = consult.toUid;
            }
            return info;
        }

        public SessionInfo getInfo() {
            return getSessionInfo();
        }

        @Override
        public void dispatchRule(String account, ArrayList rules, int ruleType, boolean isFollow) {
            if (rules == null) return;
            for (Object rule : rules) {
                Object content = rule instanceof Map ? ((Map) rule).get("content") : rule;
                if (content == null) continue;
                IMMessage tip = MessageBuilder.createTipMessage(account, SessionTypeEnum.P2P);
                tip.setContent(content.toString());
                tip.setStatus(MsgStatusEnum.success);
                CustomMessageConfig config = new CustomMessageConfig();
                config.enableUnreadCount = false;
                tip.setConfig(config);
                NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
            }
        }

        /** The "…" button of the title bar: the chat's menu. */
        public void showOptions() {
            if (menu != null) menu.showMoreMenu();
        }

        public void sendRedPacket(Activity activity) {
            if (menu != null) menu.sendRedPacket(activity);
        }

        public void callHotline(Activity activity) {
            if (menu != null) menu.callCustomerService(activity);
        }

        public void openHelp(Activity activity) {
            if (menu != null) menu.openHelp(activity);
        }

        public void openFeedback(Activity activity) {
            if (menu != null) menu.openFeedback(activity);
        }

        /** Sending failed with [code]: reported. */
        public void onSendFailed(int code) {
            if (menu != null) menu.uploadSendFailLog(code);
        }

        public void onError(int code) {
            onSendFailed(code);
        }

        /** The header of a user (or assistant) was tapped: that user's page. */
        public void refreshDoctorInfo() {
            refreshConsultTime();
        }

        /** The header of an expert was tapped: the expert's consult page. */
        public void onHeadImageClick() {
            refreshConsultDate();
        }

        /** The avatar of a user (or assistant) was tapped: that user's page. */
        public void refreshConsultTime() {
            if (menu != null) menu.openMembersPage();
        }

        /** The avatar of an expert was tapped: the expert's consult page, with its booking dates. */
        public void refreshConsultDate() {
            if (menu != null) menu.openConsultRoom();
        }

        /** Shows this session's chat again. */
        public void openSession(String account) {
            Context context = host != null ? host : menu != null ? menu.getActivity() : null;
            if (context != null) {
                SessionApi.startSession(context, account, sessionType, customization, null, holder);
            }
        }

        /** Opens the chat with the expert [doctorId] (recommended in this session). */
        public void startExpertChat(String doctorId, String name, String cover) {
            if (host != null) {
                ServiceLocator.INSTANCE.getService(IImService.class).startChat(host, doctorId, 1, 0);
            }
        }
    }

    /** The sessions by id. */
    public static class ChatSessionManager {
        private static final Map<String, SessionItem> SESSIONS = new HashMap<>();

        /** A session opens with [holder] (null: none, e.g. the user's own account). */
        public static synchronized void register(String sessionId, SessionTypeEnum sessionType,
                                                 SessionCustomization customization, SessionMessageHolder holder) {
            SESSIONS.put(sessionId, new SessionItem(sessionId, sessionType, customization, holder));
        }

        static synchronized void put(SessionItem item) {
            SESSIONS.put(item.sessionId, item);
        }

        public static synchronized SessionItem getSession(String sessionId) {
            return sessionId == null ? null : SESSIONS.get(sessionId);
        }

        public static SessionCallback getSessionHelper(String sessionId) {
            return getSession(sessionId);
        }

        public static SessionItem getChatSession(String sessionId) {
            return getSession(sessionId);
        }
    }
}
