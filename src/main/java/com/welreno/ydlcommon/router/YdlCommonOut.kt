/*
 * Gives other modules one entry point into this library. It holds host and page address constants
 * and starts either the plain payment screen or the coupon-first jump screen. It also reads and
 * writes voice and shake preferences through YdlDataManager.local. Global info, festival keywords
 * and the channel name go through YdlDataManager.ram. Image picking and toasts are passed to their
 * helpers. Each method forwards directly with no logic of its own, so null handling and storage
 * follow the delegates.
 */
package com.welreno.ydlcommon.router

import android.app.Application
import android.app.Activity
import android.support.annotation.StringRes
import android.support.v7.app.AppCompatActivity
import com.welreno.ydlcommon.GlobalInfo
import com.welreno.ydlcommon.app.YdlCommonApp
import com.welreno.ydlcommon.data.YdlDataManager
import com.welreno.ydlcommon.imagepicker.PickerCallback
import com.welreno.ydlcommon.imagepicker.YdlImagePicker
import com.welreno.ydlcommon.pay.PayActivity
import com.welreno.ydlcommon.pay.PayParams
import com.welreno.ydlcommon.pay.redpacket.jump.JumpPayActivity
import com.welreno.ydlcommon.remind.ToastHelper

object YdlCommonOut {
    const val API_HOST = "https://app2.counselapp.example/v3/"
    const val API_HOST_H5 = "https://h2.counselapp.example/"
    const val HELP_URL = "https://h2.counselapp.example/ex-help/96"
    const val SHAREZJ = "http://m.counselshort.example/experts/"
    const val ZJZHUYE = "https://h2.counselapp.example/experts/"
    /**
     * The value ends with a query key, so callers append the order id directly.
     */
    const val YUYDETAIL = "https://h2.counselapp.example/booking/order-detail?orderid="
    const val SILENCED_CODE: Int = 1000020//禁言code
    const val BIND_PHONE_ACTION: String = "wxbind"//绑定手机动作
    const val PUBLISH_TYPE: String = "publish_type"
    const val HOLDER_PARAM: String = "holder_param"
    const val BUNDLE: String = "bundle"

    fun getApp():Application{
        return YdlCommonApp.app
    }

    /**
     * The activity's onActivityResult gets requestCode with RESULT_OK only if payment succeeded,
     * because JumpPayActivity passes the payment result on.
     */
    fun startJumpPayActivity(activity: Activity, payParams: PayParams, requestCode: Int){
        activity.startActivityForResult(JumpPayActivity.newIntent(activity, payParams), requestCode)
        // Turning off the transition animation for this launch keeps the brief coupon-loading
        // screen from animating in.
        activity.overridePendingTransition(0, 0)
    }

    /**
     * This skips the coupon fetch, so PayActivity gets the PayParams as given.
     */
    fun startPayActivity(activity: Activity, payParams: PayParams, requestCode: Int){
        activity.startActivityForResult(PayActivity.newIntent(activity, payParams), requestCode)
    }

    fun isVoice() = YdlDataManager.local.isVoice()

    fun putVoice(voice: Boolean) = YdlDataManager.local.putVoice(voice)

    fun isShake() = YdlDataManager.local.isShake()

    fun putShake(shake: Boolean) = YdlDataManager.local.putShake(shake)

    fun getGlobalInfo() = YdlDataManager.ram.globalInfo

    /**
     * The value replaces the in-memory global info that getGlobalInfo and
     * getNewYearKeyWordByContent read.
     */
    fun setGlobalInfo(globalInfo : GlobalInfo) {
        YdlDataManager.ram.globalInfo = globalInfo
    }

    fun putNewYearKeyword(key: String,value: GlobalInfo.GlobalData.NewYearKeyword?){
        YdlDataManager.ram.putNewYearKeyword(key,value)
    }

    fun getNewYearKeyword(key: String) = YdlDataManager.ram.getNewYearKeyword(key)

    /**
     * Returns null without searching when no global info, or no info inside it, has been set.
     */
    fun getNewYearKeyWordByContent(content: String?) = YdlDataManager.ram.globalInfo?.info?.getNewYearKeyWordByContent(content)

    fun startPicker(activity: AppCompatActivity, openCamera: Boolean, callback: PickerCallback){
        YdlImagePicker.startPicker(activity, openCamera, callback)
    }

    fun getChannelName() = YdlDataManager.ram.channelName

    fun showToast(content: String){
        ToastHelper.show(content)
    }

    fun showToast(@StringRes stringId : Int){
        ToastHelper.show(stringId)
    }
}
