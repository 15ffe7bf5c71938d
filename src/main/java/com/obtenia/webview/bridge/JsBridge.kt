package com.obtenia.webview.bridge

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.obtenia.ydlcommon.bean.ShareData

/**
 * The bridge a page calls as window.ydlNative.postMessage(json): each call is parsed into a
 * JsMessage and, on the main thread, runs the method of the listener's interfaces that the message's
 * "method" names, with the message (or this bridge, or nothing) as its argument; a message that names
 * no method goes to onEmptyMessage.
 */
open class JsBridge(var listener: Any?) {

    /**
     * A message of the page, and the parameters of a command (JsData.Cmd): the method it asks for,
     * the JavaScript function to call back, and the fields the methods read.
     */
    class JsMessage {
        var method: String? = null
        var callback: String? = null
        var id: Int = 0
        var uid: Int = 0
        var isFromQingShu: Int = 0
        var tid: String? = null
        var doctor_id: String? = null
        var cate_id: String? = null
        var callBack: String? = null
        var replay_url: String? = null
        var roomid: String? = null
        var roomname: String? = null
        var start_time: String? = null
        var isShowTitleBar: Boolean = true
        var selfPageType: Int = 0
        var imageBase64: String? = null
        /** The kind of call a confide page dials (1: by phone) and the way it goes. */
        var type: Int = 1
        var callType: String? = null
        var url: String? = null
        var title: String? = null
        var share: ShareData? = null
        var dot_flag: Boolean = false
        var test_items_id: Int = 0
        var testResultId: Int? = 0
        var user_url: String? = null
        var doc_url: String? = null
        var dsmId: Int = 0
        var toUid: Int = 0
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
        mainHandler.post { dispatch(message) }
    }

    fun dispatch(message: JsMessage) {
        val target = listener ?: return
        val name = if (message.method.isNullOrEmpty()) "onEmptyMessage" else message.method
        for (method in target.javaClass.interfaces.flatMap { it.methods.asList() }) {
            if (method.name != name || method.parameterTypes.size > 1) continue
            when (method.parameterTypes.firstOrNull()) {
                null -> method.invoke(target)
                JsMessage::class.java -> method.invoke(target, message)
                JsBridge::class.java -> method.invoke(target, this)
                else -> continue
            }
            return
        }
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
