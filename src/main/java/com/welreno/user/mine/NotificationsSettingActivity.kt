/*
 * Both switches share bind(): each starts from its stored UserInfoHolder value. On change it
 * stores the new value, forwards it to ImServiceFacade, and then rebuilds the push notification
 * builder so later pushes use it.
 */
package com.welreno.user.mine

import android.widget.CompoundButton
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.vestframework.functions.UserInfoHolder
import com.obtenia.vestframework.functions.push.PushHelper
import com.obtenia.ydlcommon.base.BaseActivity
import com.welreno.im.service.ImServiceFacade
import com.welreno.user.R

/**
 * Notification settings: sound and vibration of notifications, both on until switched off. A switch
 * sets the push notifications' style (UserInfoHolder, read by PushHelper) and the IM's (ring, vibrate).
 */
@Route(path = "/user/notifysetting")
class NotificationsSettingActivity : BaseActivity() {

    override fun layoutResId(): Int = R.layout.user_activity_notify_setting

    override fun initDataAndEvent() {
        findViewById<ImageView>(R.id.user_notify_back).setOnClickListener { finish() }
        bind(findViewById(R.id.user_notify_sound), UserInfoHolder.isSoundEnabled()) {
            UserInfoHolder.setSoundEnabled(it)
            ImServiceFacade.setRing(it)
        }
        bind(findViewById(R.id.user_notify_vibrate), UserInfoHolder.isVibrateEnabled()) {
            UserInfoHolder.setVibrateEnabled(it)
            ImServiceFacade.setVibrate(it)
        }
    }

    /**
     * isChecked is set before the listener is attached, so the initial state neither calls set nor
     * rebuilds the builder; only later changes do.
     */
    private fun bind(switch: CompoundButton, enabled: Boolean, set: (Boolean) -> Unit) {
        switch.isChecked = enabled
        switch.setOnCheckedChangeListener { _, checked ->
            set(checked)
            // This runs after set(), so the builder is rebuilt from the value just stored in
            // UserInfoHolder.
            PushHelper.setupNotificationBuilder(this)
        }
    }
}
