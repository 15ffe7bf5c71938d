package com.obtenia.vestframework.modular.service

import android.app.Activity
import android.content.Context
import android.view.View
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.obtenia.webview.BaseJsBridge
import com.obtenia.webview.IWebService
import com.obtenia.webview.JsHandler
import com.obtenia.webview.TellData

/**
 * The web service the router table registers at /web/webservice: gives each page a JavaScript
 * handler that hands the page the listener data it was opened with and lets it close its screen.
 */
class WebServiceImpl : IWebService {

    override fun init(context: Context?) {
    }

    override fun getJavascripHandler(activity: Activity, tellData: TellData): JsHandler {
        return PageJsHandler(activity, tellData)
    }

    /**
     * The handler a page calls as window.javascriptHandler.
     */
    class PageJsHandler(private val activity: Activity, private val tellData: TellData) : BaseJsBridge() {

        override val onClickListener: View.OnClickListener?
            get() = View.OnClickListener { activity.finish() }

        /** The listener the page is about, in JSON. */
        @JavascriptInterface
        fun getTellData(): String {
            return Gson().toJson(tellData)
        }

        @JavascriptInterface
        fun closePage() {
            activity.runOnUiThread { activity.finish() }
        }
    }
}
