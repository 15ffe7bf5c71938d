package com.welreno.user.mine

import android.widget.CompoundButton
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.utils.PreferenceUtils
import com.welreno.user.R

/**
 * Notification settings: whether new-message notifications are shown, and with sound. Both are
 * on until switched off and kept in preferences.
 */
@Route(path = "/user/notifysetting")
class NotificationsSettingActivity : BaseActivity() {

    override fun layoutResId(): Int = R.layout.user_activity_notify_setting

    override fun initDataAndEvent() {
        findViewById<ImageView>(R.id.user_notify_back).setOnClickListener { finish() }
        bind(findViewById(R.id.user_notify_message), KEY_MESSAGE)
        bind(findViewById(R.id.user_notify_sound), KEY_SOUND)
    }

    private fun bind(switch: CompoundButton, key: String) {
        switch.isChecked = isEnabled(key)
        switch.setOnCheckedChangeListener { _, checked ->
            PreferenceUtils.putValue(PREF_NAME, key, checked.toString())
        }
    }

    companion object {
        private const val PREF_NAME = "user_notify_setting"
        private const val KEY_MESSAGE = "message"
        private const val KEY_SOUND = "sound"

        private fun isEnabled(key: String): Boolean = PreferenceUtils.getValue(PREF_NAME, key) != "false"
    }
}
