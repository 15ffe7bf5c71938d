/*
 * Receives Xiaomi push broadcasts via the NIM mixpush base receiver and passes only notification
 * arrival and click events to a lazily built JPush Xiaomi plugin receiver. Pass-through messages,
 * command results and register results get only the Robust patch hook and are otherwise ignored.
 * No callback calls its base-class version. Once either forwarding callback creates the plugin
 * instance in receiver, the two of them share it.
 */
package com.obtenia.vestframework.functions.push.support

import android.content.Context
import cn.jpush.android.service.PluginXiaomiPlatformsReceiver
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage

/**
 * 小米广播接收器
 */
class MiPushMessageReceiver : com.netease.nimlib.sdk.mixpush.MiPushMessageReceiver() {
    /**
     * Created by whichever of the two notification callbacks runs first; the other three callbacks
     * never touch it.
     */
    var receiver: PluginXiaomiPlatformsReceiver? = null

    /**
     * 接收服务器发来的透传消息
     */
    public override fun onReceivePassThroughMessage(context: Context, message: MiPushMessage) {
        // Unless a patch handles them, pass-through payloads are neither forwarded to the plugin
        // nor given to the base class.
        if (PatchProxy.proxy(arrayOf<Any?>(context, message), this, changeQuickRedirect, false, 7478, arrayOf<Class<*>>(Context::class.java, MiPushMessage::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    /**
     * 接收服务器推送的通知消息
     */
    public override fun onNotificationMessageArrived(context: Context, message: MiPushMessage) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, message), this, changeQuickRedirect, false, 7480, arrayOf<Class<*>>(Context::class.java, MiPushMessage::class.java), Void.TYPE).isSupported) {
            return
        }
        // The arrived notification goes only to the plugin; the base-class handler for arrivals
        // does not run.
        if (receiver == null) {
            receiver = PluginXiaomiPlatformsReceiver()
        }
        if (receiver != null) {
            receiver!!.onNotificationMessageArrived(context, message)
        } else {
            throw NullPointerException()
        }
    }

    /**
     * 用户点击了通知
     */
    public override fun onNotificationMessageClicked(context: Context, message: MiPushMessage) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, message), this, changeQuickRedirect, false, 7479, arrayOf<Class<*>>(Context::class.java, MiPushMessage::class.java), Void.TYPE).isSupported) {
            return
        }
        // Clicks take the same path as arrivals and reuse the plugin if arrival already built it.
        if (receiver == null) {
            receiver = PluginXiaomiPlatformsReceiver()
        }
        if (receiver != null) {
            receiver!!.onNotificationMessageClicked(context, message)
        } else {
            throw NullPointerException()
        }
    }

    /**
     * 接收客户端向服务器发送命令消息后返回的响应
     */
    public override fun onCommandResult(context: Context, message: MiPushCommandMessage) {
        // Command responses end here unless a patch handles them.
        if (PatchProxy.proxy(arrayOf<Any?>(context, message), this, changeQuickRedirect, false, 7482, arrayOf<Class<*>>(Context::class.java, MiPushCommandMessage::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    public override fun onReceiveRegisterResult(context: Context, message: MiPushCommandMessage) {
        // The registration result is dropped unless a patch handles it; the plugin never learns of
        // it from this receiver.
        if (PatchProxy.proxy(arrayOf<Any?>(context, message), this, changeQuickRedirect, false, 7481, arrayOf<Class<*>>(Context::class.java, MiPushCommandMessage::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
