/*
 * Reads an H5Params extra and an optional TellData extra, builds its views in code and loads the
 * url. If the url is empty it finishes at once. Commands arrive on a WebView thread through
 * JsBridge, are parsed with Gson and posted to the main thread. There they are dropped if the
 * screen is finishing or the current page's origin differs from the start url's; otherwise
 * dispatch maps the name to a listener method. The listener comes from the router in onCreate and
 * may be null, in which case every command is ignored. The screen registers with ActivityManager
 * in onCreate and unregisters in onDestroy.
 */
package com.welreno.ydlcommon.h5

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.google.gson.Gson
import com.welreno.ydlcommon.ActivityManager
import com.welreno.ydlcommon.h5.H5JsBean.H5JsCmd
import com.welreno.ydlcommon.router.YdlCommonRouterManager

/**
 * The base library's H5 screen: a title bar with back, a progress bar and the page in a
 * WebView under pull-to-refresh. The page's JS commands ({"cmd", "params"} JSON given to
 * window.ydlNative.postMessage) go to the hosting app's WebViewClientClickListener, one method
 * per command; commands it has no method for go to its ydlNative.
 */
open class NewH5Activity : AppCompatActivity() {

    companion object {
        /**
         * These are the intent extra keys. JS_INTERFACE is also the window property the page
         * calls, and it is removed under that same name in onDestroy.
         */
        const val EXTRA_PARAMS = "h5_params"
        const val EXTRA_TELL_DATA = "tell_data"
        const val JS_INTERFACE = "ydlNative"

        @JvmStatic
        fun start(context: Context?, params: H5Params) {
            if (context == null) return
            val intent = Intent(context, NewH5Activity::class.java).putExtra(EXTRA_PARAMS, params)
            // A context that is not an Activity, such as the application, has no task to start
            // into, so it needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun start(context: Context?, params: H5Params, tellData: TellData) {
            if (context == null) return
            val intent = Intent(context, NewH5Activity::class.java)
                    .putExtra(EXTRA_PARAMS, params)
                    .putExtra(EXTRA_TELL_DATA, tellData)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Set in buildContent, so it must not be read before setContentView runs in onCreate.
     */
    lateinit var webView: WebView
        private set
    private lateinit var titleView: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var refreshLayout: SwipeRefreshLayout
    private var params: H5Params? = null
    private var listener: WebViewClientClickListener? = null
    /**
     * JavascriptInterface methods run on a background thread. This main-looper handler moves
     * command handling onto the UI thread, where views and WebView methods must be touched.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with removeStack in onDestroy, so ActivityManager sees this screen as open from
        // its creation.
        ActivityManager.getInstance().addStack(this)
        supportActionBar?.hide()
        params = intent.getSerializableExtra(EXTRA_PARAMS) as? H5Params
        // A missing tell-data extra becomes a default TellData, so the router is always given one.
        val tellData = intent.getSerializableExtra(EXTRA_TELL_DATA) as? TellData ?: TellData()
        // buildContent assigns titleView, progressBar, refreshLayout and webView, so it must run
        // before any of them is used below.
        setContentView(buildContent())
        titleView.text = params?.title ?: ""

        // If the router lookup throws IllegalStateException, listener stays null and dispatch
        // drops every command.
        listener = try {
            YdlCommonRouterManager.getYdlCommonRoute().getH5WebListener(this, tellData)
        } catch (e: IllegalStateException) {
            null
        }

        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Every page this WebView loads gets window.ydlNative. The origin check in postMessage
        // decides whose commands are dispatched.
        webView.addJavascriptInterface(JsBridge(), JS_INTERFACE)
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Stops the pull-to-refresh spinner each time a page load finishes.
                refreshLayout.isRefreshing = false
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                progressBar.progress = newProgress
                // The bar hides at 100 and shows again when a later load reports less, for example
                // after a pull reload.
                progressBar.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                // The page's own title replaces the bar text only when showUrlTitle is not false
                // (null params count as allowed) and no title was passed in. A passed title is
                // never replaced.
                if (params?.showUrlTitle != false && TextUtils.isEmpty(params?.title) && !TextUtils.isEmpty(title)) titleView.text = title
            }
        }
        // A pull reloads the current page, not the start url, and onPageFinished stops the
        // spinner.
        refreshLayout.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener { webView.reload() })
        val url = params?.url
        // An empty or missing url leaves nothing to show, so the screen closes; all the setup
        // above has already run.
        if (url.isNullOrEmpty()) finish() else webView.loadUrl(url)
    }

    private fun buildContent(): View {
        val density = resources.displayMetrics.density
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.WHITE)

        val bar = LinearLayout(this)
        bar.orientation = LinearLayout.HORIZONTAL
        bar.gravity = Gravity.CENTER_VERTICAL
        val back = TextView(this).apply {
            text = "‹"
            textSize = 26f
            gravity = Gravity.CENTER
            setOnClickListener { onBackPressed() }
        }
        bar.addView(back, LinearLayout.LayoutParams((48 * density).toInt(), ViewGroup.LayoutParams.MATCH_PARENT))
        titleView = TextView(this).apply {
            textSize = 17f
            gravity = Gravity.CENTER
            maxLines = 1
        }
        bar.addView(titleView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        // An empty 48dp view balances the back button, so the weighted title stays centred in the
        // bar.
        bar.addView(View(this), LinearLayout.LayoutParams((48 * density).toInt(), 1))
        root.addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (48 * density).toInt()))

        // The horizontal style is passed as defStyleAttr. A max of 100 matches the 0 to 100
        // progress that WebChromeClient reports.
        progressBar = ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
        root.addView(progressBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (3 * density).toInt()))

        refreshLayout = SwipeRefreshLayout(this)
        webView = WebView(this)
        refreshLayout.addView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Pull-to-refresh stays off until the page sends switchDownRefresh with switch true.
        refreshLayout.isEnabled = false
        // Height 0 with weight 1 gives the WebView all the space below the 48dp bar and the 3dp
        // progress line.
        root.addView(refreshLayout, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        return root
    }

    /** Turns the page's pull-to-refresh on or off (command switchDownRefresh). */
    fun hasShowDownRefresh(show: Boolean) {
        refreshLayout.isEnabled = show
        // Disabling the layout alone does not stop a spinner that is already running, so it is
        // stopped here.
        if (!show) refreshLayout.isRefreshing = false
    }

    /** The share data of the page, if it can be shared. */
    fun getH5Params(): H5Params? = params

    /** Hands one JS command to the listener, on the main thread. */
    fun dispatch(cmd: H5JsCmd) {
        // Without a listener, every command is dropped.
        val l = listener ?: return
        // A command without params gets an empty Params, so handlers read defaults (0, false,
        // null) instead of getting a null object.
        val p = cmd.params ?: H5JsCmd.Params()
        // Names must match exactly, case included. Most commands pass the whole Params, some pass
        // selected fields (chat gets id, toUid, canTalk and accessToken) and some pass nothing. An
        // unknown or null cmd goes to ydlNative with the raw command.
        when (cmd.cmd) {
            "payCourse" -> l.payCourse(p)
            "switchDownRefresh" -> l.switchDownRefresh(p)
            "sendInfo" -> l.sendInfo(p)
            "pay" -> l.pay(p)
            "payReceipt" -> l.payReceipt(p)
            "payTest" -> l.payTest(p)
            "viewTestResult" -> l.viewTestResult(p)
            "feedBack" -> l.feedBack()
            "phoneCall" -> l.phoneCall()
            "invite" -> l.invite(p)
            "sendTrend" -> l.sendTrend()
            "expertProduct" -> l.expertProduct(p)
            "balance" -> l.balance(p)
            "contactYi" -> l.contactYi()
            "chat" -> l.chat(p.id, p.toUid, p.canTalk, p.accessToken)
            "chatTeam" -> l.chatTeam(p.tid, p.doctorId)
            "sendResultTrend" -> l.sendResultTrend(p.cover, p.title, p.purl, p.share_url)
            "order" -> l.order(p)
            "toOrderCt" -> l.toOrderCt(p)
            "tryCourse" -> l.tryCourse(p)
            "courseComment" -> l.courseComment(p)
            "showDocList" -> l.showDocList(p)
            "listenAgora" -> l.listenAgora(p)
            "tel" -> l.tel(p)
            "openArticle" -> l.openArticle()
            "jumpLogin" -> l.jumpLogin()
            "searchList" -> l.searchList(p)
            "openMember" -> l.openMember(p.uid)
            "courseList" -> l.courseList()
            "detailSub" -> l.detailSub(p)
            "goWechat" -> l.goWechat()
            "searchServiceDoc" -> l.searchServiceDoc(p.cateId)
            "copyWechat" -> l.copyWechat(p)
            "goodExpert" -> l.goodExpert()
            "openH5" -> l.openH5(p)
            "listenOrderDetail" -> l.listenOrderDetail(p)
            "voiceBroadcast" -> l.voiceBroadcast(p)
            "openFmList" -> l.openFmList()
            "openOrderDetail" -> l.openOrderDetail(p)
            "onOrderByApp" -> l.onOrderByApp(p)
            "openAgreement" -> l.openAgreement(p)
            "openFmDetail" -> l.openFmDetail(p.id)
            "sendSubscriptionTimeMessage" -> l.sendSubscriptionTimeMessage(p.to_uid)
            "visitEval" -> l.visitEval(p)
            "openTopicDetail" -> l.openTopicDetail(p.topic_id)
            "activeDetail" -> l.activeDetail(p.active_id)
            "openTest" -> l.openTest(p)
            "openExpertsHome" -> l.openExpertsHome(p)
            "orderSetTime" -> l.orderSetTime(p)
            "openTestList" -> l.openTestList()
            "listenTel" -> l.listenTel(p)
            "playCourse" -> l.playCourse(p, p.playType)
            "chatSchedule" -> l.chatSchedule(p)
            "recharge" -> l.recharge()
            "modifyEval" -> l.modifyEval(p)
            "openTestDetail" -> l.openTestDetail(p)
            "shareAction" -> l.shareAction(p)
            else -> l.ydlNative(cmd)
        }
    }

    /**
     * An inner class, so it can reach this screen's mainHandler, webView and params.
     */
    private inner class JsBridge {
        @JavascriptInterface
        fun postMessage(json: String?) {
            // Empty messages and JSON that Gson cannot parse are dropped without notice. Gson can
            // also return null, for example for the text null, and the elvis return covers that.
            if (json.isNullOrEmpty()) return
            val cmd = try {
                Gson().fromJson(json, H5JsCmd::class.java)
            } catch (e: Exception) {
                null
            } ?: return
            // Both checks run on the main thread at dispatch time, because webView.url must be
            // read there. If the page has moved off the start origin after posting, its command is
            // dropped.
            mainHandler.post { if (!isFinishing && isStartOrigin(webView.url)) dispatch(cmd) }
        }
    }

    /** Whether the given page url has the same scheme, host and port as the url this screen opened. */
    private fun isStartOrigin(url: String?): Boolean {
        // A null page url or a null start url means no match.
        val page = Uri.parse(url ?: return false)
        val start = Uri.parse(params?.url ?: return false)
        // Only scheme, host and port are compared, so pages with different paths on one origin
        // match. A scheme change fails the check, and so does an explicit port against none, since
        // getPort returns -1 when the url names no port. Two null hosts count as equal.
        return page.scheme.equals(start.scheme, ignoreCase = true) &&
                page.host.equals(start.host, ignoreCase = true) &&
                page.port == start.port
    }

    override fun onBackPressed() {
        // Unless controlBack is set, back walks the page history first and leaves the screen only
        // when no history is left.
        if (params?.controlBack != true && webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        ActivityManager.getInstance().removeStack(this)
        // webView exists here even when onCreate finished early on an empty url, because
        // buildContent ran before that finish. The bridge is detached before the WebView is
        // destroyed.
        webView.removeJavascriptInterface(JS_INTERFACE)
        webView.destroy()
        super.onDestroy()
    }
}
