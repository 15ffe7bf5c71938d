/*
 * Receives Meizu push broadcasts through the NIM mixpush base receiver and forwards each
 * registration, status, tag, alias, notification-builder and notification event to a JPush Meizu
 * plugin receiver. The plugin is built lazily in whichever callback fires first, then reused by
 * every other callback on the same receiver object. Each callback starts with the Robust patch
 * hook and returns without forwarding when a patch handles it. Only onNotificationArrived and
 * onNotificationDeleted also run the base-class handler, and they run it before the plugin; the
 * other callbacks skip the base-class implementation.
 */
package com.obtenia.vestframework.functions.push.support

import android.content.Context
import cn.jpush.android.service.PluginMeizuPlatformsReceiver
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meizu.cloud.pushsdk.handler.MzPushMessage
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus

/**
 * 魅族广播接收器
 */
class MeiZuPushReceiver : com.netease.nimlib.sdk.mixpush.MeiZuPushReceiver() {
    /**
     * Shared by all callbacks of this receiver object and null until one of them creates it, so
     * the first event of any kind builds it.
     */
    var receiver: PluginMeizuPlatformsReceiver? = null

    /**
     * 魅族注册返回
     */
    public override fun onRegister(context: Context, pushId: String) {
        // When the patch hook handles the call, the method ends here, so neither the plugin nor
        // anything below hears of the registration.
        if (PatchProxy.proxy(arrayOf<Any?>(context, pushId), this, changeQuickRedirect, false, 7467, arrayOf<Class<*>>(Context::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // The base receiver's onRegister is not called; only the plugin gets the pushId.
        if (receiver == null) {
            receiver = PluginMeizuPlatformsReceiver()
        }
        if (receiver != null) {
            receiver!!.onRegister(context, pushId)
        }
    }

    /**
     * 魅族注销返回
     */
    public override fun onUnRegister(context: Context, success: Boolean) {
        // In the arguments given to the patch, the flag is boxed as a Byte (1 for true, 0 for
        // false), while the declared type list says boolean; a patch reading the argument must
        // expect the byte form.
        if (PatchProxy.proxy(arrayOf<Any?>(context, (if (success) 1 else 0).toByte()), this, changeQuickRedirect, false, 7468, arrayOf<Class<*>>(Context::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        if (receiver == null) {
            receiver = PluginMeizuPlatformsReceiver()
        }
        if (receiver != null) {
            receiver!!.onUnRegister(context, success)
        }
    }

    /**
     * 推送开关状态
     */
    public override fun onPushStatus(context: Context, pushSwitchStatus: PushSwitchStatus) {
        // Switch-status changes go straight to the plugin with the status object unchanged, and
        // the base class is skipped.
        if (PatchProxy.proxy(arrayOf<Any?>(context, pushSwitchStatus), this, changeQuickRedirect, false, 7469, arrayOf<Class<*>>(Context::class.java, PushSwitchStatus::class.java), Void.TYPE).isSupported) {
            return
        }
        if (receiver == null) {
            receiver = PluginMeizuPlatformsReceiver()
        }
        if (receiver != null) {
            receiver!!.onPushStatus(context, pushSwitchStatus)
        }
    }

    /**
     * pushId获取状态
     */
    public override fun onRegisterStatus(context: Context, registerStatus: RegisterStatus) {
        // The registration status object from the Meizu SDK is passed through as is; this receiver
        // reads none of its fields.
        if (PatchProxy.proxy(arrayOf<Any?>(context, registerStatus), this, changeQuickRedirect, false, 7470, arrayOf<Class<*>>(Context::class.java, RegisterStatus::class.java), Void.TYPE).isSupported) {
            return
        }
        if (receiver == null) {
            receiver = PluginMeizuPlatformsReceiver()
        }
        if (receiver != null) {
            receiver!!.onRegisterStatus(context, registerStatus)
        }
    }

    /**
     * 注销状态回调
     */
    public override fun onUnRegisterStatus(context: Context, unRegisterStatus: UnRegisterStatus) {
        // Unregister status is forwarded like the others, separate from onUnRegister, which
        // carries only a success flag.
        if (PatchProxy.proxy(arrayOf<Any?>(context, unRegisterStatus), this, changeQuickRedirect, false, 7471, arrayOf<Class<*>>(Context::class.java, UnRegisterStatus::class.java), Void.TYPE).isSupported) {
            return
        }
        if (receiver == null) {
            receiver = PluginMeizuPlatformsReceiver()
        }
        if (receiver != null) {
            receiver!!.onUnRegisterStatus(context, unRegisterStatus)
        }
    }

    /**
     * 通知栏构建器更新回调
     */
    public override fun onUpdateNotificationBuilder(builder: PushNotificationBuilder) {
        // This callback carries no Context, so the hook and the plugin get only the builder; it
        // can still be the first callback to create the plugin.
        if (PatchProxy.proxy(arrayOf<Any?>(builder), this, changeQuickRedirect, false, 7477, arrayOf<Class<*>>(PushNotificationBuilder::class.java), Void.TYPE).isSupported) {
            return
        }
        if (receiver == null) {
            receiver = PluginMeizuPlatformsReceiver()
        }
        if (receiver != null) {
            receiver!!.onUpdateNotificationBuilder(builder)
        }
    }

    /**
     * 通知栏消息到达
     */
    public override fun onNotificationArrived(context: Context?, mzPushMessage: MzPushMessage?) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, mzPushMessage), this, changeQuickRedirect, false, 7475, arrayOf<Class<*>>(Context::class.java, MzPushMessage::class.java), Void.TYPE).isSupported) {
            return
        }
        // Base class first, then plugin, so both see every arrived notification in that order.
        super.onNotificationArrived(context, mzPushMessage)
        if (receiver == null) {
            receiver = PluginMeizuPlatformsReceiver()
        }
        if (receiver != null) {
            receiver!!.onNotificationArrived(context, mzPushMessage)
        }
    }

    /**
     * 通知栏消息点击回调
     */
    public override fun onNotificationClicked(context: Context?, mzPushMessage: MzPushMessage?) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, mzPushMessage), this, changeQuickRedirect, false, 7474, arrayOf<Class<*>>(Context::class.java, MzPushMessage::class.java), Void.TYPE).isSupported) {
            return
        }
        // Unlike arrival and deletion, the base-class click handler is not invoked; only the
        // plugin reacts to the click.
        if (receiver == null) {
            receiver = PluginMeizuPlatformsReceiver()
        }
        if (receiver != null) {
            receiver!!.onNotificationClicked(context, mzPushMessage)
        }
    }

    /**
     * 通知栏消息删除回调
     */
    public override fun onNotificationDeleted(context: Context?, mzPushMessage: MzPushMessage?) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, mzPushMessage), this, changeQuickRedirect, false, 7476, arrayOf<Class<*>>(Context::class.java, MzPushMessage::class.java), Void.TYPE).isSupported) {
            return
        }
        // As with arrival, the base class handles the deletion before the plugin is told.
        super.onNotificationDeleted(context, mzPushMessage)
        if (receiver == null) {
            receiver = PluginMeizuPlatformsReceiver()
        }
        if (receiver != null) {
            receiver!!.onNotificationDeleted(context, mzPushMessage)
        }
    }

    /**
     * 设置tags返回
     */
    public override fun onSubTagsStatus(context: Context, subTagsStatus: SubTagsStatus) {
        // Tag results go only to the plugin; any tag bookkeeping in the base class does not run
        // from here.
        if (PatchProxy.proxy(arrayOf<Any?>(context, subTagsStatus), this, changeQuickRedirect, false, 7472, arrayOf<Class<*>>(Context::class.java, SubTagsStatus::class.java), Void.TYPE).isSupported) {
            return
        }
        if (receiver == null) {
            receiver = PluginMeizuPlatformsReceiver()
        }
        if (receiver != null) {
            receiver!!.onSubTagsStatus(context, subTagsStatus)
        }
    }

    /**
     * 设置别名回调
     */
    public override fun onSubAliasStatus(context: Context, subAliasStatus: SubAliasStatus) {
        // Alias results follow the same path as tag results: patch hook, lazy plugin creation,
        // then forwarding.
        if (PatchProxy.proxy(arrayOf<Any?>(context, subAliasStatus), this, changeQuickRedirect, false, 7473, arrayOf<Class<*>>(Context::class.java, SubAliasStatus::class.java), Void.TYPE).isSupported) {
            return
        }
        if (receiver == null) {
            receiver = PluginMeizuPlatformsReceiver()
        }
        if (receiver != null) {
            receiver!!.onSubAliasStatus(context, subAliasStatus)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
