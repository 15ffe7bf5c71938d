package com.welreno.user.ui.login

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.obtenia.ydlcommon.base.BaseActivity
import com.welreno.user.R

/**
 * Shows the privacy policy or the user agreement, which ship with the app as HTML assets.
 */
class H5Activity : BaseActivity() {

    override fun layoutResId(): Int = R.layout.user_activity_h5

    override fun initDataAndEvent() {
        val privacy = intent.getBooleanExtra(KEY_PRIVACY, false)
        findViewById<TextView>(R.id.user_h5_title).setText(
                if (privacy) R.string.user_privacy_policy_title else R.string.user_agreement_title)
        findViewById<ImageView>(R.id.user_h5_back).setOnClickListener { finish() }
        val webView = findViewById<WebView>(R.id.user_h5_web)
        // Links inside the documents stay in this page.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(if (privacy) PRIVACY_URL else AGREEMENT_URL)
    }

    companion object {
        private const val KEY_PRIVACY = "is_privacy"
        private const val PRIVACY_URL = "file:///android_asset/user_privacy_policy.html"
        private const val AGREEMENT_URL = "file:///android_asset/user_agreement.html"

        /** Opens the privacy policy (privacy = true) or the user agreement. */
        @JvmStatic
        fun start(activity: Activity?, privacy: Boolean) {
            activity ?: return
            activity.startActivity(Intent(activity, H5Activity::class.java).putExtra(KEY_PRIVACY, privacy))
        }

        @JvmStatic
        fun open(activity: Activity?, privacy: Boolean) {
            start(activity, privacy)
        }
    }
}
