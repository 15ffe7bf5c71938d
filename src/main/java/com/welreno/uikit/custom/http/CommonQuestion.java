package com.welreno.uikit.custom.http;

import java.io.Serializable;
import java.util.List;

/**
 * Beans of the consult chat's question and recommendation data.
 */
public final class CommonQuestion {
    private CommonQuestion() {
    }

    /**
     * One expert recommended in a chat (the recommend-expert-list message): who, how rated and how
     * much they helped, and the data to share or open the expert.
     */
    public static class Question implements Serializable {
        private int doctorId;
        private String name;
        private String head;
        private String tags;
        /** Labels separated by "|". */
        private String tag1;
        private int helpCount;
        /** Minutes spent helping. */
        private int helpLong;
        /** 0..5 stars. */
        private double feedbackRate;
        private DoctorSearchShare doctorSearchShare;

        public int getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(int doctorId) {
            this.doctorId = doctorId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getTag1() {
            return tag1;
        }

        public void setTag1(String tag1) {
            this.tag1 = tag1;
        }

        public int getHelpCount() {
            return helpCount;
        }

        public void setHelpCount(int helpCount) {
            this.helpCount = helpCount;
        }

        public int getHelpLong() {
            return helpLong;
        }

        public void setHelpLong(int helpLong) {
            this.helpLong = helpLong;
        }

        public double getFeedbackRate() {
            return feedbackRate;
        }

        public void setFeedbackRate(double feedbackRate) {
            this.feedbackRate = feedbackRate;
        }

        public DoctorSearchShare getDoctorSearchShare() {
            return doctorSearchShare;
        }

        public void setDoctorSearchShare(DoctorSearchShare doctorSearchShare) {
            this.doctorSearchShare = doctorSearchShare;
        }
    }

    /** What sharing an expert shows: title, text, cover image and link. */
    public static class DoctorSearchShare implements Serializable {
        private String title;
        private String content;
        private String cover;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /** A frequent question offered in the consult chat: tapping it sends [title]; [keyword] is highlighted. */
    public static class CommonQuestionItem implements Serializable {
        private String id;
        private String title;
        private String keyword;

        public CommonQuestionItem() {
        }

        public CommonQuestionItem(String id, String title, String keyword) {
            this.id = id;
            this.title = title;
            this.keyword = keyword;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }

    /**
     * One answer of the consult chat's user-information form: which field it is
     * ([userInfoType]), the question asked, the answers offered and the answer given.
     */
    public static class UserInfoItem implements Serializable {
        private int userInfoType;
        private String question;
        private List<String> answerList;
        private String answer;

        public UserInfoItem(int userInfoType, String question, List<String> answerList, String answer) {
            this.userInfoType = userInfoType;
            this.question = question;
            this.answerList = answerList;
            this.answer = answer;
        }

        public int getUserInfoType() {
            return userInfoType;
        }

        public String getQuestion() {
            return question;
        }

        public List<String> getAnswerList() {
            return answerList;
        }

        public String getAnswer() {
            return answer;
        }
    }

    /** The consultation services an expert offers, listed in the chat's service list. */
    public static class ExpertConsultBean implements Serializable {
        /** One service: the product and its specs (price per duration). */
        public static class ConsultItem implements Serializable {
            public Product productDto;
            public List<ProductSpec> productSpecDtos;

            public static class Product implements Serializable {
                public int id;
                public String name;
                /** 2: a package of several sessions, sold from packageNum sessions on. */
                public int isPackage;
                public int packageNum;
                /** Rating out of 5. */
                public double feedbackRate;
                public int saleoutAmount;
            }

            public static class ProductSpec implements Serializable {
                public double price;
                /** Minutes of one session. */
                public String spec2;
            }
        }
    }

    /** The user's information form sent back: its answers. */
    public static class UserInfoRequest implements Serializable {
        public List<UserInfoItem> userInfoList;
    }

    /** The expert's state for the chat's status line: 2 offline, 4/5 in service, else online; promptRule: which rules to show. */
    public static class CommonQuestionData implements Serializable {
        private int status;
        private int busyTotal;
        private int promptRule;

        public int getStatus() {
            return status;
        }

        public int getBusyTotal() {
            return busyTotal;
        }

        public int getPromptRule() {
            return promptRule;
        }
    }

    /** The consult chat's state for the user: the input's hint, and whether the consult entry shows (status 0: no). */
    public static class ConsultStatus implements Serializable {
        private String inputBoxReminder;
        private int status;

        public String getInputBoxReminder() {
            return inputBoxReminder;
        }

        public int getStatus() {
            return status;
        }
    }
}
