/*
 * Receives OPPO push messages on the NIM mixpush OPPO base service and passes each one to a
 * second, separately constructed instance of that same base class. Both processMessage overloads
 * share this inner instance, created on first use, and call it instead of super. The message is
 * therefore handled by an object built with the plain constructor rather than by this service. A
 * Robust patch can take over each method before it forwards.
 */
package com.obtenia.vestframework.functions.push.support

import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.heytap.mcssdk.mode.AppMessage
import com.heytap.mcssdk.mode.SptDataMessage
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * OPPO推送接收
 */
class OppoPushMessageService : com.netease.nimlib.sdk.mixpush.OppoPushMessageService() {
    /**
     * Typed and built as the base class, not this subclass, so calls on it run the base
     * implementations and do not recurse into these overrides.
     */
    var messageService: com.netease.nimlib.sdk.mixpush.OppoPushMessageService? = null
    override fun onBind(intent: Intent): IBinder? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(intent), this, changeQuickRedirect, false, 7486, arrayOf<Class<*>>(Intent::class.java), IBinder::class.java)
        // Without a patch supplying one, binding returns a null binder.
        if (result.isSupported) return result.result as IBinder?
        return null
    }

    public override fun processMessage(context: Context, message: AppMessage) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, message), this, changeQuickRedirect, false, 7487, arrayOf<Class<*>>(Context::class.java, AppMessage::class.java), Void.TYPE).isSupported) {
            return
        }
        if (messageService == null) {
            // Built with the no-argument constructor on first use; later app or data messages
            // reuse the same object.
            messageService = com.netease.nimlib.sdk.mixpush.OppoPushMessageService()
        }
        if (messageService != null) {
            messageService!!.processMessage(context, message)
        }
    }

    public override fun processMessage(context: Context, message: SptDataMessage) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, message), this, changeQuickRedirect, false, 7488, arrayOf<Class<*>>(Context::class.java, SptDataMessage::class.java), Void.TYPE).isSupported) {
            return
        }
        // Data messages share the inner instance with app messages, so whichever kind arrives
        // first creates it.
        if (messageService == null) {
            messageService = com.netease.nimlib.sdk.mixpush.OppoPushMessageService()
        }
        if (messageService != null) {
            messageService!!.processMessage(context, message)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
