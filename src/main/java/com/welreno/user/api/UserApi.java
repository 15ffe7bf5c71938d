/*
 * A tree of plain Serializable beans: UserInfo2 holds the session keys and wraps a UserInfo
 * profile, which in turn wraps an optional PrivacyArr. Each nested class implements Serializable,
 * so the whole tree can go through Java serialization together. The accessors only read and write
 * their fields, with no checks or conversions. Fields nobody sets keep the Java defaults: null for
 * strings and objects, 0 for primitives.
 */
package com.welreno.user.api;

import java.io.Serializable;

/**
 * Holder of the user-module beans shared with the other modules. UserInfo2 is the login/session
 * reply of the user endpoints (uid, token, IM password and the profile), cached by UserInfoCache
 * and handed out through IUserService.
 */
public final class UserApi {

    /**
     * The private constructor keeps UserApi from being instantiated, so it only serves as a
     * namespace for the nested beans.
     */
    private UserApi() {
    }

    /**
     * UserInfo2 is a static nested class, so it can be created on its own. That matters because
     * UserApi itself can never be instantiated.
     */
    public static class UserInfo2 implements Serializable {
        private String uid;
        /**
         * This accessToken is separate from UserInfo.accessToken further down. Nothing here copies
         * one into the other, so setting one leaves the other unchanged.
         */
        private String accessToken;
        private String hxpwd;
        private UserInfo userInfo;
        /**
         * firstLogin is a primitive, so a bean built without setting it reads 0. By the getter's
         * rule, that counts as a login to an existing account.
         */
        private int firstLogin;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        /** IM password; the uid is the IM account. */
        public String getHxpwd() {
            return hxpwd;
        }

        public void setHxpwd(String hxpwd) {
            this.hxpwd = hxpwd;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        /** 1 when this login created the account. */
        public int getFirstLogin() {
            return firstLogin;
        }

        public void setFirstLogin(int firstLogin) {
            this.firstLogin = firstLogin;
        }

        public static class UserInfo implements Serializable {
            /**
             * This uid is independent of UserInfo2.uid. The two only agree if whoever fills the
             * beans sets both.
             */
            private String uid;
            private String nick_name;
            private String head;
            private String phone;
            private String country_code;
            /**
             * bind_phone is a boxed Integer, unlike the other flags, so it can be null. Unboxing
             * it into an int, for example in a comparison with 1, throws a NullPointerException.
             */
            private Integer bind_phone;
            /**
             * A primitive defaulting to 0, so an unset status reads as "agreement still to accept"
             * under the getter's rule.
             */
            private int privacyAgreementStatus;
            private int user_type;
            private String accessToken;
            /**
             * attentionNum, fansNum, trendNum and testRecordNum are plain ints. An unset count
             * reads 0, so 0 cannot tell "none" apart from "not sent".
             */
            private int attentionNum;
            private int fansNum;
            private int trendNum;
            private int testRecordNum;
            /**
             * registTime is kept as the raw string. Nothing here parses or checks its format.
             */
            private String registTime;

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getHead() {
                return head;
            }

            public void setHead(String head) {
                this.head = head;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getCountry_code() {
                return country_code;
            }

            public void setCountry_code(String country_code) {
                this.country_code = country_code;
            }

            /** 1 once a phone number is bound. */
            public Integer getBind_phone() {
                return bind_phone;
            }

            public void setBind_phone(Integer bind_phone) {
                this.bind_phone = bind_phone;
            }

            /** 0 while the current privacy agreement still has to be accepted. */
            public int getPrivacyAgreementStatus() {
                return privacyAgreementStatus;
            }

            public void setPrivacyAgreementStatus(int privacyAgreementStatus) {
                this.privacyAgreementStatus = privacyAgreementStatus;
            }

            public int getUser_type() {
                return user_type;
            }

            public void setUser_type(int user_type) {
                this.user_type = user_type;
            }

            public String getAccessToken() {
                return accessToken;
            }

            public void setAccessToken(String accessToken) {
                this.accessToken = accessToken;
            }

            public int getAttentionNum() {
                return attentionNum;
            }

            public void setAttentionNum(int attentionNum) {
                this.attentionNum = attentionNum;
            }

            public int getFansNum() {
                return fansNum;
            }

            public void setFansNum(int fansNum) {
                this.fansNum = fansNum;
            }

            public int getTrendNum() {
                return trendNum;
            }

            public void setTrendNum(int trendNum) {
                this.trendNum = trendNum;
            }

            public int getTestRecordNum() {
                return testRecordNum;
            }

            public void setTestRecordNum(int testRecordNum) {
                this.testRecordNum = testRecordNum;
            }

            public String getRegistTime() {
                return registTime;
            }

            public void setRegistTime(String registTime) {
                this.registTime = registTime;
            }

            /** A changed privacy agreement the user still has to accept (null when none). */
            private PrivacyArr privacyArr;

            public PrivacyArr getPrivacyArr() {
                return privacyArr;
            }

            public void setPrivacyArr(PrivacyArr privacyArr) {
                this.privacyArr = privacyArr;
            }

            /** The agreement's text and the time it was published. */
            public static class PrivacyArr implements Serializable {
                private String content;
                /**
                 * time is an unparsed string, just like PrivacyContent.time.
                 */
                private String time;

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }
            }

        }
    }
}
