/*
 * Holds fixed values for the user account screens: verification-code type strings, a password
 * length limit, an SMS countdown in seconds, a red-packet registration flag key and a black-list
 * URL.
 */
package com.welreno.user

import com.obtenia.ydlcommon.base.config.HttpConfig

object AccountConfig {

    /**
     * 获取验证码类型常量
     */

    /** 登录 */
    const val signinType = "signin"
    /** 修改手机号 */
    const val changeType = "change"
    /** 绑定微信 */
    const val wxBindType = "wxbind"
    /** 注册 */
    const val registerType = "register"
    /** 重置密码 */
    const val forgetType = "forget"

    const val maxPasswordLength = 20

    const val smsCountdownSeconds = 60

    /** 是否从红包注册 */
    const val redPacketRegisterFlag = "isRegisterFromRedPacket"

    /**
     * Built once, when AccountConfig is first initialised, by appending the relative path to the
     * value returned by getSignKey(); later changes to that value do not reach this string.
     */
    private val blackListUrl = HttpConfig.accessor.getSignKey() + "mine/black-list/"

    public fun getBlackListUrl(): String {
        return blackListUrl
    }
}
