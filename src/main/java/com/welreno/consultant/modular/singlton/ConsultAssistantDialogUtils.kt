/*
 * Keeps one shared instance that owns up to three AssistantDialog windows (home, list and float)
 * and decides when to show them. handleOrigin filters by login state and user type, then
 * requestAndShowDialog asks the server on an IO thread and shows a dialog on the main thread only
 * when the reply's data is true. Each dialog is built on first use, bound to the Activity passed
 * at that moment, and kept until reset or dismissFloatDialog clears it. A click on any dialog
 * leads to requestConsultUid, which opens a chat session or shows a busy toast.
 */
package com.welreno.consultant.modular.singlton

import android.annotation.SuppressLint
import android.app.Activity
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils

import com.obtenia.ydlcommon.data.http.ErrorConsumer
import com.obtenia.ydlcommon.utils.PushRegisterUtils
import com.welreno.ydlcommon.utils.SharedPreferencesEditor
import com.welreno.common.tools.ToastUtils
import com.welreno.consultant.ConsultAssistantCenterActivity
import com.welreno.consultant.ConsultHelper.ConsultantModule
import com.welreno.consultant.dialog.AssistantDialog
import com.welreno.consultant.model.SearchApi

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 管理咨询师助理的弹框显示隐藏
 */
class ConsultAssistantDialogUtils private constructor() {
    /**
     * by lazy is synchronized by default, so the single instance is created once, on first access
     * to INSTANCE.
     */
    companion object {
        val INSTANCE: ConsultAssistantDialogUtils by lazy {
            ConsultAssistantDialogUtils()
        }
    }

    /**
     * Set to true by showAssistant; reset clears both flags, and dismissFloatDialog clears
     * isListShown.
     */
    var isHomeShown = false
    var isListShown = false

    /**
     * Each dialog's click callback captures the Activity it was created with, so a kept dialog
     * keeps referring to that Activity until the field is set to null.
     */
    var homeDialog: AssistantDialog? = null
    var listDialog: AssistantDialog? = null
    var floatDialog: AssistantDialog? = null

    var position = 0


    /**
     * References are left in place, so later show calls reuse these same objects instead of
     * building new ones.
     */
    fun releaseDialogs() {
            homeDialog?.release()
            floatDialog?.release()
            listDialog?.release()
    }


    /**
     * 根据需求来源方显示悬浮弹窗
     */
    fun handleOrigin(activity: Activity, origin: String, isShowDialog: Boolean = false) {
        // Any origin other than the two listed does nothing.
        when (origin) {
            "home_index" -> {
                // Only a logged-in user whose user_type is 1 triggers the request.
                if (ConsultantModule.isLogin()) {
                    val loginUser = ConsultantModule.userImpl.getUserInfo()
                    if (loginUser != null && loginUser.user_type == 1) {
                        requestAndShowDialog(activity, origin)
                    }
                }
            }
            "doctor_list" -> {
                // When the user is logged in, they must have user_type 1. When they are not logged
                // in, these checks are skipped and the request still runs.
                if (ConsultantModule.isLogin()) {
                    val loginUser = ConsultantModule.userImpl.getUserInfo()
                    if (loginUser == null || loginUser.user_type != 1) {
                        return
                    }
                    if (!ConsultantModule.isLogin()) {
                        return
                    }
                }
                requestAndShowDialog(activity, origin, isShowDialog)
            }
            else -> return
        }
    }

    /**
     * 显示助理弹窗
     * @param isListPage 弹窗应该放在list页面，还是放在其余页面
     */
    fun showAssistant(activity: Activity, isListPage: Boolean = false) {
        // The flag picks the window: false shows listDialog through showDialog(activity), while
        // true shows floatDialog through showDialog(activity, true).
        if (!isListPage) {
            if (!isHomeShown) {
                isHomeShown = true
            }
            showDialog(activity)
        } else {
            if (!isListShown) {
                isListShown = true
            }
            showDialog(activity, true)
        }
    }

    /**
     * 显示
     */
    private fun requestAndShowDialog(activity: Activity, origin: String, isListPage: Boolean = false) {
        // Request errors are consumed silently. A false data value also shows nothing.
        SearchApi.getSearchApi()
                .getConsultAssistantRequest(origin).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it ->
                    if (it.data) {
                        // For doctor_list, the caller's isShowDialog flag travels here as
                        // isListPage. For example, true ends in floatDialog.show().
                        when (origin) {
                            "home_index" -> showHomeDialog(activity)
                            "doctor_list" -> showAssistant(activity, isListPage)
                        }
                    }
                }, object : ErrorConsumer() {
                    override fun accept(msg: String) {
                        // Nothing is shown when the request fails.
                    }
                })
    }

    /**
     * 显示悬浮弹窗
     */
    fun showHomeDialog(activity: Activity) {
        // Nothing is shown for an Activity that is already finishing.
        if (activity.isFinishing) {
            return
        }
        if (homeDialog == null) {
            // Unlike the list and float dialogs, this click handler does no login check before
            // requesting the uid.
            homeDialog = AssistantDialog(activity, object : AssistantDialog.ClickCallback {
                override fun onClick() {
                    PushRegisterUtils.logPushEvent("home_page_assistant_click")
                    requestConsultUid(activity)
                }
            })
        }
        homeDialog?.show()
    }

    /**
     * 隐藏悬浮弹窗
     */
    fun hideHomeDialog() {
        homeDialog?.hide()
    }

    /**
     * 显示list页面中间悬浮弹窗
     */
    fun showDialog(activity: Activity, isFloat: Boolean = false) {
        // With isFloat false, this branch uses listDialog. With isFloat true, the code below uses
        // floatDialog. Both send a logged-out user to login on click.
        if (!isFloat) {
            if (activity.isFinishing) {
                return
            }
            if (listDialog == null) {
                listDialog = AssistantDialog(activity, object : AssistantDialog.ClickCallback {
                    override fun onClick() {
                        PushRegisterUtils.logPushEvent("assistant_list_click")
                        if (!ConsultantModule.isLogin()) {
                            ConsultantModule.toLogin(activity)
                        } else {
                            requestConsultUid(activity)

                        }
                    }
                })
            }
            if (listDialog == null) {
                return
            }
            listDialog!!.show()
            return
        }
        if (activity.isFinishing) {
            return
        }
        if (floatDialog == null) {
            floatDialog = AssistantDialog(activity, object : AssistantDialog.ClickCallback {
                override fun onClick() {
                    PushRegisterUtils.logPushEvent("assistant_list_click")
                    if (!ConsultantModule.isLogin()) {
                        ConsultantModule.toLogin(activity)
                    } else {
                        requestConsultUid(activity)
                    }
                }
            })
        }
        if (floatDialog == null) {
            return
        }
        floatDialog!!.show()
    }

    /**
     * shouldShowDialog reads this key as a millisecond timestamp stored as a string.
     */
    var ASSISTANT_DIALOG_SP_TAG = "assistant_dialog_sp_tag"


    /**
     * 隐藏list页面中间悬浮弹窗
     */
    fun hideListDialog() {
        listDialog?.hide()
    }


    /**
     * 隐藏悬浮按钮
     */
    fun hideFloatDialog() {
        floatDialog?.hide()
    }

    /**
     * All three dialogs are dismissed and set to null, so the next show call builds fresh dialogs
     * bound to the Activity passed then.
     */
    fun reset() {
        homeDialog?.dismiss()
        listDialog?.dismiss()
        floatDialog?.dismiss()
        isHomeShown = false
        isListShown = false
        homeDialog = null
        listDialog = null
        floatDialog = null
    }

    /**
     * 销毁浮窗
     */
    fun dismissFloatDialog() {
        // Only the float window is destroyed. isListShown is cleared too because
        // showAssistant(activity, true) is what shows floatDialog.
        floatDialog?.dismiss()
        isListShown = false
        floatDialog = null
    }

    /**
     * 获取申请助理UId 并且跳转会话
     */
    @SuppressLint("CheckResult")
    fun requestConsultUid(activity: Activity) {
        // The session opens only when code is "200" and data is non-zero. Any other reply shows a
        // busy toast. The cast requires the Activity to be an AppCompatActivity.
        SearchApi.getSearchApi().getConsultAssistantUidRequest().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it ->
                    if (it.code == "200") {
                        if (it.data != 0L && activity != null) {
                            ConsultantModule.startP2PSession(activity as AppCompatActivity, it.data.toString())
                        } else {
                            ToastUtils.showToast("咨询助理忙碌中，请稍后再试")
                        }
                    } else {
                        ToastUtils.showToast("咨询助理忙碌中，请稍后再试")
                    }


                    // This runs after success and failure alike. An open
                    // ConsultAssistantCenterActivity is finished either way.
                    if (activity != null && activity is ConsultAssistantCenterActivity && !activity.isFinishing()) {
                        activity.finish()
                    }
                }, object : ErrorConsumer() {
                    override fun accept(msg: String) {
                        if (activity != null && activity is ConsultAssistantCenterActivity && !activity.isFinishing()) {
                            activity.finish()
                        }
                    }
                })
    }

    /**
     * A missing or empty value means the dialog was never clicked, so the method returns true.
     */
    fun shouldShowDialog(): Boolean {
        if (TextUtils.isEmpty(SharedPreferencesEditor.getString(ASSISTANT_DIALOG_SP_TAG))) {
            //没有点击过咨询助理弹框
            return true
        }
        val current = System.currentTimeMillis()
        val lastClickTime = SharedPreferencesEditor.getString(ASSISTANT_DIALOG_SP_TAG).toLong()
        // 24*60*60*1000 = 86,400,000 ms. For example, with a stored value of 1,000,000, a current
        // time of 87,400,001 returns true, while 87,400,000 gives a difference of exactly
        // 86,400,000 and returns false.
        return current - lastClickTime > 24 * 60 * 60 * 1000 //距离上一次点击咨询助理超过24小时
    }
}
