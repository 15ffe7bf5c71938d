/*
 * Everything is read from UserInfoCache once in initDataAndEvent. A login change while the page
 * stays open does not refresh the phone text or the logout button's visibility. Logout is
 * delegated to IUserService and the page then closes.
 */
package com.welreno.user.mine

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.modular.ServiceLocator
import com.welreno.user.R
import com.welreno.user.UserInfoCache
import com.welreno.user.api.service.IUserService

/**
 * Account settings: the bound phone number, the notification settings, and logging out (shown only
 * while logged in; it ends the session and closes the page).
 */
class AccountSettingActivity : BaseActivity() {

    override fun layoutResId(): Int = R.layout.user_activity_account_setting

    override fun initDataAndEvent() {
        findViewById<ImageView>(R.id.user_account_back).setOnClickListener { finish() }
        val phone = UserInfoCache.getUserResponse()?.userInfo?.phone
        findViewById<TextView>(R.id.user_account_phone).text =
            if (phone.isNullOrEmpty()) getString(R.string.mine3_account_phone_none) else phone
        findViewById<TextView>(R.id.user_account_notify).setOnClickListener {
            startActivity(Intent(this, NotificationsSettingActivity::class.java))
        }
        val logout = findViewById<Button>(R.id.user_account_logout)
        // GONE rather than INVISIBLE, so a logged-out user sees no gap where the button was.
        logout.visibility = if (UserInfoCache.isLoggedIn()) View.VISIBLE else View.GONE
        logout.setOnClickListener {
            // The session is ended through the IUserService found by ServiceLocator rather than by
            // touching UserInfoCache here; finish() runs right after the call returns.
            ServiceLocator.getService(IUserService::class.java).loginUtilsLogout()
            finish()
        }
    }
}
