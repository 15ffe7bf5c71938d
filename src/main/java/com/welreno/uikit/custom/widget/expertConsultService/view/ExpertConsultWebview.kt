/*
 * Wraps a ProgressWebView that shows a doctor's product chat page, inside a RelativeLayout sized
 * to the screen width. The constructor inflates the layout and configures the web view, and
 * setData later builds the page URL from the doctor, category and product ids and loads it. Each
 * load appends parameters taken from a JavaScript handler provided by WebServiceManager, and that
 * handler is also exposed to page scripts. Navigation goes through handleUrl, which hands
 * payment-app schemes to the system.
 */
package com.welreno.uikit.custom.widget.expertConsultService.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.obtenia.util.UrlHelper as UrlUtils
import com.obtenia.webview.ProgressWebView
import com.obtenia.webview.TellData
import com.obtenia.webview.WebServiceManager
import com.obtenia.ydlcommon.base.config.ServerConfig
import com.welreno.common.tools.ScreenUtils
import com.welreno.common.tools.ToastUtils
import com.welreno.im.R
import com.welreno.uikit.custom.http.response.ProductResponse
import java.util.HashMap

class ExpertConsultWebview(context: Context, private val doctorID: String) : RelativeLayout(context) {

    private var counter = 0
    private lateinit var wv_content: ProgressWebView
    private var chatUrl: String = ""
    private var productBean: ProductResponse.ProductBean? = null
    /**
     * setupWebView and setData cast this to Activity, so the view must be created with an Activity
     * context.
     */
    private var mContext: Context? = context

    init {
        initWebView()
    }


    /**
     * Returns true when the URL was handled here and false to let the WebView load it. Payment-app
     * schemes are opened with an ACTION_VIEW intent and always return true, even when no app can
     * open them.
     */
    private fun handleUrl(view: WebView, url: String): Boolean {
        if (url.startsWith("weixin://")) {//微信支付
            try {
                mContext?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: Exception) {
                ToastUtils.show("该手机没有安装微信")

            }
            return true
        } else if (url.startsWith("alipays://") || url.startsWith("alipay")) { //阿里支付
            try {
                mContext?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: Exception) {

            }
            return true
        } else {
            if (url.contains("wx.tenpay.com")) { //微信H5支付
                val originalUrl = Uri.parse(url)
                val redirectUrl = Uri.parse(originalUrl.getQueryParameter("redirect_url"))
                val cancel_url = redirectUrl.scheme + "://" + redirectUrl.host
                // On Android 4.4.3 and 4.4.4 the WebView loads the page itself without the header.
                // On other versions the page is reloaded here with the Referer and reported as
                // handled.
                return if ("4.4.3" == Build.VERSION.RELEASE || "4.4.4" == Build.VERSION.RELEASE) {
                    false
                } else {
                    val extraHeaders = HashMap<String, String>(1)
                    extraHeaders["Referer"] = cancel_url
                    view.loadUrl(url, extraHeaders)
                    true
                }
            } else if (url.contains("alipay")) {// 交给 WebView 自行加载
                return false
            }
        }
        if (Uri.parse(url).host != Uri.parse(ServerConfig.instance.baseUrl).host) {
            try {
                mContext?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: Exception) {
            }
            return true
        }
        return false
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun initWebView() {
        val screenW = ScreenUtils.getScreenWidth(mContext)
        val layoutParams = RelativeLayout.LayoutParams(screenW, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        this.layoutParams = layoutParams
        // Passing this as root attaches the layout to this view, so the lookup below searches
        // inside it.
        val view = View.inflate(mContext, R.layout.im_expert_consult_webview_view, this)
        wv_content = view.findViewById<ProgressWebView>(R.id.wv_content)
        setupWebView(wv_content, doctorID)
    }

    fun setupWebView(wv_content: ProgressWebView, doctorID: String) {
        wv_content.settings!!.apply {
            javaScriptEnabled = true
            setDefaultTextEncodingName("GBK")
            domStorageEnabled = true
            setAppCachePath(mContext?.cacheDir?.absolutePath.toString())// 设置cach缓存路径
            setAllowFileAccessFromFileURLs(false)
            setAppCacheEnabled(true)// 启用Application caches缓存
            allowFileAccess = false
            blockNetworkImage = false
        }
        wv_content.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY)
        val webservice = WebServiceManager.instance.webService
        val tellData = TellData()
        val javascripHandler = webservice.getJavascripHandler(mContext as Activity, tellData)
        wv_content.addJavascriptInterface(javascripHandler, "javascriptHandler")// 4.2版本以上需要增加注解@JavascriptInterface
        // During construction this runs before setData, so it loads whatever chatUrl holds at that
        // point, and setData then reloads the page with the product URL.
        wv_content.loadUrl(UrlUtils.getSuffix(chatUrl, javascripHandler.getParams()))
        wv_content.setWebViewClient(object : WebViewClient() {

            override fun shouldOverrideUrlLoading(webview: WebView, url: String?): Boolean {
                // Any other URL goes through handleUrl, and a true result stops the WebView's own
                // load.
                return if (url.isNullOrBlank()) { //如果h5给一个空链接 不处理
                    false
                } else handleUrl(webview, url)
            }

        })
        wv_content.setWebChromeClient(ChromeClient())
    }

   class ChromeClient : WebChromeClient() {

        fun handleFileChooserWithType(valueCallback: ValueCallback<*>, acceptType: String?) {

        }

        fun handleFileChooser(valueCallback: ValueCallback<Uri>) {

        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
        }

        override fun onJsAlert(webView: WebView, url: String, message: String, jsResult: JsResult): Boolean {
            return super.onJsAlert(webView, url, message, jsResult)
        }

       override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
           return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
       }

       override fun openFileChooser(valueCallback: ValueCallback<Uri>, acceptType: String, capture: String) {
       }
   }

    /**
     * Relies on wv_content having been set in init. Rebuilds chatUrl from baseUrl with doctorId,
     * cateId and productId as query values, then loads it with a new handler's parameters
     * appended.
     */
    fun setData(productBean: ProductResponse.ProductBean) {
        this.productBean = productBean
        val baseUrl = ServerConfig.instance.baseUrl
        val cateId = productBean.getcatenewId()
        val productId = productBean.productDto.id
        chatUrl = "${baseUrl}wb/product/chat/template?doctorId=$doctorID&cateId=$cateId" + "&productId=$productId"
        val webservice = WebServiceManager.instance.webService
        val tellData = TellData()
        val javascripHandler = webservice.getJavascripHandler(mContext as Activity, tellData)
        val urlSuffix = UrlUtils.getSuffix(chatUrl, javascripHandler.getParams())
        wv_content.loadUrl(urlSuffix)
    }
}
