package com.obtenia.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.obtenia.webview.bridge.JsBridge
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.bean.ShareData
import com.obtenia.ydlcommon.view.dialog.YDLShareDialog
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import de.greenrobot.event.EventBus

/**
 * The screen that shows an H5 page: a title bar (back, title, right-hand share button) over a
 * ProgressWebView. It opens from [start] with H5Params, or from the routes /h5/h5 and /new_h5/h5 with
 * "routerParam", the H5Params as JSON ({"url": "..."}); with no address it closes. The page talks to
 * the app through the web service's JavaScript handler ("javascriptHandler"). Pages that send the
 * user to sign in or pay leave a callbackUrl, which is opened once the user has signed in or is back
 * on this screen.
 */
class NewH5Activity : BaseActivity() {

    lateinit var webView: ProgressWebView
    private lateinit var titleView: TextView
    private lateinit var backView: ImageView
    private lateinit var rightView: ImageView
    private var titleBar: View? = null

    lateinit var params: H5Params
        private set

    private var jsHandler: JsHandler? = null

    /** The last address given to [loadPage], and the same address with the handler's parameters. */
    private var loadedBase: String? = null
    private var loadedUrl: String? = null

    /**
     * The address to open once the user has signed in or comes back from a payment.
     */
    @JvmField
    var callbackUrl: String? = null

    /**
     * What the page reported with updateSwitch; 1 asks for a reload whenever the screen comes back
     * to the front.
     */
    var pageStatus: Int = 0
        private set

    private var paused = false

    override fun layoutResId(): Int = R.layout.webview_activity_h5

    override fun initDataAndEvent() {
        params = (intent.getSerializableExtra(EXTRA_PARAMS) as? H5Params) ?: routerParams() ?: H5Params(intent.getStringExtra(EXTRA_URL), null)

        titleBar = findViewById(R.id.webview_title_bar)
        titleView = findViewById(R.id.webview_title)
        backView = findViewById(R.id.webview_back)
        rightView = findViewById(R.id.webview_right)
        webView = findViewById(R.id.wv_content)

        titleView.text = params.title ?: ""
        titleBar?.visibility = if (params.isFullScreen) View.GONE else View.VISIBLE
        backView.setOnClickListener { onBackPressed() }
        rightView.setOnClickListener { share(params.shareData) }
        if (params.shareData != null || params.isShowMenu) showRightButton() else hideRightButton()

        setupWebView()
        EventBus.getDefault().register(this)
        if (params.url.isNullOrEmpty()) {
            finish()
            return
        }
        loadPage(params.url)
    }

    /** The H5Params of a route's "routerParam" JSON; null when there is none or it can't be read. */
    private fun routerParams(): H5Params? {
        val json = intent.getSerializableExtra(EXTRA_ROUTER_PARAM) as? String ?: return null
        return try {
            Gson().fromJson(json, H5Params::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    private fun setupWebView() {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        jsHandler = try {
            WebServiceProvider.service.getJavascripHandler(this, TellData())
        } catch (e: RuntimeException) {
            null
        }
        jsHandler?.let { webView.addJavascriptInterface(it, "javascriptHandler") }
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
                    return false
                }
                // Other schemes (tel:, app deep links) go to whatever app handles them.
                return try {
                    startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)))
                    true
                } catch (e: android.content.ActivityNotFoundException) {
                    true
                }
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                if (TextUtils.isEmpty(params.title)) {
                    val pageTitle = view.title
                    if (!TextUtils.isEmpty(pageTitle) && pageTitle != url) {
                        titleView.text = pageTitle
                    }
                }
            }
        }
    }

    /** Loads an address with the handler's parameters appended to its query. */
    private fun loadPage(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        val full = withParams(url, jsHandler?.getParams())
        loadedBase = url
        loadedUrl = full
        webView.loadUrl(full)
    }

    /**
     * A message the page sends to this screen: a new title, the share data of the page (which shows
     * the share button), or an address to open in place.
     */
    fun handleMessage(message: JsBridge.JsMessage) {
        if (!TextUtils.isEmpty(message.title)) {
            titleView.text = message.title
        }
        if (message.share != null) {
            params.shareData = message.share
            showRightButton()
        }
        if (!TextUtils.isEmpty(message.url)) {
            loadPage(message.url)
        }
    }

    /** Shares what the page's message names, or the page itself when it names nothing. */
    fun handleShare(message: JsBridge.JsMessage) {
        share(message.share ?: params.shareData)
    }

    /** The app's share board for [shareData], or for the page itself. */
    private fun share(shareData: ShareData?) {
        val data = shareData ?: ShareData(webView.url, titleView.text.toString(), null, null)
        val link = data.share_url ?: data.url ?: webView.url ?: params.url
        YDLShareDialog.createShare(this, data.title ?: titleView.text.toString(), link, data.desc, data.cover)
                .show(fragmentManager, "share")
    }

    /** Runs a piece of JavaScript in the page. */
    fun evaluateJs(js: String) {
        val script = if (js.startsWith("javascript:")) js.substring("javascript:".length) else js
        webView.evaluateJavascript(script, null)
    }

    fun showRightButton() {
        rightView.visibility = View.VISIBLE
    }

    fun hideRightButton() {
        rightView.visibility = View.GONE
    }

    /** The page's history back, or the screen closed when it has none. */
    fun goBack() {
        if (webView.canGoBack()) webView.goBack() else finish()
    }

    fun showProgress() {
        showProgressDialog()
    }

    fun hideProgress() {
        dismissProgressDialog()
    }

    fun reload() {
        webView.reload()
    }

    /** Opens the page again from its address, with fresh parameters. */
    fun refreshPage() {
        val current = webView.url
        loadPage(if (current != null && current == loadedUrl) loadedBase else current ?: params.url)
    }

    fun setPageStatus(status: Int) {
        pageStatus = status
    }

    /** Called through the event bus once the user has signed in. */
    fun onEvent(event: LoginSuccessEvent) {
        openCallbackUrl()
    }

    private fun openCallbackUrl(): Boolean {
        val url = callbackUrl
        if (url.isNullOrEmpty()) {
            return false
        }
        callbackUrl = null
        loadPage(url)
        return true
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        if (paused) {
            paused = false
            // Back from another screen (payment, sign-in): go on to the page left for afterwards,
            // or reload when the page asked for it.
            if (!openCallbackUrl() && pageStatus == 1) {
                reload()
            }
        }
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
            return
        }
        if (params.backLimit == H5Params.BackLimit.NEW_USER_PAGE) {
            ARouter.getInstance().build("/main/main").navigation(this)
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_PARAMS = "h5Params"
        const val EXTRA_URL = "url"
        const val EXTRA_ROUTER_PARAM = "routerParam"

        @JvmStatic
        fun start(context: Context, params: H5Params) {
            val intent = Intent(context, NewH5Activity::class.java)
            intent.putExtra(EXTRA_PARAMS, params)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /** Appends "a=1&b=2" to the address's query. */
        @JvmStatic
        fun withParams(url: String, query: String?): String {
            if (query.isNullOrEmpty()) {
                return url
            }
            val hash = url.indexOf('#')
            val base = if (hash >= 0) url.substring(0, hash) else url
            val fragment = if (hash >= 0) url.substring(hash) else ""
            val joiner = when {
                !base.contains('?') -> "?"
                base.endsWith("?") || base.endsWith("&") -> ""
                else -> "&"
            }
            return base + joiner + query + fragment
        }
    }
}
