/*
 * Receives command strings that page JavaScript sends to the app and turns them into calls on a
 * JsActionListener. sendDataToOC first offers the raw string to JsModuleManager and then to
 * UrlRouter. Only when neither takes it is the string parsed as JsData, whose url prefix and cmd
 * action name choose between login, article, chat and the long action table in dispatchAction.
 * getUriAppendSuffix builds a query fragment for the WebView address from the configured theme.
 * Each of the three overridable entry points first asks the Robust PatchProxy, through the shared
 * changeQuickRedirect field, whether a patch handles the call, and returns early when it does.
 */
package com.obtenia.vestframework.modular.service.h5bridge

import android.view.View
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.obtenia.js_module.manager.JsModuleManager
import com.obtenia.vestframework.base.ConfigLoader
import com.obtenia.vestframework.functions.UserInfoHolder
import com.obtenia.webview.BaseJsBridge
import com.obtenia.webview.JsData
import com.obtenia.ydlcommon.modular.ServiceLocator
import com.obtenia.ydlcommon.utils.ToastHelper
import com.welreno.common.tools.LogUtils
import com.welreno.user.api.service.IUserService

/**
 * 负责 JS 交给 Java 处理的事情
 */
open class JsCommandHandler(listener: JsActionListener): BaseJsBridge() {
    /**
     * JS指令执行监听
     */
    var listener: JsActionListener? = listener

    /**
     * Page JavaScript can call this through the bridge object. Android runs such calls on a
     * WebView background thread, not on the main thread.
     */
    @JavascriptInterface
    fun sendDataToOC(params: String) {
        // When the patch proxy reports isSupported, the patched code has already handled the call,
        // so this body is skipped.
        if (PatchProxy.proxy(arrayOf<Any>(params), this, changeQuickRedirect, false, 7528, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        LogUtils.i("js", params)
        LogUtils.logEvent("sendDataToOC")

        // The order matters. A string accepted by the module manager or by the router is consumed
        // there and never reaches JSON parsing below.
        if(JsModuleManager().handle(params))
            return
        if(com.obtenia.ydl_router.manager.UrlRouter.router(params))
            return

        // Malformed JSON is logged and dropped. A parse that yields null also ends the call
        // through the elvis return.
        val jsData = try {
            Gson().fromJson(params, JsData::class.java)
        } catch (e: Exception) {
            LogUtils.i("js", "parse failed: ${e.message}")
            null
        } ?: return
        val actionName = jsData.cmd?.action_name
        if(actionName != null) {
            // Any action name with the prefix "login" goes to listener.login, whatever the url is.
            // For example, both "login" and "loginByPhone" match.
            if(actionName.startsWith("login")) {
                listener?.login(jsData.cmd?.params)
                return
            }
        }
        // The "http" prefix also covers "https". If toUid is exactly 0 and cmd and params exist,
        // the article is opened. Otherwise a chat starts, with toUid falling back to 0. Example:
        // params {"toUid":42} gives startChat(myUid, 42, 0, token, isFromQingShu or 0).
        if(jsData.url?.startsWith("http") == true) {
            if(jsData.cmd != null && jsData.cmd?.params != null && jsData.cmd!!.params!!.toUid == 0) {
                listener?.openArticle(jsData.cmd?.params)
            } else {
                // The sender uid and token come from IUserService, and 0 is used when no user is
                // known. Any exception from the lookup or the uid conversion is logged, and no
                // chat is started.
                try {
                    listener?.startChat(ServiceLocator.getService(IUserService::class.java).userInfo?.uid?.toInt() ?: 0, jsData.cmd?.params?.toUid?:0 ,0,
                            ServiceLocator.getService(IUserService::class.java).userInfo?.accessToken, jsData.cmd?.params?.isFromQingShu?:0)
                } catch (e: Exception) {
                    LogUtils.i("js", "startChat failed: ${e.message}")
                }
            }
        } else if(jsData.url?.startsWith("ydl_app") == true){
            // For "ydl_app" urls the listener first sees the whole cmd, and then the same data is
            // routed by action name. A null url, or one matching neither prefix, is ignored.
            listener?.onYdlAppCmd(jsData.cmd)
            dispatchAction(jsData)
        }
    }

    /**
     * Returns a new click listener that does nothing each time the property is read.
     */
    override val onClickListener: View.OnClickListener?
        get() = View.OnClickListener { }

    /**
     * 公共的跳转业务的走这里
     */
    fun dispatchAction(jsData: JsData) {
        // Uses the same patch hook as sendDataToOC, so a patch can replace all action routing.
        if (PatchProxy.proxy(arrayOf<Any>(jsData), this, changeQuickRedirect, false, 7529, arrayOf<Class<*>>(JsData::class.java), Void.TYPE).isSupported) {
            return
        }
        LogUtils.logEvent("jumpAction")
        // Without a cmd there is nothing to route. Action names are matched exactly and with case,
        // and any unknown name falls into the empty else branch.
        val cmd = jsData.cmd ?: return
        // Most branches pass the raw params object to the listener, so reading the individual
        // fields is left to each listener method.
        when (cmd.action_name) {
            "gowechat" -> listener?.goWechat()
            "onorder_by_app" -> listener?.orderByApp(jsData.cmd?.params)
            "active_send_share" -> {
                // A share command with no share block does nothing. Otherwise its four fields are
                // passed on unchanged.
                val share = jsData.cmd?.params?.share ?: return
                val cover = share.cover
                val title = share.title
                val url = share.url
                val share_url = share.share_url
                listener?.shareAction(cover, title, url, share_url)
            }
            "active_send" -> listener?.activeSend()
            "article" -> listener?.openArticle(jsData.cmd?.params)
            "test" -> listener?.openArticle(jsData.cmd?.params)
            "pay" -> listener?.pay(jsData.cmd?.params)
            "common_pay" -> listener?.commonPay(jsData.cmd?.params)
            "switch_push_status" -> listener?.switchPushStatus(jsData.cmd?.params)
            "tel" -> listener?.tel(jsData.cmd?.params)
            "feedback" -> listener?.feedback()
            "chat_send_message" -> try {
                // Here the sender uid comes from UserInfoHolder rather than IUserService, with 0
                // when no user is held. A missing params object throws inside the try and is only
                // logged.
                listener?.sendChatMessage(UserInfoHolder.getMine()?.uid?.toInt() ?: 0,
                        jsData.cmd!!.params!!.toUid,
                        0, ServiceLocator.getService(IUserService::class.java).userInfo?.accessToken, jsData.cmd!!.params!!.isFromQingShu)
            } catch (e: Exception) {
                LogUtils.i("js", "chat_send_message failed: ${e.message}")
            }

            "chat" -> try {
                // Uses the same uid source and the same error handling as chat_send_message.
                listener?.startChat(UserInfoHolder.getMine()?.uid?.toInt() ?:0, jsData.cmd!!.params!!.toUid, 0,
                        ServiceLocator.getService(IUserService::class.java).userInfo?.accessToken, jsData.cmd!!.params!!.isFromQingShu)
            } catch (e: Exception) {
                LogUtils.i("js", "chat failed: ${e.message}")
            }

            "course_list" -> listener?.courseList()
            "confide_pay" -> listener?.confidePay(jsData.cmd?.params)
            "confide_connect" -> listener?.confideConnect(jsData.cmd?.params)
            "article_list" -> listener?.articleList()
            "refresh" -> listener?.refresh()
            "set_title" -> listener?.setTitle(jsData.cmd?.params)
            "contact_yi" -> listener?.contactYi()
            "back" -> listener?.onBack()
            "close" -> listener?.close()
            "order" -> listener?.order(jsData.cmd?.params)
            "course_write_comment" -> listener!!.courseWriteComment(jsData.cmd?.params)
            "recharge" -> listener?.recharge()
            "doctor_home" -> listener?.doctorHome(jsData.cmd?.params)
            "user_home" -> jsData.cmd?.params?.uid?.let { listener?.userHome(it.toString()) }
            "send_to_expert" -> listener?.sendToExpert(jsData.cmd?.params)
            "sendResult" -> listener?.sendResult(jsData.cmd!!.params)
            "listen-order-detail" -> listener?.listenOrderDetail(jsData.cmd?.params)
            "test_list" -> listener?.onTestList()
            "test_item" -> listener?.testItem(jsData.cmd?.params)
            "showTitleBar" -> {
                // A null params object leaves the title bar as it is.
                jsData.cmd!!.params?.let {
                    listener?.setTitleBarVisible(it.isShowTitleBar)
                }
            }
            "listen_list" -> listener?.listenList()
            "listen_tel" -> listener?.listenTel(jsData.cmd?.params)
            "listen_agora" -> listener?.listenAgora(jsData.cmd?.params)
            "detail-sub" -> listener?.detailSub(jsData.cmd?.params)
            "modify-eval" -> listener?.modifyEval(jsData.cmd?.params)
            "view-eval" -> listener?.viewEval(jsData.cmd?.params)
            "getAppTheme" -> if (jsData.cmd!!.params != null) {
                // params must be present for the theme request, even though none of its fields are
                // passed.
                listener?.getAppTheme()
            }
            "agreement" -> listener?.agreement(jsData.cmd?.params)
            "showStatusBar" -> listener?.showStatusBar()
            "hideStatusBar" -> listener?.hideStatusBar()
            "test_detail" -> listener?.testDetail(jsData.cmd?.params)
            "pay_receipt" -> listener?.payReceipt(jsData.cmd?.params)
            "set_time_warn" -> jsData.cmd?.params?.toUid?.let { listener?.setTimeWarn(it.toString()) }
            "action_fund" -> listener?.actionFund(jsData.cmd?.params)
            "fm" -> if ((jsData.cmd?.params?.id ?: 0) > 0) {
                // Only a positive id opens the program. A missing id, 0 or a negative id calls
                // onFmNoId instead. For example, {"id":0} leads to onFmNoId.
                listener?.openFm(jsData.cmd!!.params!!.id)
            } else {
                listener?.onFmNoId()
            }
            "fm_detail" -> listener?.openFm(jsData.cmd!!.params!!.id)
            "expert_product" -> listener?.expertProduct(jsData.cmd?.params)
            "show_doc" -> listener?.showDoc(jsData.cmd?.params)
            "action_invite" -> listener?.actionInvite(jsData.cmd?.params)
            "chat_schedule" -> listener?.chatSchedule(jsData.cmd?.params)
            "voice_broadcast" -> {
                // Writes the replay url, room and start time to the log before the listener
                // handles the broadcast.
                ToastHelper.LogWriter.provider.logMessage("课程详情页进入课程 replay_url = ${jsData.cmd?.params?.replay_url}, roomid = ${jsData.cmd?.params?.roomid}, roomname = ${jsData.cmd?.params?.roomname}, starttime = ${jsData.cmd?.params?.start_time}")
                listener?.voiceBroadcast(jsData.cmd?.params)
            }
            "action_share" -> {
                // Records an analytics event for share actions before the listener is called.
                LogUtils.logEvent("action_share")
                listener?.actionShare(jsData.cmd?.params)
            }
            "copywechat" -> listener?.copyWechat(jsData.cmd?.params)
            "course_play" -> listener!!.coursePlay(jsData.cmd?.params)
            "search_service_doc" -> listener?.openTopic(jsData.cmd!!.params!!.cate_id)
            "pay_course" -> listener?.payCourse(jsData.cmd?.params)
            "active_detail" -> jsData.cmd?.params?.id?.let { listener?.activeDetail(it.toString()) }
            "topic_detail" -> jsData.cmd?.params?.id?.let { listener?.openTopic(it.toString()) }
            "sq_topic" -> jsData.cmd?.params?.id?.let { listener?.openTopic(it.toString()) }
            "search_list" -> listener?.searchList(jsData.cmd?.params)
            "order_set_time" -> listener?.orderSetTime(jsData.cmd?.params)
            "course_close_float_view" -> listener!!.closeCourseFloatView()
            "pay_test" -> listener?.payTest(jsData.cmd?.params)
            "order_detail" -> listener?.orderDetail(jsData.cmd?.params)
            "course_comments" -> listener?.courseComments(jsData.cmd?.params)
            "save_image" -> listener?.saveImage(jsData.cmd?.params)
            "chat_team" -> if (listener != null && jsData.cmd?.params != null) {
                // Runs only when a listener is set and params exist. Team id and doctor id are
                // passed as they stand.
                val tid = jsData.cmd!!.params!!.tid
                val doctor_id = jsData.cmd!!.params!!.doctor_id
                listener!!.openTeamChat(tid,doctor_id)
            }
            "bind_phone" -> listener?.bindPhone()
            "down_refresh" -> listener?.downRefresh(jsData.cmd?.params)
            "setSelfPageType" -> {
                // Like showTitleBar, a null params object is ignored.
                jsData.cmd!!.params?.let {
                    listener?.setSelfPageType(it.selfPageType)
                }
            }
            "good_expert" -> listener?.goodExpert()
            "view_test_result" -> listener?.viewTestResult(jsData.cmd?.params)
            "to_order_ct" -> listener?.toOrderCt(jsData.cmd?.params)
            "goHome" -> listener?.goHome(jsData.cmd?.params)
            "chatUnread" -> listener?.chatUnread(jsData.cmd!!.params?.callBack,jsData.cmd!!.params?.uid.toString())
            "openShareMenu" -> listener?.openShareMenu(jsData.cmd?.params)
            "contact_course_customer_service"->{
                listener?.contactCourseCustomerService()
            }
            "openRightTopMenu" ->{
                listener?.openRightTopMenu()
            }
            else -> {
            }
        }
    }

    /**
     * WebView 地址后缀
     */
    override fun getUriAppendSuffix(): String {
        // An active patch can supply the whole suffix string.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7527, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        //主题
        val appendSuffix = StringBuffer()
        // Each theme row is read with its key at index 0 and its value at index 1. Rows are joined
        // with "&", and only the first three rows are used.
        val theme = ConfigLoader.getTheme()
        // A null or empty theme gives an empty suffix.
        if (theme != null && theme.isNotEmpty()) {
            for ((i, array) in theme.withIndex()) {
                if (i == 3) {
                    break
                }
                if (i != 0) {
                    appendSuffix.append("&")
                }
                appendSuffix.append(array[0]).append("=")
                // "#" is removed from values because in a URL it would start a fragment. For
                // example, [["bg","#FFFFFF"],["fg","#333"]] gives "bg=FFFFFF&fg=333". Values are
                // not URL-encoded.
                appendSuffix.append(if (array[1].contains("#")) array[1].replace("#", "") else array[1])
            }
        }
        LogUtils.log("getUriAppendSuffix:" + appendSuffix)
        return appendSuffix.toString()
    }

    /**
     * JvmField exposes the redirect as a plain static field, so the patch proxy can read it. It
     * starts as null.
     */
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect?=null
    }
}
