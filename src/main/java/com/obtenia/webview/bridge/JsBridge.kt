package com.obtenia.webview.bridge

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.obtenia.ydlcommon.bean.ShareData

/**
 * The bridge a page calls as window.ydlNative.postMessage(json): each call is parsed into a
 * JsMessage and handed to the listener on the main thread.
 */
open class JsBridge(var listener: MessageListener?) {

    interface MessageListener {
        fun onMessage(bridge: JsBridge, message: JsMessage)
    }

    /**
     * A message of the page: the method it asks for, the JavaScript function to call back, and the
     * fields the methods read.
     */
    class JsMessage {
        var method: String? = null
        var callback: String? = null
        var id: Int = 0
        var url: String? = null
        var title: String? = null
        var share: ShareData? = null
        var dot_flag: Boolean = false
        var test_items_id: Int = 0
        var testResultId: Int? = 0
        var user_url: String? = null
        var doc_url: String? = null
        var dsmId: Int = 0
        var toUid: String? = null
        var weixin: String? = null
        var course_id: String? = null
        var coursePlayUrl: String? = null
        var mediaType: Int = 0
        var phoneNumber: String? = null
        var sourceUrl: String? = null
        var payId: String? = null
        var money: String? = null
        var price: Float = 0f
        var couponMoney: String? = null
        var orderId: String? = null
        var goodsId: String? = null
        var succ: String? = null
        var switch: Int = 0
        var switchStatus: Int = 0
        var selectTab: Int = 0
        var schedule_id: String? = null
        var schedule_time: String? = null
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    @JavascriptInterface
    fun postMessage(json: String?) {
        val message = parse(json) ?: return
        mainHandler.post { listener?.onMessage(this, message) }
    }

    companion object {
        /** The name the bridge is added to a web view under. */
        const val NAME = "ydlNative"

        @JvmStatic
        fun parse(json: String?): JsMessage? {
            if (json.isNullOrEmpty()) {
                return null
            }
            return try {
                Gson().fromJson(json, JsMessage::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
        }
    }
}
