package com.obtenia.vestframework.modular.service

import android.app.Activity
import android.content.Context
import com.obtenia.vestframework.modular.service.h5bridge.JsBridgeHandler
import com.obtenia.vestframework.modular.service.h5bridge.JsCommandHandler
import com.obtenia.webview.IWebService
import com.obtenia.webview.JsHandler
import com.obtenia.webview.NewH5Activity
import com.obtenia.webview.TellData
import com.obtenia.webview.bridge.JsBridge

/**
 * The web service the router table registers at /web/webservice: a page of the H5 screen sends its
 * commands through the JsCommandHandler it hands out ("javascriptHandler") and its messages through
 * JsBridge ("ydlNative"); one JsBridgeHandler of that screen carries both out.
 */
class WebServiceImpl : IWebService {

    override fun init(context: Context?) {
    }

    override fun getJavascripHandler(activity: Activity, tellData: TellData): JsHandler {
        val listener = JsBridgeHandler(activity)
        (activity as? NewH5Activity)?.webView?.addJavascriptInterface(JsBridge(listener), JsBridge.NAME)
        return JsCommandHandler(listener)
    }
}
