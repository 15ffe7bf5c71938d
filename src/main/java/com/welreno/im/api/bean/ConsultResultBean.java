package com.welreno.im.api.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What the server tells the chat about the other side of a consult chat (an expert, or a user for
 * an expert): who it is and how to reach its pages and orders, the expert's figures and comments;
 * [tips]/[url] explain a refusal.
 */
public class ConsultResultBean implements Serializable {
    public ShareData shareData;
    public DoctorBriefInfo doctorBriefInfo;
    public int commentCounter;
    public String commentCounterUrl;
    public ArrayList<ImCommendDetailBean> commentList;
    public String tips;
    public String url;

    public static class ShareData implements Serializable {
        public String toUid;
        public String doctorId;
        public String listenerId;
        public String doctorName;
        public String title;
        /** 2: the expert takes confide calls now. */
        public int is_online;
        public int isChatOnline;
        public String cover;
        public String desc;
        public String url_share;
        public String price;
        public String unitTxt;
        public String url;
        public String order_url;
        public int hasAvailableListenOrder;
        public int listenOrderCommentStatus;
        public String listenOrderCommentUrl;
        public String listenOrderUrl;
        public String listenOrderDesc;
        public String listenOrderRemainTime;
        public String urlTitle;
        /** 1 not blocked, 2 blocked by the user. */
        public int blackStatus;
        public Params params;
        public int is_first;
        public int listenerIsOpen;
        public String tag1;
        public boolean isFollowed;
        /** The other side's user type (1 user, 2 expert, 3 assistant). */
        public int user_type;
    }

    public static class Params implements Serializable {
        public String orderid;
    }

    public static class DoctorBriefInfo implements Serializable {
        public String feedbackRate;
        public String feedbackRateForShow;
        /** Minutes spent helping. */
        public int helpLong;
        public int orderNum;
        public String smallImage;
    }
}
