package com.obtenia.ydlcommon.bean;

import java.io.Serializable;

/**
 * Global info of the app as the server sends it (site/global-info) and as assets/global_info.json
 * holds it: {"info": {...}}. Kept in AppContext.getRam(); passed to AdvertActivity as an extra.
 */
public class GlobalInfo implements Serializable {
    public GlobalData info;

    public static class GlobalData implements Serializable {
        /** Service phone number. */
        public String tel;
        /** Service hours, e.g. "8:30-22:00". */
        public String work_time;
        /** H5 page for experts who want to join. */
        public String join_doctor_url;
        /** Privacy agreement page for Android. */
        public String protocol_android;
        public AppShare app_share;
        public StartingPage startingPage;
        public PayNotice pay_notice;

        /** Texts and links used when the app itself is shared. */
        public static class AppShare implements Serializable {
            public String title;
            public String descrip;
            public String cover_url;
            public String dl_url;
        }

        /** The advert shown at start. */
        public static class StartingPage implements Serializable {
            public String image_url;
            public String link_type;
            public String link_url;
            public String share_url;
            public String title;
            public String desc;
        }

        /** Notice shown on the pay screen; content marks line breaks with "<br>". */
        public static class PayNotice implements Serializable {
            public String title;
            public String content;
        }
    }
}
