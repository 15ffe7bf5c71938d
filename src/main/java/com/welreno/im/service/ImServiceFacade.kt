/*
 * Gives the IM module one entry point to other feature modules, to the current user state and to
 * the NIM SDK. Most members hand off to a service interface that ServiceLocator resolves again on
 * every access, so nothing is cached here. The IM login paths store the uid in SessionCache before
 * they start SessionApi.login. The ring and vibrate setters read, change, save and re-apply the
 * shared InteractConfig notification config in that order. The intent helpers return what the
 * target service builds, while the navigation helpers start the screen themselves.
 */
package com.welreno.im.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum
import com.obtenia.confide.api.IConfideService
import com.obtenia.course.api.ICourseService
import com.obtenia.ydl_router.manager.UrlRouter
import com.obtenia.ydlcommon.base.config.HttpConfig
import com.obtenia.ydlcommon.bean.GlobalInfo
import com.obtenia.ydlcommon.data.http.JsonHelper
import com.obtenia.ydlcommon.data.AppContext
import com.obtenia.ydlcommon.modular.ServiceLocator
import com.welreno.consultant.api.IConsultantService
import com.welreno.dynamic.api.IDynamicService
import com.welreno.fm.api.service.IFMService
import com.welreno.im.api.bean.ReceiveRedPacketParam
import com.welreno.im.api.service.IImService
import com.welreno.im.cache.SessionCache
import com.welreno.im.config.consult.InteractConfig
import com.welreno.tests.api.service.ITestsApiService
import com.welreno.uikit.api.SessionApi
import com.welreno.user.api.UserApi.UserInfo2 as UserResponse
import com.welreno.user.api.service.IAppService
import com.welreno.user.api.service.IUserService

object ImServiceFacade {
    /**
     * Each read calls ServiceLocator.getService again, so it picks up whatever implementation is
     * registered at that moment.
     */
    val imService: IImService
        get() = ServiceLocator.getService(IImService::class.java)

    val userService: IUserService
        get() = ServiceLocator.getService(IUserService::class.java)

    val appService: IAppService
        get() = ServiceLocator.getService(IAppService::class.java)

    val dynamicService: IDynamicService
        get() = ServiceLocator.getService(IDynamicService::class.java)

    val fMService: IFMService
        get() = ServiceLocator.getService(IFMService::class.java)

    val testsService: ITestsApiService
        get() = ServiceLocator.getService(ITestsApiService::class.java)

    val courseService: ICourseService
        get() = ServiceLocator.getService(ICourseService::class.java)

    val consultService: IConsultantService
        get() = ServiceLocator.getService(IConsultantService::class.java)

    /**
     * Resolves the service the same way as the property getters, just written as a function.
     */
    fun getConfideService(): IConfideService {
        return ServiceLocator.getService(IConfideService::class.java)
    }

    /**
     * Joins the string from HttpConfig.getSignKey() with the "experts/" path suffix and builds it
     * anew on each call.
     */
    fun getExpertHost(): String {
        return HttpConfig.getSignKey() + "experts/"
    }

    /**
     * Ends with "orderid=", so the caller has to append the order id to get a full address.
     */
    val reserveHost: String
        get() = HttpConfig.getSignKey() + "booking/order-detail?orderid="


    /**
     * Uses HttpConfig.getOsType() as the prefix, not getSignKey(), with the same "experts/" suffix
     * as getExpertHost.
     */
    val shareExpertHost: String
        get() = HttpConfig.getOsType() + "experts/"

    val chatTeamHisShow: Boolean
        get() = userService.chatTeamHisShow

    /**
     * Always passes true, so nothing in this object can turn the flag back off.
     */
    fun setChatTeamHisShowed() {
        userService.setChatTeamHisShowed(true)
    }

    /**
     * Returns false only when the user is logged out and flag is true, and in that case it routes
     * to the login page first. For example, logged out with flag false returns true and no routing
     * happens. The activity argument is not read.
     */
    fun isLogin(activity: Context, flag: Boolean): Boolean {
        if (!isLogin && flag) {
            UrlRouter.router("ydl-user://mine/login")
            return false
        }
        return true
    }

    val globalInfo: GlobalInfo?
        get() = AppContext.getRam().getGlobalInfo()

    val userResponse: UserResponse?
        get() = userService.userResponse

    val userInfo: UserResponse.UserInfo?
        get() = userService.userInfo

    val isLogin: Boolean
        get() {
            return userService.isLogin()
        }

    /**
     * Asks the NIM MsgService for the total unread count on every read.
     */
    val inUnreadNum: Int
        get() = NIMClient.getService(MsgService::class.java).getTotalUnreadCount()

    /**
     * The uid is saved to SessionCache before the login request is sent, so the cache holds it
     * even when the login later fails.
     */
    fun loginIm(uid: String, pwd: String) {
        val info = LoginInfo(uid, pwd)
        val callback = object : RequestCallback<LoginInfo> {
            override fun onSuccess(param: LoginInfo?) {
                Log.d("", "")
            }

            override fun onFailed(code: Int) {

            }

            override fun onException(exception: Throwable?) {

            }
        }
        SessionCache.saveUid(uid)
        SessionApi.login(info, callback)
    }

     /**
      * Same order of steps as the overload above, but the caller's callback receives the login
      * result.
      */
     fun loginIm(uid: String, pwd: String, callback: RequestCallback<LoginInfo>) {
        val info = LoginInfo(uid, pwd)
        SessionCache.saveUid(uid)
        SessionApi.login(info, callback)
    }

    fun updateEarMode(boo: Boolean) {
        SessionApi.setEarMode(boo)
    }

    val earModeIsOpen: Boolean
        get() = SessionApi.isEarModeOpen()

    /**
     * A one-entry map updates only the avatar field in the NIM user profile, and the other fields
     * stay as they are.
     */
    fun updateUserHead(head: String) {
        val map = HashMap<UserInfoFieldEnum, Any>(1)
        map[UserInfoFieldEnum.AVATAR] = head
        NIMClient.getService(UserService::class.java).updateUserInfo(map)
    }

    /**
     * Same single-field update as updateUserHead, but for the name field.
     */
    fun updateUserName(name: String) {
        val map = HashMap<UserInfoFieldEnum, Any>(1)
        map[UserInfoFieldEnum.Name] = name
        NIMClient.getService(UserService::class.java).updateUserInfo(map)
    }

    /**
     * Saving before the SDK update keeps the stored config in step with the live one, so the new
     * ring value is still there when the config is fetched again.
     */
    fun setRing(boo: Boolean) {
        val statusBarNotificationConfig = InteractConfig.fetchConfig()
        statusBarNotificationConfig.ring = boo
        InteractConfig.saveConfig(statusBarNotificationConfig)
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig)
    }

    /**
     * Same fetch, change, save and apply order as setRing, applied to vibrate.
     */
    fun setVibrate(boo: Boolean) {
        val statusBarNotificationConfig = InteractConfig.fetchConfig()
        statusBarNotificationConfig.vibrate = boo
        InteractConfig.saveConfig(statusBarNotificationConfig)
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig)


    }

    /**
     * Intent builders like this one return whatever the target service gives back, which may be
     * null.
     */
    fun inputPhoneIntent(activity: Activity, smsAction: String): Intent? {
        return userService.inputPhoneIntent(activity, smsAction)
    }

    fun fmDetailIntent(activity: Activity, id: Int): Intent? {
        return fMService.fmDetailIntent(activity, id)
    }

    fun replayInfoIntent(activity: Activity, replyId: String, aid: String): Intent? {
        return dynamicService.replyInfoIntent(activity, replyId, aid)
    }

    fun trendsDetailIntent(activity: Activity, trendId: Int): Intent? {
        return dynamicService.trendsDetailIntent(activity, trendId)
    }

    fun trendsDetailIntent(activity: Activity, trendId: Int, isScrollToZan: Boolean): Intent? {
        return dynamicService.trendsDetailIntent(activity, trendId, isScrollToZan)
    }

    fun trendsDetailIntent(activity: Activity, trendId: Int, isScrollToZan: Boolean, lastId: Int): Intent? {
        return dynamicService.trendsDetailIntent(activity, trendId, isScrollToZan, lastId)
    }

    /**
     * Returns nothing, because appService handles the navigation itself.
     */
    fun myRedPockIntent(activity: Activity) {
        appService.myRedPockIntent(activity)
    }

    /**
     * 跳转发红包
     *
     * @param activity
     * @param toUid
     * @param code
     */
    fun sendRedPacketIntent(activity: Activity, toUid: String, code: Int) {
        // Navigating with the request code sends the result back to the calling activity's result
        // handling.
        ARouter.getInstance().build("/user/sendRedPacket").withString("to_uid", toUid).navigation(activity, code)
    }

    /**
     * 领取红包界面
     *
     * @param activity
     * @param param
     */
    fun receiveRedPacketIntent(activity: Activity, param: ReceiveRedPacketParam) {
        // The parameter object is turned into a JSON string with the shared Gson instance before
        // it is handed to appService.
        appService.receiverRedPacketIntent(activity, JsonHelper.getGson().toJson(param))
    }

    /**
     * The int id is turned into a string because the tests service takes string ids.
     */
    fun testResultH5(testResultId: Int) {
        testsService.testH5Result(testResultId.toString())
    }

    fun testDetailH5(testId: Int) {
        testsService.testDetailH5(testId.toString())
    }

    /**
     * 进入课程专题详情界面
     * @param activity
     * @param id
     */
    fun courseTopic(activity: Activity, id: String) {
        courseService.courseTopic(activity, id)
    }


    /**
     * 进入话题界面
     * @param context
     * @param topic_id
     */

    fun topicDetailActivity(context: Activity, topic_id: String) {
        // Passes false as the second argument to topicDetailIntent. NEW_TASK is added only when an
        // intent came back.
        var intent = dynamicService.topicDetailIntent(context, false, topic_id)
        intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * 进入个人主页
     * @param activity
     * @param userId
     */

    fun membersIntent(activity: Activity, userId: String): Intent? {
        return dynamicService.membersIntent(activity, userId)
    }

    /**
     * 登录方式界面
     */
    fun loginWayIntent(context: Context): Intent? {
        return userService.loginWayIntent(context)
    }

    /**
     * 进入APP首页
     */
    fun mainIntent(context: Context, selectTab: Int) {
        // Always passes false as the third argument to appService.mainIntent.
        appService.mainIntent(context, selectTab, false)
    }

    /**
     * 进入意见反馈界面
     */
    fun feedBackIntent(activity: Activity) {
        appService.feedBackIntent(activity)
    }


}
