/*
 * Declares the user-session contract that UserResponse reaches through RouterManager.userRouter.
 * It covers the cached login response, profile and settings, persisted flags for login, safety
 * tips and privacy, and builders for the login, phone-binding and privacy Intents.
 */
package com.welreno.router.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.welreno.router.base.BaseRouter

interface IUserRouter : BaseRouter {
    //获取用户信息
    fun getUserInfo(): UserResponse.UserInfo2?
    //获取用户返回信息
    fun getUserResponse(): UserResponse?
    fun setUserResponse(userResponse: UserResponse?)
    //用户基础设置
    fun getUserSetting(): UserSettings?
    //更新用户信息
    fun updateUserInfoSp(info: UserResponse.UserInfo2?)
    //更新用户设置
    fun updateUserSetingSp(settings: UserSettings?)
    //清除用户信息
    fun clearUserInfo()
    //是否登录
    fun isLogin(): Boolean
    //是否第一次登录
    fun isFirstLogin(): Boolean
    fun setFirstLogin(first: Boolean)
    //是否绑定手机
    fun isBindPhone(): Boolean
    //登陆方式Intent
    fun loginWayIntent(context: Context): Intent
    //绑定手机号Intent
    fun inputPhoneIntent(activity: Activity, smsAction: String): Intent
    //是否隐藏动态安全提醒
    fun safeTipViewGone(): Boolean
    fun setTrendsSafeTip(status: Boolean)
    fun putUnlockCheckSuccessTime(time: Long)
    //多长时间后可以再次验证
    fun errorAgainTime(): Long
    //是否点击安全与隐私设置
    fun isSafePrivacyClicked(): Boolean
    fun putSafePrivacyClicked(clicked: Boolean)

    fun isFirstStart(): Boolean

    fun setChatTeamHisShowed(showed: Boolean)
    fun getChatTeamHisShow(): Boolean

    fun privacyIntent(activity: Activity): Intent
}
