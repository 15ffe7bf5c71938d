/*
 * Shows a menu layout with entries for messages, the home page, services and a hotline call, and
 * sends each tap either to the common route or to a dial dialog. The init block reads the work
 * time and phone number from AppContext's global info once, inflates platform_ui_new_more into
 * this view and then binds every entry to onClick. Because onClick dismisses the PopupWindow
 * handed over through setPopupWindow before it acts, the host must pass that window in for the
 * menu to close after a tap; without it, the action still runs.
 */
package com.obtenia.ydlcommon.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydlcommon.R
import com.obtenia.ydlcommon.data.AppContext
import com.obtenia.ydlcommon.route.CommonRouteHolder
import com.obtenia.ydlcommon.view.dialog.CallDialog

class MoreClickView @JvmOverloads constructor(private val mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(mContext, attrs, defStyleAttr), View.OnClickListener {

    /**
     * workTime and tel are fixed at construction: with no globalInfo they fall back to the
     * built-in hours and number, otherwise they take info's values, which can themselves be null.
     */
    private val workTime: String?
    private val tel: String?
    private var popupWindow: PopupWindow? = null

    /**
     * Every bound entry lands here: the tap is tracked, the popup is closed if it is showing, and
     * then the view id chooses the action; fl_main only closes the popup.
     */
    override fun onClick(view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 9508, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        ClickTracker.onClick(view)
        if (popupWindow != null && popupWindow!!.isShowing()) {
            popupWindow!!.dismiss()
        }
        when (view.getId()) {
            R.id.fl_main -> {
            }
            R.id.more_msg -> openMessage()
            R.id.more_homepage -> openHomepage()
            R.id.more_service -> openService()
            R.id.more_ray -> showCallDialog()
        }
    }

    /**
     * The positive button opens the dialer with tel filled in through ACTION_DIAL, which needs no
     * call permission; when tel is null or empty, the button does nothing beyond tracking the
     * click.
     */
    private fun showCallDialog() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9512, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        val dialog = CallDialog(context)
        dialog.setMessage("欢迎致电示例客服热线\n" + tel + "\n服务时间:" + workTime)
                .setNegativeButton("取消", null)
                .setPositiveButton("拨打", View.OnClickListener { view ->
                    if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 9517, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                        return@OnClickListener
                    }
                    ClickTracker.onClick(view)
                    if (tel != null && !TextUtils.isEmpty(tel)) {
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$tel"))
                        context.startActivity(intent)
                    }
                }).show()
    }

    private var callPhoneCallBack: CallPhoneCallback? = null

    fun setCallPhoneCallBack(callBack: CallPhoneCallback) {
        if (PatchProxy.proxy(arrayOf<Any>(callBack), this, changeQuickRedirect, false, 9513, arrayOf<Class<*>>(CallPhoneCallback::class.java), Void.TYPE).isSupported) {
            return
        }

        this.callPhoneCallBack = callBack
    }


    /**
     * 点击首页模块
     */
    private fun openHomepage() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9510, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        // startMain receives index 0 and a null extra.
        CommonRouteHolder.getYdlCommonRoute().startMain(context, 0, null)
    }


    /**
     * 点击发现服务模块
     */

    private fun openService() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9511, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        CommonRouteHolder.getYdlCommonRoute().setMoreService(context)
    }

    /**
     * 点击消息模块
     */
    private fun openMessage() {

        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9509, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        // When channelName contains ATK_3, main opens with index 2; any other channel opens it
        // with index 3, so the message entry's target depends on channelName.
        val channelName = AppContext.getRam().channelName
        if (channelName.contains("ATK_3")) {
            CommonRouteHolder.getYdlCommonRoute().startMain(context, 2, null)
        } else {
            CommonRouteHolder.getYdlCommonRoute().startMain(context, 3, null)
        }
    }


    fun setPopupWindow(popupWindow: PopupWindow) {
        if (PatchProxy.proxy(arrayOf<Any>(popupWindow), this, changeQuickRedirect, false, 9514, arrayOf<Class<*>>(PopupWindow::class.java), Void.TYPE).isSupported) {
            return
        }

        // Held only so that onClick can dismiss it; until it is set, taps perform their action
        // without closing anything.
        this.popupWindow = popupWindow
    }


    interface CallPhoneCallback {
        fun onCallNumber(workTime: String, tel: String)
    }

    init {
        // The property initialisers above run before this block, so popupWindow and
        // callPhoneCallBack are already null when inflation and binding start.
        var globalInfo = AppContext.getRam().globalInfo
        workTime = if (globalInfo == null) {
            "早8:30-凌晨2:00"
        } else
            AppContext.getRam().globalInfo?.info?.work_time
        globalInfo = AppContext.getRam().globalInfo
        tel = if (globalInfo == null) {
            "400-000-0000"
        } else
            AppContext.getRam().globalInfo?.info?.tel
        // Inflation must come before bindClickListeners, because findViewById only finds the
        // entries once the layout is attached under this view.
        View.inflate(mContext, R.layout.platform_ui_new_more, this)
        bindClickListeners()
    }


    /**
     * 绑定点击事件
     */
    fun bindClickListeners() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9507, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The results are used without a null check, so a layout that lacks any of these ids fails
        // here with a NullPointerException.
        findViewById<FrameLayout>(R.id.fl_main).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.more_msg).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.more_homepage).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.more_service).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.more_ray).setOnClickListener(this)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


}
