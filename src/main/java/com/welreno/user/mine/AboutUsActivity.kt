/*
 * Shows the installed version name on the about page; the back arrow just finishes it.
 */
package com.welreno.user.mine

import android.widget.ImageView
import android.widget.TextView
import com.obtenia.ydlcommon.base.BaseActivity
import com.welreno.user.R

/**
 * About us: the app's installed version.
 */
class AboutUsActivity : BaseActivity() {

    override fun layoutResId(): Int = R.layout.user_activity_about_us

    override fun initDataAndEvent() {
        findViewById<ImageView>(R.id.user_about_back).setOnClickListener { finish() }
        // The app reads its own package info, and a null versionName becomes an empty string for
        // the format.
        val versionName = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        findViewById<TextView>(R.id.user_about_version).text = getString(R.string.mine3_about_version, versionName)
    }
}
