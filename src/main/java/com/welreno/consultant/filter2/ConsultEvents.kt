/*
 * Defines the string constants used as tracking event names. The outer companion holds plain names
 * for the consultant filter page. ConsultListEvents and UserMainEvents build each name as a page
 * key plus "|" plus the event key, so one string carries both the page and the event.
 */
package com.welreno.consultant.filter2

class ConsultEvents {

    companion object {
        /**
         * 筛选页
         */
        const val consultFilterPage = "consult_filter_page"

        /**
         * Names inside this outer companion carry no page prefix, unlike those in the nested
         * classes.
         */
        const val otherChoiceClick = "other_choice_click"

        const val consultTypeClick = "consult_type_click"
        const val ageChoiceClick = "age_choice_click"
        const val qualificationChoiceClick = "qualification_choice_click"
        /**
         * Whatever receives the event sees this string value and not the property name, so any
         * match against it must use this exact text.
         */
        const val consultFilterCheckAllConsultantsClick =
            "consult_filter_checkoutallconsultants_click"
        const val consultFilterResetClick = "consult_filter_reset_click"

        const val averageServiceInput = "average_service_input"
    }

    /**
     * Event names for the consultant list page, each beginning with the "app_consult_list_page|"
     * prefix.
     */
    class ConsultListEvents {
        companion object {
            /**
             * Declared before its users (a const must be initialized first). Joined with "|", e.g.
             * listSortClick is
             * "app_consult_list_page|app_consult_list_sort_click".
             */
            private const val listPagePrefix = "app_consult_list_page|"
            //排序
            const val listSortClick = listPagePrefix+"app_consult_list_sort_click"
            //咨询引导点击
            const val listConsultGuideClick = listPagePrefix+"app_consult_list_consult_guide_click "
            //主题点击
            const val listThemeClick = listPagePrefix+"app_consult_list_theme_click "
            //区域筛选
            const val listAreaClick = listPagePrefix+"app_consult_list_area_click"
            //聊天点击
            const val listChatClick = listPagePrefix+"app_consult_list_chat_click"
            //咨询师点击
            const val listDoctorClick = listPagePrefix+"app_consult_list_doctor_click"
            //在线客服点击
            const val listOnlineCustomerClick = listPagePrefix+"app_consult_list_online_customer_click"
            //页面访问
            const val listPageVisit = listPagePrefix+"app_consult_list_page_visit"

        }
    }


    class UserMainEvents {
        companion object {
            /**
             * userSearchClick therefore resolves to "ydl_user_main_page|ydl_user_search_click".
             */
            private const val userMainPagePrefix = "ydl_user_main_page|"
            //搜索
            const val userSearchClick = userMainPagePrefix+"ydl_user_search_click"
        }
    }


}
