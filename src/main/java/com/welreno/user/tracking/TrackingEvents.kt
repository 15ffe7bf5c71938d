/*
 * Holds compile-time string constants naming the analytics events and pages, plus the platform
 * label, used by the user app's tracking calls. Top-level names sit in the outer companion, and
 * home-page events sit in the nested MainPageEvents companion. Some names are built by joining a
 * prefix that ends in a "|" separator with an event name, which groups a page's click events under
 * one prefix.
 */
package com.welreno.user.tracking

class TrackingEvents {
    companion object {
        const val appAndroidUser = "ydl-app-android-user"
        const val welcomePage = "welcome_page"
        const val appStartUpClick = "app_start_up_click"
        const val lookAroundClick = "look_around_click"
        const val codeRegisterClick = "code_register_click"
        /**
         * Prefix shared by the two login click events below; loginMain is the bare page name
         * without the separator.
         */
        const val loginMainPrefix = "login_main|"
        const val loginMain = "login_main"
        /**
         * Resolves at compile time to "login_main|login_click"; concatenating const vals keeps the
         * result a const, usable in annotations and when branches.
         */
        const val loginMainLoginClick = loginMainPrefix + "login_click"
        const val loginMainSuccessClick = loginMainPrefix + "login_success_click"
        /**
         * Page-visit names carry no prefix, unlike the two login click events above.
         */
        const val loginMainOnePageVisit = "login_main_one_page_visit"
        const val loginMainTwoPageVisit = "login_main_two_page_visit"
        const val resetPwd = "reset_pwd"
        const val wxLogin = "wx_login"
        const val qqLogin = "qq_login"
        const val pwdLogin = "pwd_login"
        const val directLogin = "direct_login"
        const val codeLogin = "code_login"
        const val qqRegisterClick = "qq_register_click"
        const val wxRegisterClick = "wx_register_click"
        const val aliyunRegisterClick = "aliyun_register_click"
        const val phoneRegisterClick = "phone_register_click"
        const val appRegisterPage = "app_register_page"
        const val collectTopicPageVisit = "collect_topic_page_visit"
        const val collectUserInfoPageVisit = "collect_user_info_page_visit"
        const val collectUserInfoPage = "collect_user_info_page"
        const val collectTopicPage = "collect_topic_page"
        const val collectUserInfoNextClick = "collect_user_info_next_click"
        const val collectTopicSubmitClick = "collect_topic_submit_click"
        const val collectTopicClick = "collect_topic_click"
        /**
         * A platform label rather than an event name, stored here with the other tracking strings.
         */
        const val androidPlatform = "Android"
        const val consultFilterPage = "consult_filter_page"
        const val collectUserInfoSexFemaleClick = "collect_user_info_sex_female_click"
        const val collectUserInfoSexManClick = "collect_user_info_sex_man_click"
        const val collectUserInfoExitClick = "collect_user_info_exit_click"
        const val collectTopicInfoExitClick = "collect_topic_info_exit_click"
    }

    /**
     * Nested only for namespacing; it holds no state and is read as
     * TrackingEvents.MainPageEvents.<name>.
     */
    class MainPageEvents {
        companion object {
            /**
             * Private, so callers only see the joined names, never the bare prefix.
             */
            private const val mainPagePrefix = "ydl_user_main_page|"
            const val mainPageVisit = mainPagePrefix + "ydl_user_main_page_visit "
            /**
             * For example, searchClick becomes "ydl_user_main_page|ydl_user_search_click"; each
             * entry repeats the "ydl_user_" part after the separator.
             */
            const val searchClick = mainPagePrefix + "ydl_user_search_click"
            const val noticeClick = mainPagePrefix + "ydl_user_notice_click"
            const val talkInTimeClick = mainPagePrefix + "ydl_user_talk_in_time_click"
            const val bannerClick = mainPagePrefix + "ydl_user_banner_click"
            const val telephoneCustomerServiceClick = mainPagePrefix + "ydl_user_telephone_customer_service_click"
            const val consultClassificationClick = mainPagePrefix + "ydl_user_consult_classification_click"
            const val consultTypeClick = mainPagePrefix + "ydl_user_consult_type_click"
            const val consultClick = mainPagePrefix + "ydl_user_consult_click"
            const val askCommentClick = mainPagePrefix + "ydl_user_ask_comment_click"
            const val askMoreClick = mainPagePrefix + "ydl_user_ask_more_click"
            const val radioClick = mainPagePrefix + "ydl_user_radio_click "
            const val heartRadioMoreClick = mainPagePrefix + "ydl_user_heart_radio_more_click"
            const val listenerIntroductionClick = mainPagePrefix + "ydl_user_listener_introduction_click "
            const val radioPlayClick = mainPagePrefix + "ydl_user_radio_play_click"
            const val articleClick = mainPagePrefix + "ydl_user_article_click"
            /**
             * Each "more" event pairs with a matching item click, such as articleClick here, so
             * the two taps are logged under distinct names.
             */
            const val articleMoreClick = mainPagePrefix + "ydl_user_article_more_click"
            const val courseClick = mainPagePrefix + "ydl_user_course_click"
            const val courseMoreClick = mainPagePrefix + "ydl_user_course_more_click"
            const val listenTypeClick = mainPagePrefix + "ydl_user_listen_type_click"
            const val consultMoreClick = mainPagePrefix + "ydl_user_consult_more_click"
            const val psychologicalClassroomClick = mainPagePrefix + "ydl_user_psychological_classroom_click"
            const val expertIntroductionClick = mainPagePrefix + "ydl_user_expert_introduction_click"
            const val privateChatClick = mainPagePrefix + "ydl_user_private_chat_click"
            const val psychologicalTestClick = mainPagePrefix + "ydl_user_psychological_test_click"
            /**
             * New home-page events follow the same pattern: prepend mainPagePrefix so they land in
             * the same page group.
             */
            const val listenMoreClick = mainPagePrefix + "ydl_user_listen_more_click"
        }
    }
}
