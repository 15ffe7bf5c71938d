/*
 * Sets up JPush: initPush starts the SDK, then tags the device with its brand and installs the
 * default notification style. The switches in UserInfoHolder are read only when
 * setupNotificationBuilder runs, so later changes to them need another call to take effect.
 */
package com.obtenia.vestframework.functions.push

import android.app.Notification
import android.content.Context
import android.os.Build
import android.util.Log

import cn.jpush.android.api.BasicPushNotificationBuilder
import cn.jpush.android.api.JPushInterface

import com.obtenia.vestframework.R
import com.obtenia.vestframework.functions.UserInfoHolder

object PushHelper {

    fun initPush(context: Context) {
        JPushInterface.setDebugMode(false)
        JPushInterface.init(context)

        // Runs after JPushInterface.init, so the tag request is made once the SDK has been
        // started.
        updateBrandTags(context, true)

        setupNotificationBuilder(context)
    }

    fun updateBrandTags(context: Context, add: Boolean) {
        // Locale-independent upper-casing so the brand names below always match
        val brand = Build.BRAND.trim().uppercase()
        // Any brand outside the five listed, for example "SAMSUNG", falls to the shared tag
        // "unknow".
        val tagName = when (brand) {
            "HUAWEI" -> "huawei"
            "MEIZU" -> "meizu"
            "VIVO" -> "vivo"
            "XIAOMI" -> "xiaomi"
            "OPPO" -> "oppo"
            else -> "unknow"
        }
        Log.i("jpush-tags-set", tagName)
        val tagsToUpdate = setOf(tagName)
        when (add) {
            // Sequence 0 is sent with every add or delete, so results reaching onTagOperatorResult
            // cannot be told apart by sequence.
            true -> JPushInterface.setTags(context, 0, tagsToUpdate)
            false -> JPushInterface.deleteTags(context, 0, tagsToUpdate)
        }
    }

    fun setupNotificationBuilder(context: Context) {
        val builder = BasicPushNotificationBuilder(context)
        builder.statusBarDrawable = R.drawable.ic_launcher
        builder.notificationFlags = Notification.FLAG_SHOW_LIGHTS or Notification.FLAG_AUTO_CANCEL
        // Lights always; vibration and sound follow the two switches
        val defaults = Notification.DEFAULT_LIGHTS or when {
            UserInfoHolder.isVibrateEnabled() && UserInfoHolder.isSoundEnabled() -> Notification.DEFAULT_VIBRATE or Notification.DEFAULT_SOUND
            UserInfoHolder.isVibrateEnabled() -> Notification.DEFAULT_VIBRATE
            UserInfoHolder.isSoundEnabled() -> Notification.DEFAULT_SOUND
            else -> 0
        }
        builder.notificationDefaults = defaults
        JPushInterface.setDefaultPushNotificationBuilder(builder)
    }


}
