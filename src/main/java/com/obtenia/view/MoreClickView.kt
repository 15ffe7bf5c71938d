package com.obtenia.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.webview.JtoJHandle
import com.obtenia.webview.R
import com.obtenia.ydlcommon.data.AppContext
import com.obtenia.ydlcommon.modular.ServiceLocator
import com.obtenia.ydlcommon.route.CommonRouteHolder
import com.obtenia.ydlcommon.view.dialog.CallDialog
import com.welreno.im.api.service.IImService
import java.util.HashMap

class MoreClickView(context: Context, jtoJHandle: JtoJHandle) : RelativeLayout(context), View.OnClickListener {

    private var handle: JtoJHandle? = jtoJHandle
    private val workTime: String? = if (AppContext.getRam().globalInfo == null) {
        "早8:30-凌晨2:00"
    } else AppContext.getRam().globalInfo?.info?.work_time
    private val tel: String? = if (AppContext.getRam().globalInfo == null) {
        "400-000-0000"
    } else AppContext.getRam().globalInfo?.info?.tel
    private var popupWindow: PopupWindow? = null

    init {
        View.inflate(context, R.layout.web_ui_new_more, this);
        setListeners()
    }

    private fun showCallDialog() {

        val dialog = CallDialog(context)
        dialog.setMessage("欢迎致电示例客服热线\n" + tel + "\n服务时间:" + workTime)
                .setNegativeButton("取消", null)
                .setPositiveButton("拨打", View.OnClickListener { v ->
                    ClickTracker.onClick(v)
                    if (tel != null && !TextUtils.isEmpty(tel)) {
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$tel"))
                        context.startActivity(intent)
                    }
                }).show()
    }

    private fun startHomepage() {
        CommonRouteHolder.getYdlCommonRoute().startMain(context, 0, null);
    }

    private fun openMessage() {
        if (AppContext.getRam().channelName.contains("ATK_3")) {
            CommonRouteHolder.getYdlCommonRoute().startMain(context, 2, null);
        } else {
            CommonRouteHolder.getYdlCommonRoute().startMain(context, 3, null);
        }
    }

    private fun openService() {
        CommonRouteHolder.getYdlCommonRoute().setMoreService(context);
    }

    override fun onClick(v: View) {
        ClickTracker.onClick(v)
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow!!.dismiss()
        }
        when (v.id) {
            R.id.fl_main -> {
            }
            R.id.more_msg -> openMessage()
            R.id.more_homepage -> startHomepage()
            R.id.more_service -> openService()
            R.id.more_ray -> showCallDialog()
        }
    }

    fun setPopupWindow(popupWindow: PopupWindow) {
        this.popupWindow = popupWindow
    }

    private var callBack: CallPhoneCallBack? = null

    fun setCallPhoneCallBack(callBack: CallPhoneCallBack) {
        this.callBack = callBack
    }

    interface CallPhoneCallBack {
        fun onCall(phone: String, workTime: String)
    }

    private var viewCache: HashMap<Int, View>? = null

    fun findView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v = viewCache!![id]
        if (v == null) {
            v = findViewById(id)
            viewCache!![id] = v
        }
        return v
    }

    fun setListeners() {
        (findView(R.id.fl_main) as FrameLayout).setOnClickListener(this)
        if (handle?.msgListener() != null) {
            (findView(R.id.more_msg) as LinearLayout).setOnClickListener(handle?.msgListener())
        } else {
            (findView(R.id.more_msg) as LinearLayout).setOnClickListener(this)
        }
        if (handle?.homepageListener() != null) {
            (findView(R.id.more_homepage) as LinearLayout).setOnClickListener(handle?.homepageListener())
        } else {
            (findView(R.id.more_homepage) as LinearLayout).setOnClickListener(this)
        }
        if (handle?.serviceListener() != null) {
            (findView(R.id.more_service) as LinearLayout).setOnClickListener(handle?.serviceListener())
        } else {
            (findView(R.id.more_service) as LinearLayout).setOnClickListener(this)
        }
        if (handle?.rayListener() != null) {
            (findView(R.id.more_ray) as LinearLayout).setOnClickListener(handle?.rayListener())
        } else {
            (findView(R.id.more_ray) as LinearLayout).setOnClickListener(this)
        }

        //更新未读消息
        val allUnReadNum = ServiceLocator.getService(IImService::class.java).allUnReadNum
        if (allUnReadNum <= 0) {   // 没有未读消息
            (findView(R.id.un_read_num) as TextView).setVisibility(View.GONE)
        } else {   // 有未读消息
            val msgStr = if (allUnReadNum > 99) {
                allUnReadNum.toString() + "+"
            } else {
                allUnReadNum.toString()
            }
            (findView(R.id.un_read_num) as TextView).setText(msgStr)
        }
    }

    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

}
