/*
 * Holds constants for the consult feature: user-facing warning and tip texts, request codes, a
 * page size and URLs. Most URLs are built once, when the companion object is first initialized, by
 * joining a HttpConfig value with a fixed path, and are read through getter methods.
 */
package com.welreno.im.config.consult

import com.obtenia.ydlcommon.base.config.HttpConfig

class ConsultConfig {

    companion object {
        const val wxBindType = "wxbind"
        const val strangerConsultantWarning = "对方非认证咨询师，请注意保护隐私，以免造成信息泄露"
        /**
         * Each URL joins a HttpConfig value with a fixed path; for example, commentUrl is the
         * getSignKey result followed by comment/.
         */
        private val commentUrl = HttpConfig.getSignKey() + "comment/"
        /**
         * Unlike the other URLs, this one is prefixed with the getOsType result rather than
         * getSignKey.
         */
        private val expertsUrl = HttpConfig.getOsType() + "experts/"
        private val myChatUrl = HttpConfig.getSignKey() + "consult/my-chat"
        private val trialConsultUrl = HttpConfig.getSignKey() + "consult-trial/"

        /**
         * 服务电话信息
         */
        const val servicePhoneInfo = """
400-000-0000
(服务时间 早8:30-凌晨2:00)"""

        /**
         * 帮助中心地址
         */
        private val helpCenterUrl = HttpConfig.getSignKey() + "ex-help/76"
        /**
         * 帮助页地址
         */
        const val helpPageUrl = "https://h2.example/ex-help/96"

        /**
         * Getters return the string stored at initialization, so later changes in what HttpConfig
         * returns are not reflected.
         */
        fun getCommentUrl(): String {
            return commentUrl
        }

        fun getExpertsUrl(): String {
            return expertsUrl
        }

        fun getMyChatUrl(): String {
            return myChatUrl
        }

        fun getTrialConsultUrl(): String {
            return trialConsultUrl
        }

        fun getHelpCenterUrl(): String {
            return helpCenterUrl
        }

        const val defaultPageSize = 20

        /**
         * 绑定请求码
         */
        const val bindRequestCode = 100005

        /**
         * 绑定手机号提示文案
         */
        const val bindPhoneTip = "为了及时接收消息通知，请立即绑定手机"
        /**
         * 绑定手机号请求码
         */
        const val bindPhoneCode = 1000020
        /***
         * 发起电话咨询时手机未绑定文案提示
         */
        const val callBindPhoneTip = "电话连接需要绑定手机哦~"

        /**
         * 添加联系方式隐私提示文案
         */
        const val contactPrivacyWarning: String = "请注意自我保护！向陌生人发送联系方式，隐私存在被传播泄漏风险，平台内所有联系方式均对双方匿名显示"
    }
}
