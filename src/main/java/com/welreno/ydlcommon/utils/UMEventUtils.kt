package com.welreno.ydlcommon.utils

import com.umeng.analytics.MobclickAgent
import com.blankj.utilcode.util.Utils

/**
 * Umeng custom events: an event id with one attribute (key = value). An empty key sends the
 * bare event.
 */
object UMEventUtils {
    @JvmStatic
    fun umEvent(eventId: String, key: String?, value: String?) {
        val context = Utils.getApp() ?: return
        if (key.isNullOrEmpty()) {
            MobclickAgent.onEvent(context, eventId)
        } else {
            MobclickAgent.onEvent(context, eventId, hashMapOf(key to (value ?: "")))
        }
    }
}
