/*
 * Receives JPush broadcasts and dispatches them by intent action. onReceive reads the intent's
 * extras, logs them as text built by dump, and then branches. Custom messages go to
 * handleUploadLog, which can start a log upload. Notification arrivals post a
 * NotificationReceivedEvent on the default EventBus. Opened notifications go to
 * handleNotificationOpened, which starts a screen. Each of the four methods first hands its
 * arguments to PatchProxy together with the shared patchRedirect, and returns early when the
 * result reports isSupported.
 */
package com.obtenia.vestframework.functions.push.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import cn.jpush.android.api.JPushInterface
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.obtenia.confide.api.IConfideService
import com.obtenia.vestframework.activity.MainActivity
import com.obtenia.ydlcommon.modular.ServiceLocator
import com.obtenia.ydlcommon.utils.ToastHelper
import com.welreno.user.api.event.NotificationReceivedEvent
import de.greenrobot.event.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * 自定义接收器
 */
class MyReceiver : BroadcastReceiver() {
    /**
     * 主要用来处理远程控制持久化上传问题
     */
    private fun handleUploadLog(context: Context, bundle: Bundle) {
        if (PatchProxy.proxy(arrayOf<Any>(context, bundle), this, patchRedirect, false, 7459, arrayOf<Class<*>>(Context::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        // When the message is null or empty, nothing is parsed and the method does nothing.
        val message = bundle.getString(JPushInterface.EXTRA_MESSAGE) //通知内容
        if (!TextUtils.isEmpty(message)) {
            try {
                val jsonObject = JSONObject(message)
                // Indexing a missing key throws JSONException, which the catch below handles. Only
                // the value "upload_log" acts; any other action is ignored.
                val action = jsonObject["action"].toString()
                when (action) {
                    "upload_log" -> //上传日志
                        ToastHelper.cleanOldLogsAsync().uploadLogs(false)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 客户端通知信息跳转.
     */
    private fun handleNotificationOpened(context: Context, bundle: Bundle) {
        if (PatchProxy.proxy(arrayOf<Any>(context, bundle), this, patchRedirect, false, 7460, arrayOf<Class<*>>(Context::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        //解析通知内容
        var url: String? = null
        var type: String? = null
        try {
            // getString throws when "url" is absent, so type is read only in that case. When url
            // is present, type stays null.
            url = JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA)).getString("url")
        } catch (e: JSONException) {
            // 没有 url 时才读取 type
            try {
                type = JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA)).getString("type")
            } catch (e1: JSONException) {
            }
        }
        var intent: Intent? = null
        // The logged type is null whenever a url was found.
        Log.d(tag, "[MyReceiver] 用户点击打开了通知$type")
        //打开自定义的Activity
        if (!TextUtils.isEmpty(url)) {
            // The check uses contains, so any url holding this text opens the confide home page
            // instead of MainActivity. Errors from the service lookup or from the call are
            // swallowed, and the method returns either way.
            if (url!!.contains("ydl-user://confide/home")) {
                try {
                    val confideService = ServiceLocator.getService(IConfideService::class.java)
                    confideService.startCondifeHomePage(context, true)
                } catch (e: Exception) {
                }
                return
            } else {
                intent = Intent(context, MainActivity::class.java)
                intent.data = Uri.parse(url)
                // A receiver's Context is not an Activity, so NEW_TASK is needed to start one.
                // CLEAR_TOP reuses an existing MainActivity by clearing the activities above it.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                context.startActivity(intent)
                return
            }
        } else {
            // Type "1" forwards selectTab 4 and type "2" forwards selectTab 2, each inside a
            // nested Bundle under "bundle". Type "3", any other value, or null leaves intent null,
            // so no screen opens.
            if ("1" == type) {
                intent = Intent(context, MainActivity::class.java)
                val bundleForward = Bundle()
                bundleForward.putInt("selectTab", 4)
                intent.putExtra("bundle", bundleForward)
            } else if ("2" == type) {
                intent = Intent(context, MainActivity::class.java)
                val bundleForward = Bundle()
                bundleForward.putInt("selectTab", 2)
                intent.putExtra("bundle", bundleForward)
            } else if ("3" == type) {
            }
            if (intent != null) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                context.startActivity(intent)
            }

        }

    }

    override fun onReceive(context: Context, intent: Intent) {
        if (PatchProxy.proxy(arrayOf<Any>(context, intent), this, patchRedirect, false, 7458, arrayOf<Class<*>>(Context::class.java, Intent::class.java), Void.TYPE).isSupported) {
            return
        }
        val bundle = intent.extras
        Log.d(tag, "[MyReceiver] onReceive - " + intent.action + ", extras: " + dump(bundle!!))
        // Actions are compared by string equality. An action that matches none of the branches
        // falls to the final else.
        if (JPushInterface.ACTION_REGISTRATION_ID == intent.action) {
            val regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID)
            Log.d(tag, "[MyReceiver] 接收Registration Id : ${regId!!}")
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED == intent.action) {
            Log.d(tag, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE)!!)
            handleUploadLog(context, bundle)
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED == intent.action) {
            Log.d(tag, "[MyReceiver] 接收到推送下来的通知")
            val notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID)
            Log.d(tag, "[MyReceiver] 接收到推送下来的通知的ID: $notifactionId")

            // The event carries no payload; subscribers learn only that a notification arrived.
            EventBus.getDefault().post(NotificationReceivedEvent())
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED == intent.action) {
            handleNotificationOpened(context, bundle)
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK == intent.action) {
            Log.d(tag, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA)!!)

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE == intent.action) {
            // The value defaults to false when the extra is missing.
            val connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false)
            Log.w(tag, "[MyReceiver]" + intent.action + " connected state change to " + connected)
        } else {
            Log.d(tag, "[MyReceiver] Unhandled intent - " + intent.action!!)
        }
    }

    companion object {
        /**
         * Shared by all four methods as their redirect. It is exposed to Java as a static field
         * and starts out null.
         */
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        private var tag = "JPush"

        // 打印所有的 intent extra 数据
        private fun dump(bundle: Bundle): String {
            // Unlike the other methods, dump returns the string produced by the redirect when the
            // result is supported.
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(bundle), this, patchRedirect, false, 7461, arrayOf<Class<*>>(Bundle::class.java), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            val sb = StringBuilder()
            for (key in bundle.keySet()) {
                // The notification id and the connection flag are read with typed getters. Every
                // other key goes through getString, which yields null text for values that are not
                // strings.
                if (JPushInterface.EXTRA_NOTIFICATION_ID == key) {
                    sb.append("\nkey:" + key + ", value:" + bundle.getInt(key))
                } else if (JPushInterface.EXTRA_CONNECTION_CHANGE == key) {
                    sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key))
                } else if (JPushInterface.EXTRA_EXTRA == key) {
                    // An empty extra is logged and skipped. Otherwise each JSON field becomes its
                    // own line. For example, {"url":"x","type":"1"} adds two lines, one ending
                    // "[url - x]" and one ending "[type - 1]".
                    if (bundle.getString(JPushInterface.EXTRA_EXTRA)!!.isEmpty()) {
                        Log.i(tag, "This message has no Extra data")
                        continue
                    }
                    try {
                        val json = JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA))
                        val keys = json.keys()
                        while (keys.hasNext()) {
                            val myKey = keys.next().toString()
                            sb.append("\nkey:" + key + ", value: [" +
                                    myKey + " - " + json.optString(myKey) + "]")
                        }
                    } catch (e: JSONException) {
                        // When the extra is not valid JSON, only this error is logged, and the
                        // other keys are still dumped.
                        Log.e(tag, "Get message extra JSON error!")
                    }

                } else {
                    sb.append("\nkey:" + key + ", value:" + bundle.getString(key))
                }
            }
            // The result starts with a newline for each entry, or is empty when the bundle has no
            // keys.
            return sb.toString()
        }
    }

}
