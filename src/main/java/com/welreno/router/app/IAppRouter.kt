/*
 * Declares how callers get Intents for app-level screens through the router registry. Each method
 * returns an Intent for the caller to start, except cleanUnReadnum, which returns nothing.
 */
package com.welreno.router.app

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.welreno.router.base.BaseRouter

interface IAppRouter : BaseRouter {
    fun mainIntent(activity: Activity): Intent
    /**
     * 主页
     */
    fun mainIntent(context: Context, selectTab: Int, animation: Boolean): Intent

    fun sendRedPacketIntent(activity: Activity, toUid: String): Intent

    /**
     * The screen's display data arrives as one Parcelable ReceiveRedPacketParam instead of
     * separate arguments.
     */
    fun receiverRedPacketIntent(activity: Activity, param: ReceiveRedPacketParam): Intent

    fun feedBackIntent(activity: Activity): Intent

    fun myRedPockIntent(activity: Activity): Intent

    fun rechargeIntent(activity: Activity): Intent

    fun personalInfoIntent(activity: Activity): Intent

    fun splashIntent(activity:Activity):Intent

    fun cleanUnReadnum()
}
