/*
 * Implements IConfideService, the entry points other modules use to open the confide home screen,
 * set up and log in the RTM client, start a call connection and show call and expert dialogs.
 * initYdlavManager initializes the RtmClient holder instance that ydlAvManagerLogin later logs in
 * through. connectionJava parses optional call data and hands it to ConfideConnector.
 */
package com.obtenia.confide.home.modular.service

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.DialogFragment
import android.support.v4.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.obtenia.audioim.RtmClient
import com.obtenia.audioim.widget.SwitchDialog
import com.obtenia.confide.api.IConfideService
import com.obtenia.confide.home.ConfideBottomSheetDialogFragment
import com.obtenia.confide.home.ConfideHomeActivity
import com.obtenia.webview.TellData
import com.obtenia.ydlcommon.base.BaseApp
import com.obtenia.ydlcommon.ui.UiHelper
import com.obtenia.ydlcommon.utils.AvUtils

/**
 * ARouter maps this path to the class for lookup.
 */
@Route(path = "/confide/ConfideService")
class ConfdieServiceImpl : IConfideService {
    /**
     * NEW_TASK is always set, so any Context, not only an Activity, can start the screen. isSplash
     * is passed as an extra.
     */
    override fun startCondifeHomePage(context: Context, isSplash: Boolean) {
        context.startActivity(Intent(context, ConfideHomeActivity::class.java).apply {
            putExtra("isSplash", isSplash)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        })
    }

    override fun initYdlavManager(app: Application) {
        // RTM 初始化
        val buildConfig = BaseApp.instance.config()
        var appKey: String
        // Non-test builds always get the non-test key. Test builds use AvUtils.currentEnv() when
        // it is non-empty, and only "test" picks the test key there. Otherwise the flavor decides,
        // and "test" or "auto_test" picks the test key. For example, an empty env with flavor
        // "auto_test" gives the test key.
        if (buildConfig.isTestEnv) {
            // 属于测试环境
            val flavor = BaseApp.instance.config().flavor()
            val currentEnv = AvUtils.currentEnv()
            if (TextUtils.isEmpty(currentEnv)) {
                appKey = when (flavor) {
                    "test", "auto_test" -> {
                        "YOUR_TEST_RTM_APP_ID"
                    }
                    else -> {
                        "YOUR_RTM_APP_ID"
                    }
                }
            } else {
                appKey = when (currentEnv) {
                    "test" -> {
                        "YOUR_TEST_RTM_APP_ID"
                    }
                    else -> {
                        "YOUR_RTM_APP_ID"
                    }
                }
            }
        } else {
            appKey = "YOUR_RTM_APP_ID"
        }
        RtmClient.RtmHolder.instance().init(app, appKey)
    }

    override fun ydlAvManagerLogin(uid: String?) {
        RtmClient.RtmHolder.instance().login(uid)
    }

    override fun openConfideHome(context: Context) {
        val intent = Intent(context, ConfideHomeActivity::class.java)
        // Android needs NEW_TASK when an activity is started from a non-Activity context, while an
        // Activity keeps its own task.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }


    override fun connectionJava(id: Int, type: Int, activity: Activity, tellData: String?, callType: String?) {
        UiHelper.showLoading(activity)
        var data: TellData? = null
        // A null tellData leaves data null. Otherwise Gson parses it into TellData and throws on
        // malformed JSON, after the loading indicator is already showing.
        tellData?.let {
            data = Gson().fromJson(tellData, TellData::class.java)
        }

        ConfideConnector().connect(id, type, activity, data, callType)
    }

    override fun phoneCallIntent(activity: Activity): Intent {
        return Intent(activity, ConfideHomeActivity::class.java)
    }

    override fun phoneCallFragment(head: String, callId: String): DialogFragment {
        return DialogFragment()
    }

    override fun closePlayer() {

    }

    override fun showAxbConfirmDialog(activity: Activity?, type: Int, phoneNumber: String?) {
        // PhoneDialCallback's dial() opens the system dialer with phoneNumber.
        val confirmDialog = SwitchDialog(activity, type, PhoneDialCallback(phoneNumber, activity))
        confirmDialog.show()
    }

    override fun init(context: Context?) {

    }


    override fun showExpertDetailDialog(activity: FragmentActivity, jumpUrl: String, doctorId: String, uid: String) {
        ConfideBottomSheetDialogFragment().showDialog(activity, jumpUrl, doctorId, false, uid)
    }
}
