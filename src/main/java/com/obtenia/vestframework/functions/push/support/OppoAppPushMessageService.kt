/*
 * Receives OPPO push messages through the NIM mixpush OPPO base service and hands both message
 * kinds to a JPush OPPO plugin service created on first use. The two processMessage overloads, one
 * for AppMessage and one for SptDataMessage, share that one plugin object and skip the base-class
 * handlers. Either can first be taken over by the Robust patch hook.
 */
package com.obtenia.vestframework.functions.push.support

import android.content.Context
import android.content.Intent
import android.os.IBinder
import cn.jpush.android.service.PluginOppoPushService
import com.heytap.mcssdk.mode.AppMessage
import com.heytap.mcssdk.mode.SptDataMessage
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * OPPO推送接收
 */
class OppoAppPushMessageService : com.netease.nimlib.sdk.mixpush.OppoAppPushMessageService() {
    /**
     * Null until either processMessage overload runs, then shared by both.
     */
    var pushService: PluginOppoPushService? = null
    override fun onBind(intent: Intent): IBinder? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(intent), this, changeQuickRedirect, false, 7483, arrayOf<Class<*>>(Intent::class.java), IBinder::class.java)
        // If no patch supplies a binder, binding yields null.
        if (result.isSupported) return result.result as IBinder?
        return null
    }

    public override fun processMessage(context: Context, message: AppMessage) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, message), this, changeQuickRedirect, false, 7484, arrayOf<Class<*>>(Context::class.java, AppMessage::class.java), Void.TYPE).isSupported) {
            return
        }
        // The base-class processMessage is not called, so only the plugin handles app messages.
        if (pushService == null) {
            pushService = PluginOppoPushService()
        }
        if (pushService != null) {
            pushService!!.processMessage(context, message)
        }
    }

    /**
     * The overload is chosen by the argument's static type; an SptDataMessage goes to the plugin's
     * matching overload.
     */
    public override fun processMessage(context: Context, message: SptDataMessage) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, message), this, changeQuickRedirect, false, 7485, arrayOf<Class<*>>(Context::class.java, SptDataMessage::class.java), Void.TYPE).isSupported) {
            return
        }
        if (pushService == null) {
            pushService = PluginOppoPushService()
        }
        if (pushService != null) {
            pushService!!.processMessage(context, message)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
