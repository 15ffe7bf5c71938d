/*
 * Receives Huawei push callbacks on top of the NIM mixpush base service and also hands token and
 * message events to a JPush Huawei plugin service. The plugin object is created lazily on the
 * first token or message callback and kept in pushService for later ones. Every overridden
 * callback except onDeletedMessages first asks the Robust patch hook in changeQuickRedirect
 * whether a patch takes over, and returns at once if one does.
 */
package com.obtenia.vestframework.functions.push.support

import android.content.Intent
import android.os.IBinder
import cn.jpush.android.service.PluginHuaweiPlatformsService
import com.huawei.hms.push.RemoteMessage
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * 华为推送接收
 */
class HWPushMessageService : com.netease.nimlib.sdk.mixpush.HWPushMessageService() {
    /**
     * Null until the first onNewToken or onMessageReceived call builds it; after that both
     * callbacks share the same instance.
     */
    var pushService: PluginHuaweiPlatformsService? = null

    override fun onBind(intent: Intent): IBinder? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(intent), this, changeQuickRedirect, false, 7462, arrayOf<Class<*>>(Intent::class.java), IBinder::class.java)
        // When no patch handles the call, binding yields a null binder.
        if (result.isSupported) return result.result as IBinder?
        return null
    }

    /**
     * 华为token更新回调，转交给插件处理
     */
    public override fun onNewToken(token: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(token), this, changeQuickRedirect, false, 7463, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Only the plugin is told of the new token; the base-class onNewToken is not called.
        if (pushService == null) {
            pushService = PluginHuaweiPlatformsService()
        }
        if (pushService != null) {
            pushService!!.onNewToken(token)
        }
    }

    public override fun onMessageReceived(message: RemoteMessage?) {
        if (PatchProxy.proxy(arrayOf<Any?>(message), this, changeQuickRedirect, false, 7464, arrayOf<Class<*>>(RemoteMessage::class.java), Void.TYPE).isSupported) {
            return
        }
        // The NIM base class handles the message before the plugin sees it, so both SDKs receive
        // each Huawei message in that order.
        super.onMessageReceived(message)
        if (pushService == null) {
            pushService = PluginHuaweiPlatformsService()
        }
        if (pushService != null) {
            pushService!!.onMessageReceived(message)
        }
    }

    /**
     * Empty and without a patch hook, so deleted-message notices reach neither the base class nor
     * the plugin.
     */
    public override fun onDeletedMessages() {
    }

    /**
     * 消息发送成功回调
     */
    public override fun onMessageSent(msgId: String) {
        // Only a patch can add behaviour here; otherwise the send result goes nowhere.
        if (PatchProxy.proxy(arrayOf<Any?>(msgId), this, changeQuickRedirect, false, 7465, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    /**
     * 消息发送失败回调
     */
    public override fun onSendError(msgId: String, exception: Exception) {
        // As with onMessageSent, a send failure is passed to the patch hook only, and neither the
        // base class nor the plugin hears of it.
        if (PatchProxy.proxy(arrayOf<Any?>(msgId, exception), this, changeQuickRedirect, false, 7466, arrayOf<Class<*>>(String::class.java, Exception::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
