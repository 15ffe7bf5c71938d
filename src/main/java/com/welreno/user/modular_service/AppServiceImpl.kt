package com.welreno.user.modular_service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.welreno.user.api.service.IAppService
import com.welreno.user.mine.AccountHistoryActivity
import com.welreno.user.mine.RechargeActivity
import com.welreno.user.mine.ReceiveRedPacketActivity

/**
 * IAppService: app-level navigation. The main and splash screens belong to the app shell and are
 * reached by their routes, like the feedback screen and the red packet list (the app's 我的红包);
 * the wallet, received red packet and recharge screens are this module's.
 */
@Route(path = "/user/AppService")
class AppServiceImpl : IAppService {

    override fun init(context: Context?) {
    }

    override fun mainIntent(activity: Activity) {
        ARouter.getInstance().build(PATH_MAIN)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(activity)
    }

    /** Same extras as the main screen's own intent: a "bundle" with selectTab and animation. */
    override fun mainIntent(context: Context, selectTab: Int, animation: Boolean) {
        val bundle = Bundle()
        bundle.putInt("selectTab", selectTab)
        bundle.putBoolean("animation", animation)
        ARouter.getInstance().build(PATH_MAIN)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withBundle("bundle", bundle)
                .navigation(context)
    }

    override fun splashIntent(activity: Activity) {
        ARouter.getInstance().build(PATH_SPLASH)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(activity)
    }

    override fun myRedPockIntent(activity: Activity) {
        ARouter.getInstance().build(PATH_RED_PACKETS).navigation(activity)
    }

    override fun receiverRedPacketIntent(activity: Activity, param: String) {
        activity.startActivity(Intent(activity, ReceiveRedPacketActivity::class.java)
                .putExtra(PARAM_STR_KEY, param))
    }

    override fun accountHistoryIntent(activity: Activity) {
        activity.startActivity(Intent(activity, AccountHistoryActivity::class.java))
    }

    /** The feedback screen, by its route. */
    override fun feedBackIntent(activity: Activity) {
        ARouter.getInstance().build(PATH_FEEDBACK).navigation(activity)
    }

    override fun rechargeActivityIntent(activity: Activity) {
        activity.startActivity(Intent(activity, RechargeActivity::class.java))
    }

    companion object {
        private const val PATH_MAIN = "/main/main"
        private const val PATH_SPLASH = "/main/splash"
        private const val PATH_FEEDBACK = "/mine/FeedBackActivity"
        private const val PATH_RED_PACKETS = "/test/read_packet"
        /** Extra ReceiveRedPacketActivity reads the packet JSON from. */
        private const val PARAM_STR_KEY = "paramStr"
    }
}
