package com.welreno.ydlcommon;

import java.io.Serializable;
import java.util.List;

/**
 * The app's global settings from the server: service phone and hours, the pay notice, and the
 * festival keywords (a chat message containing one shows its effect).
 */
public class GlobalInfo implements Serializable {
    public GlobalData info;

    public static class GlobalData implements Serializable {
        public String tel;
        public String work_time;
        public PayNotice pay_notice;
        public List<NewYearKeyword> new_year_keywords;

        /**
         * The first keyword that the content contains, or null.
         */
        public NewYearKeyword getNewYearKeyWordByContent(String content) {
            if (content == null || new_year_keywords == null) {
                return null;
            }
            for (NewYearKeyword keyword : new_year_keywords) {
                if (keyword != null && keyword.keyword != null && !keyword.keyword.isEmpty()
                        && content.contains(keyword.keyword)) {
                    return keyword;
                }
            }
            return null;
        }

        public static class PayNotice implements Serializable {
            public String title;
            public String content;
        }

        public static class NewYearKeyword implements Serializable {
            public String keyword;
            public String image;
        }
    }
}
