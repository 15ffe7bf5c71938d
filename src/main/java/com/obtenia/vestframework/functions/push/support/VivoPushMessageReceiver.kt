/*
 * Receives vivo push broadcasts and callbacks and hands each one to a separate instance of the NIM
 * vivo receiver, not to its own superclass. Each of the three overrides first offers the call to
 * the Robust patch proxy, then creates the shared delegate if it is still null and passes the
 * arguments on unchanged.
 */
package com.obtenia.vestframework.functions.push.support

import android.content.Context
import android.content.Intent

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.vivo.push.model.UPSNotificationMessage

class VivoPushMessageReceiver : com.netease.nimlib.sdk.mixpush.VivoPushMessageReceiver() {
	companion object {
		@JvmField
		var patchRedirect: ChangeQuickRedirect? = null
	}

	// Lazily created NIM receiver that every callback is forwarded to
	var delegateReceiver: com.netease.nimlib.sdk.mixpush.VivoPushMessageReceiver? = null
    override fun onNotificationMessageClicked(context: Context, upsNotificationMessage: UPSNotificationMessage) {
        // If a loaded Robust patch reports this call as supported, the patch has handled it and
        // the forwarding below is skipped.
        if (PatchProxy.proxy(arrayOf(context, upsNotificationMessage), this, patchRedirect, false, 7490, arrayOf(Context::class.java, UPSNotificationMessage::class.java), Void.TYPE).isSupported) return
		// Whichever callback arrives first creates the delegate, and later calls on this receiver
		// instance reuse it.
		if (delegateReceiver == null) {
			delegateReceiver = com.netease.nimlib.sdk.mixpush.VivoPushMessageReceiver()
		}
		delegateReceiver?.onNotificationMessageClicked(context, upsNotificationMessage)
	}

    override fun onReceive(context: Context, intent: Intent) {
        if (PatchProxy.proxy(arrayOf(context, intent), this, patchRedirect, false, 7489, arrayOf(Context::class.java, Intent::class.java), Void.TYPE).isSupported) return
		if (delegateReceiver == null) {
			delegateReceiver = com.netease.nimlib.sdk.mixpush.VivoPushMessageReceiver()
		}
		delegateReceiver?.onReceive(context, intent)
	}

    override fun onReceiveRegId(context: Context, regId: String) {
        if (PatchProxy.proxy(arrayOf(context, regId), this, patchRedirect, false, 7491, arrayOf(Context::class.java, String::class.java), Void.TYPE).isSupported) return
		if (delegateReceiver == null) {
			delegateReceiver = com.netease.nimlib.sdk.mixpush.VivoPushMessageReceiver()
		}
		delegateReceiver?.onReceiveRegId(context, regId)
	}
}
