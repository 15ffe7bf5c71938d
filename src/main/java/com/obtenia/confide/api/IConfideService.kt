package com.obtenia.confide.api

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment
import android.support.v4.app.FragmentActivity
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The confide module's service, found through ServiceLocator: opens the confide home screen, sets up
 * the RTM client, starts call connections and shows the call and expert dialogs.
 */
interface IConfideService : IProvider {
    fun startCondifeHomePage(context: Context, isSplash: Boolean)

    fun initYdlavManager(app: Application)

    fun ydlAvManagerLogin(uid: String?)

    fun openConfideHome(context: Context)

    fun connectionJava(id: Int, type: Int, activity: Activity, tellData: String?, callType: String?)

    fun phoneCallIntent(activity: Activity): Intent

    fun phoneCallFragment(head: String, callId: String): DialogFragment

    fun closePlayer()

    fun showAxbConfirmDialog(activity: Activity?, type: Int, phoneNumber: String?)

    fun showExpertDetailDialog(activity: FragmentActivity, jumpUrl: String, doctorId: String, uid: String)
}
