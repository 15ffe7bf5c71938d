package com.obtenia.confide.home

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import android.support.v4.app.FragmentActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.view.SimpleDraweeView
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.BottomSheetDialogFragment
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.util.UrlHelper
import com.obtenia.confide.R
import com.obtenia.confide.utils.LoginHelper
import com.obtenia.confide.home.bean.DialStatus
import com.obtenia.confide.home.event.LayoutFlagsEvent
import com.obtenia.confide.home.event.UpdateHeaderEvent
import com.obtenia.confide.home.http.ConfideHomeApi
import com.obtenia.webview.JsHandler
import com.obtenia.webview.ProgressWebView
import com.obtenia.webview.TellData
import com.obtenia.webview.WebServiceProvider
import com.obtenia.ydlcommon.modular.ModularServiceLocator
import com.obtenia.ydlcommon.utils.CommonUtils
import com.obtenia.ydlcommon.utils.TimeFormatter
import com.obtenia.ydlcommon.view.dialog.CallDialog as CommonDialog
import com.obtenia.ydlnet.ApiClient
import com.obtenia.ydlcommon.data.http.ApiResponse
import com.welreno.common.tools.DensityUtils
import com.welreno.common.tools.ToastUtils
import com.welreno.im.api.service.IImService
import com.welreno.user.api.event.UserLoginEvent
import com.welreno.user.api.event.UserLogoutEvent
import com.welreno.user.api.service.IUserService

import de.greenrobot.event.EventBus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.math.roundToInt

class ConfideBottomSheetDialogFragment : BottomSheetDialogFragment() {
    var bottomSheetLayout: FrameLayout? = null
    lateinit var webContent: ProgressWebView
    lateinit var titleBar: View
    lateinit var titleText: TextView
    lateinit var line: View
    lateinit var closeIcon: View
    lateinit var callLayout: View
    lateinit var changeLayout: View
    lateinit var callText: TextView
    lateinit var callIcon: ImageView
    lateinit var timeText: TextView
    lateinit var firstOrderImage: SimpleDraweeView
    lateinit var progressView: View
    lateinit var changeTextLayout: View
    lateinit var bottomLayout: View
    private var behavior: BottomSheetBehavior<*>? = null
    //处理跳转url, 有的页面需要切换成类似弹窗的样式
    lateinit var jumpUrl: String
    lateinit var doctorId: String
    var uid: String? = null
    var shouldShow: Boolean? = false
    lateinit var itemView: View
    var jsHandler: JsHandler? = null

    fun showDialog(activity: FragmentActivity, jumpUrl: String, doctorId: String, shouldShow: Boolean = false, uid: String? = null) {
        val bundle = Bundle()
        bundle.putString(KEY_JUMP_URL, jumpUrl)
        bundle.putString(KEY_DOCTOR_ID, doctorId)
        bundle.putBoolean(KEY_SHOULD_SHOW, shouldShow)
        uid?.let {
            bundle.putString(KEY_UID, uid)
        }
        this.arguments = bundle
        show(activity.supportFragmentManager, "confide_bottom_showdialog")
    }

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppBottomSheet)
        EventBus.getDefault().register(this)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.confide_webview, container, false)
    }

    private fun initViews() {
        itemView = LayoutInflater.from(context).inflate(R.layout.confide_bottom_two, null, false)
        callLayout = itemView.findViewById(R.id.layoutCall)
        changeLayout = itemView.findViewById(R.id.layoutChange)
        progressView = itemView.findViewById(R.id.confide_progress)
        changeTextLayout = itemView.findViewById(R.id.layout_change_text)
        bottomLayout = itemView.findViewById(R.id.layoutBottom)
        callText = itemView.findViewById(R.id.tvCall)
        callIcon = itemView.findViewById(R.id.ivCall)
        timeText = itemView.findViewById(R.id.tvTime)
        firstOrderImage = itemView.findViewById(R.id.first_order)
        val userService = ModularServiceLocator.get(IUserService::class.java)
        val isLogin = userService.isLogin()
        firstOrderImage.visibility = if (isLogin) View.GONE else View.VISIBLE

        val controller: AbstractDraweeController<*, *> = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse("res://drawable/" + R.drawable.first_order))
                .setOldController(firstOrderImage.controller)
                .setAutoPlayAnimations(true)
                .build()
        firstOrderImage.controller = controller

        callLayout.setOnClickListener {
            ClickTracker.onClick(it)
            CommonUtils.EventLogger.logEvent("ydl_experts_detail_popupwindows_page","ydl_experts_detail_popupwindows_page_visit")
            if (LoginHelper.loginByOneKeyLogin(requireContext(), true)) {
                val isBind = userService.isBindPhone()
                if (!isBind) {
                    CommonDialog(requireContext())
                            .setMessage("为了您的账号安全，请绑定手机号").setNegativeButton("取消", NoOpClickListener)
                            .setPositiveButton("确定", View.OnClickListener { v ->
                                ClickTracker.onClick(v)
                                userService.wxBindToInputhonePage(requireActivity())
                            })
                            .setCancelable(false)
                            .show()
                } else {
                    loadJavascript(webContent, "listenCallClick()")
                }
            }
        }
        changeLayout.setOnClickListener {
            ClickTracker.onClick(it)
            changeTextLayout.visibility = View.GONE
            progressView.visibility = View.VISIBLE
            loadJavascript(webContent, "handleNext()")
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        initViews()
        dialog.setOnShowListener {
            changeLayout.visibility = if (shouldShow == true) View.VISIBLE else View.GONE
            val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            lp.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            dialog.window?.addContentView(itemView, lp)

            bottomSheetLayout = (it as BottomSheetDialog)
                    .findViewById(android.support.design.R.id.design_bottom_sheet)
            behavior = BottomSheetBehavior.from(bottomSheetLayout!!)
            behavior?.peekHeight = (resources.displayMetrics.heightPixels * 0.7f).roundToInt()
            //处理跳转url, 有的页面需要切换成类似弹窗的样式
            if (jumpUrl.contains("payPage=1")) {
                applySheetHeight(DensityUtils.dpToPx(450f))
                behavior?.apply {
                    setHideable(false)
                }
                titleBar.visibility = View.GONE
            } else {
                applySheetHeight(resources.displayMetrics.heightPixels)
            }
            behavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            bottomSheet.background = ColorDrawable(Color.WHITE)
                            if (!jumpUrl.contains("payPage=1")) {
                                titleBar.visibility = View.VISIBLE
                                titleText.visibility = View.VISIBLE
                                closeIcon.visibility = View.VISIBLE
                                line.visibility = View.GONE
                            }
                        }
                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            if (!jumpUrl.contains("payPage=1")) {
                                titleBar.visibility = View.VISIBLE
                            }
                            line.visibility = View.VISIBLE
                        }
                        BottomSheetBehavior.STATE_DRAGGING -> {
                            bottomSheet.setBackgroundResource(R.drawable.confide_bottom_webview)
                            if (!jumpUrl.contains("payPage=1")) {
                                titleBar.visibility = View.VISIBLE
                            }
                            closeIcon.visibility = View.GONE
                            titleText.visibility = View.GONE
                            line.visibility = View.VISIBLE
                        }
                    }
                }

            })
        }
        return dialog
    }

    override fun setCancelable(cancelable: Boolean) {
        val dialog = dialog
        val touchOutside: View? = dialog?.window?.decorView?.findViewById(android.support.design.R.id.touch_outside)
        val bottomSheet: View? = dialog?.window?.decorView?.findViewById(android.support.design.R.id.design_bottom_sheet)
        var behavior: BottomSheetBehavior<*>?
        if (cancelable) {
            touchOutside?.setOnClickListener(CancelDialogClickListener(dialog!!))
            behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.isHideable = true
        } else {
            touchOutside?.setOnClickListener(null)
            behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.isHideable = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CommonUtils.EventLogger.logEvent("ydl_experts_detail_popupwindows_page","ydl_experts_detail_popupwindows_page_visit")
        jumpUrl = arguments?.getString(KEY_JUMP_URL).orEmpty()
        doctorId = arguments?.getString(KEY_DOCTOR_ID).orEmpty()
        shouldShow = arguments?.getBoolean(KEY_SHOULD_SHOW) ?: false
        uid = arguments?.getString(KEY_UID)
        fetchDialStatus(doctorId)
        webContent = view.findViewById(com.obtenia.webview.R.id.wv_content)
        webContent.progressbar.visibility = View.GONE
        closeIcon = view.findViewById(R.id.close_webview_Icon)
        titleText = view.findViewById(R.id.text_title)
        line = view.findViewById(R.id.line)
        titleBar = view.findViewById(R.id.rl_title)
        closeIcon.setOnClickListener {
            ClickTracker.onClick(it)
            dismiss()
        }
        setupWebView(webContent)
    }

    override fun onDestroy() {
        super.onDestroy()
        webContent.destroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (doctorId.isBlank().not()) {
            if (callLayout.visibility == View.VISIBLE) {
                fetchDialStatus(doctorId)
            }
        }
    }

    private var htmlLoadPending = true

    @SuppressLint("ClickableViewAccessibility")
    private fun setupWebView(web: ProgressWebView) {
        val isLogin = ModularServiceLocator.get(IUserService::class.java).isLogin()
        firstOrderImage.visibility = if (isLogin) View.GONE else View.VISIBLE

        web.settings.apply {
            this.javaScriptEnabled = true
            this.defaultTextEncodingName = "GBK"
            domStorageEnabled = true
            setAppCachePath(context?.cacheDir?.absolutePath.toString())
            this.setAllowFileAccessFromFileURLs(true)
            this.setAppCacheEnabled(true)
            this.allowFileAccess = true
            blockNetworkImage = false
        }
        web.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY

        jsHandler = WebServiceProvider.service.getJavascripHandler(requireActivity(), TellData())
        web.addJavascriptInterface(jsHandler, "javascriptHandler")
        loadJumpUrl()

        web.setOnTouchListener(ScrollTouchListener(web))
        web.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(webview: WebView, url: String?): Boolean {
                if (url.isNullOrBlank()) return false
                return handleUrlOverride(webview, url)
            }
        }
        web.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (newProgress == 100) {
                    //设置未读消息
                    loadJavascript(web, "setUnRead(${uid?.let { getUnreadCount(it) }})")
                }
                super.onProgressChanged(view, newProgress)
            }

            override fun onJsAlert(webView: WebView, s: String, s1: String, jsResult: JsResult): Boolean {
                return super.onJsAlert(webView, s, s1, jsResult)
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                titleText.text = title
            }

            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
            }

            override fun openFileChooser(valueCallback: ValueCallback<Uri>, acceptType: String, capture: String) {

            }

            fun openFileChooser(valueCallback: ValueCallback<*>, acceptType: String?) {}

            fun openFileChooser(valueCallback: ValueCallback<Uri>) {}
        }
    }

    private fun applySheetHeight(height: Int) {
        bottomSheetLayout?.layoutParams?.height = height
        bottomSheetLayout?.requestLayout()
    }

    private fun loadJumpUrl() {
        val url = UrlHelper.getSuffix(jumpUrl, jsHandler?.getParams())
        webContent.loadUrl(url)
    }

    private fun handleUrlOverride(webview: WebView, url: String): Boolean {
        return when {
            url.startsWith("weixin://") -> {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                } catch (e: Exception) {
                    ToastUtils.show("该手机没有安装微信")
                }
                true
            }
            url.startsWith("alipays://") || url.startsWith("alipay") -> try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                startActivity(intent)
                true
            } catch (e: Exception) {
                true
            }
            url.contains("wx.tenpay.com") -> {
                val extraCommand = Uri.parse(url).getQueryParameter("redirect_url")
                val uri = Uri.parse(extraCommand)
                val refer = uri.scheme + "://" + uri.host
                if (Build.VERSION.RELEASE == "4.4.3" || Build.VERSION.RELEASE == "4.4.4") {
                    if (htmlLoadPending) {
                        webview.loadDataWithBaseURL(refer, "<script>window.location.href=\"$url\";</script>", "text/html", "utf-8", null)
                        htmlLoadPending = false
                    }
                    false
                } else {
                    val extraHeaders = HashMap<String, String>(1)
                    extraHeaders["Referer"] = refer
                    webview.loadUrl(url, extraHeaders)
                    true
                }
            }
            url.contains("alipay") -> false
            else -> false
        }
    }

    private fun loadJavascript(view: ProgressWebView, method: String) {
        val sb = StringBuffer()
        sb.append("javascript:").append(method)
        view.post(LoadUrlRunnable(view, sb))
    }

    @SuppressLint("CheckResult")
    private fun fetchDialStatus(doctorId: String, startChat: Boolean = false) {
        if (doctorId.isBlank()) return
        if (doctorId == "0") return
        val api = ApiClient.create(ConfideHomeApi::class.java)
        api.getDialStatus(doctorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            handleDialStatus(response, startChat)
                        },
                        ErrorConsumer
                )
    }

    private fun handleDialStatus(response: ApiResponse<DialStatus>, startChat: Boolean) {
        if (response.code != "200") {
            val msg = response.msg
            if (msg.isNullOrEmpty().not()) {
                ToastUtils.show(msg)
            }
            return
        }
        callLayout.visibility = View.VISIBLE
        val data = response.data
        val status = data?.confideLine ?: 2
        when (status) {
            1 -> {
                callText.text = "立即拨打"
                timeText.visibility = View.GONE
                callIcon.visibility = View.VISIBLE
                callLayout.background = context?.getDrawable(R.drawable.confide_line_bg_1)
            }
            2 -> {
                callText.text = "已离线"
                timeText.visibility = View.VISIBLE
                callIcon.visibility = View.GONE
                timeText.text = "(点击邀请上线)"
                callLayout.background = context?.getDrawable(R.drawable.confide_line_bg_2)
                val doctorUid = uid
                if (startChat && doctorUid.isNullOrBlank().not()) {
                    ModularServiceLocator.get(IImService::class.java).startChat(requireActivity(), doctorUid!!, 0, 0)
                }
            }
            3 -> {
                callText.text = "通话中"
                timeText.visibility = View.VISIBLE
                callIcon.visibility = View.GONE
                timeText.text = "(点击留言)"
                callLayout.background = context?.getDrawable(R.drawable.confide_line_bg_3)
                if (startChat) {
                    ToastUtils.show("对方正在通话中，请稍后拨打")
                    val doctorUid = uid
                    if (doctorUid.isNullOrBlank().not()) {
                        ModularServiceLocator.get(IImService::class.java).startChat(requireActivity(), doctorUid!!, 0, 0)
                    }
                }
            }
            4 -> {
                callText.text = "继续倾诉"
                callIcon.visibility = View.VISIBLE
                callLayout.background = context?.getDrawable(R.drawable.confide_line_bg_1)
                val remainingTime = data?.remainingTime?.remainingTime
                if (remainingTime != null) {
                    timeText.visibility = View.VISIBLE
                    val text = TimeFormatter.format(remainingTime * 1000)
                    timeText.text = "(剩余$text)"
                }
            }
        }
    }

    fun getUnreadCount(uid: String): Int {
        if (uid.isBlank()) return 0
        return ARouter.getInstance().navigation(IImService::class.java).getUnReadByUid(uid)
    }

    fun onEvent(event: UserLoginEvent) {
        setupWebView(webContent)
    }

    fun onEvent(event: UserLogoutEvent) {
        setupWebView(webContent)
    }

    fun onEventMainThread(event: UpdateHeaderEvent) {
        updateHeaderState(event.doctorId, event.title, event.uid)
    }

    fun onEventMainThread(event: LayoutFlagsEvent) {
        val flags = event.flags
        applySheetHeight(DensityUtils.dpToPx(450f))
        titleBar.visibility = View.GONE
        behavior?.apply {
            isHideable = false
        }
        callLayout.visibility = if (flags and 1 == 1) View.VISIBLE else View.GONE
        changeLayout.visibility = if (flags and 2 == 2) View.VISIBLE else View.GONE
    }

    private fun updateHeaderState(doctorId: String, title: String, uid: String) {
        if (doctorId == "0") {
            changeLayout.visibility = View.GONE
            return
        }
        this.uid = uid
        titleText.text = title
        progressView.visibility = View.GONE
        changeTextLayout.visibility = View.VISIBLE
        this.doctorId = doctorId
        fetchDialStatus(doctorId)
        loadJavascript(webContent, "setUnRead(${getUnreadCount(uid)})")
    }

    companion object {
        private const val KEY_UID = "uid"
        private const val KEY_DOCTOR_ID = "doctor_id"
        private const val KEY_SHOULD_SHOW = "should_show"
        private const val KEY_JUMP_URL = "jumpUrl"
    }
}
