/*
 * Bridges the shared common module to this app. It reads the current user from YDLTestUtils for
 * user info, uid and login checks, opens LoginActivity when a login is asked for, and builds the
 * listener that NewH5Activity calls back on page commands. The class keeps no fields, so each call
 * reads YDLTestUtils afresh. The user methods can disagree, because getUserInfo, getUid and
 * isLogin each make a different YDLTestUtils call. Many hooks return at once or hand back fixed
 * values such as false, an empty token or 1024.
 */
package com.jalvitra.welreno_atk4.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log

import com.jalvitra.welreno_atk4.common.utils.YDLTestUtils
import com.jalvitra.welreno_atk4.login.LoginActivity
import com.welreno.ydlcommon.h5.H5JsBean.H5JsCmd
import com.welreno.ydlcommon.h5.NewH5Activity
import com.welreno.ydlcommon.h5.TellData
import com.welreno.ydlcommon.h5.WebViewClientClickListener
import com.welreno.ydlcommon.router.IYdlCommonRouter
import com.welreno.ydlcommon.router.YdlUserInfo

class YdlCommonRouteImpl : IYdlCommonRouter {
    override fun startPrivacy(context: Context) {
    }

    override fun startP2PXiaoYi(context: Context) {
    }

    override fun safeTipViewGone(): Boolean {
        return false
    }

    /**
     * Never returns null. When YDLTestUtils has no user, uid falls back to "0" and the token to an
     * empty string, so callers always get an object. The third field is always empty.
     */
    override fun getUserInfo(): YdlUserInfo? {
        val user = YDLTestUtils.getUserInfo()
        val uid = user?.uid ?: "0"
        val accessToken = user?.accessToken ?: ""
        return YdlUserInfo(uid,accessToken,"")
    }

    /**
     * Builds a new listener on each call, bound to the given activity. Of its callbacks,
     * switchDownRefresh forwards to the activity and ydlNative writes an error-level log with an
     * empty message; every other one returns without action.
     */
    override fun getH5WebListener(activity: NewH5Activity, tellData: TellData): WebViewClientClickListener {
        return object: WebViewClientClickListener{
            override fun payCourse(jsData: H5JsCmd.Params?) {

            }

            override fun switchDownRefresh(params: H5JsCmd.Params?) {
                // Requires non-null params; its switch value is passed straight to
                // activity.hasShowDownRefresh.
                activity.hasShowDownRefresh(params!!.`switch`)
             }

            override fun sendInfo(params: H5JsCmd.Params?) {

            }

            override fun pay(jsData: H5JsCmd.Params?) {

            }

            override fun payReceipt(jsData: H5JsCmd.Params?) {
            }

            override fun payTest(jsData: H5JsCmd.Params?) {
            }

            override fun viewTestResult(jsData: H5JsCmd.Params?) {
            }

            override fun feedBack() {
            }

            override fun phoneCall() {
            }

            override fun invite(params: H5JsCmd.Params?) {
            }

            override fun sendTrend() {
            }

            override fun expertProduct(params: H5JsCmd.Params?) {
            }

            override fun balance(params: H5JsCmd.Params?) {
            }

            override fun contactYi() {
            }

            override fun chat(id: Int, toUid: Int, canTalk: Int, accessToken: String?) {
            }

            override fun chatTeam(tid: Int, doctorId: Int) {
            }

            override fun sendResultTrend(cover: String?, title: String?, purl: String?, shareUrl: String?) {
            }


            override fun order(params: H5JsCmd.Params?) {
            }

            override fun toOrderCt(params: H5JsCmd.Params?) {
            }

            override fun tryCourse(params: H5JsCmd.Params?) {
            }

            override fun courseComment(params: H5JsCmd.Params?) {
            }

            override fun showDocList(params: H5JsCmd.Params?) {
            }

            override fun listenAgora(jsData: H5JsCmd.Params?) {

            }

            override fun tel(params: H5JsCmd.Params?) {
            }

            override fun openArticle() {

            }

            override fun jumpLogin() {

            }

            override fun ydlNative(jsData: H5JsCmd?) {
                Log.e("ydlNative", "");
            }

            override fun searchList(params: H5JsCmd.Params?) {
            }

            override fun openMember(id: String?) {
            }

            override fun courseList() {
            }

            override fun detailSub(params: H5JsCmd.Params?) {
            }

            override fun goWechat() {
            }

            override fun searchServiceDoc(cateId: Int) {
            }

            override fun copyWechat(params: H5JsCmd.Params?) {
            }

            override fun goodExpert() {
            }

            override fun openH5(jsData: H5JsCmd.Params?) {
            }

            override fun listenOrderDetail(params: H5JsCmd.Params?) {
            }

            override fun voiceBroadcast(params: H5JsCmd.Params?) {
            }

            override fun openFmList() {
            }

            override fun openOrderDetail(params: H5JsCmd.Params?) {
            }

            override fun onOrderByApp(params: H5JsCmd.Params?) {
            }

            override fun openAgreement(params: H5JsCmd.Params?) {
            }

            override fun openFmDetail(id: Int) {
            }

            override fun sendSubscriptionTimeMessage(to_uid: String?) {
            }

            override fun visitEval(params: H5JsCmd.Params?) {
            }

            override fun openTopicDetail(topic_id: String?) {
            }

            override fun activeDetail(id: String?) {
            }

            override fun openTest(params: H5JsCmd.Params?) {
            }

            override fun openExpertsHome(params: H5JsCmd.Params?) {
            }

            override fun orderSetTime(params: H5JsCmd.Params?) {
            }

            override fun openTestList() {
            }

            override fun listenTel(jsData: H5JsCmd.Params?) {
            }

            override fun playCourse(params: H5JsCmd.Params?, playType: Int) {
            }

            override fun chatSchedule(params: H5JsCmd.Params?) {
            }

            override fun recharge() {
            }

            override fun modifyEval(params: H5JsCmd.Params?) {
            }

            override fun openTestDetail(params: H5JsCmd.Params?) {
            }

            override fun shareAction(params: H5JsCmd.Params?) {
            }
        }
    }

    override fun startPublishTrend(activity: NewH5Activity, url: String, cover: String, title: String) {
    }

    /**
     * Always returns an empty string, independent of the token that getUserInfo reads from
     * YDLTestUtils.
     */
    override fun getAccessToken(): String? {
        return ""
    }

    /**
     * Parses the stored uid string to Int, so uid "5678" gives 5678. Any exception thrown while
     * reading or parsing it, such as for a uid like "12a", is printed and 0 is returned. This
     * matches the "0" fallback in getUserInfo.
     */
    override fun getUid(): Int {
        var mUid = 0
        try {
            mUid = YDLTestUtils.getUserInfo().uid.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return mUid
    }

    override fun cleanUnReadNum() {
    }

    override fun isLogin(): Boolean {
        // Treats the user as logged in whenever YDLTestUtils.getUid returns non-null, without
        // checking the token or getUserInfo.
        return YDLTestUtils.getUid() != null
    }

    override fun isHasUnread(): Boolean {
        return false
    }

    override fun startChooseLoginWay(activity: NewH5Activity) {
        // Starts from the activity itself, so no new-task flag is needed here, unlike in
        // reLoginLogic.
        activity.startActivity(Intent(activity, LoginActivity::class.java))
    }

    override fun errorAgainTime(): Long = 1024

    override fun startMain(activity: Activity, isSplashActivity: Boolean) {
    }

    override fun setMoreService(context: Context) {
    }

    override fun startMain(context: Context, selectTab: Int, trend_tap: String?) {
    }

    override fun setTrendsSafeTip(status: Boolean) {
    }

    override fun reLoginLogic(context: Context) {
        // The context may not be an Activity. Android requires FLAG_ACTIVITY_NEW_TASK to start an
        // activity from a non-Activity context, and startActivity fails without it.
        context.startActivity(Intent(context, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
