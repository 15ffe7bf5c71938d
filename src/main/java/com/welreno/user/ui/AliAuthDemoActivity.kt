/*
 * Exercises the carrier one-tap SDK by hand. One PhoneNumberAuthHelper is created per page, with a
 * listener that writes every token result into the result text. The check button asks the helper
 * whether 4G authentication is possible. The token button starts a request whose outcome arrives
 * later through that listener, not as a return value. The helper is released in onDestroy.
 */
package com.welreno.user.ui

import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.obtenia.ydlcommon.base.BaseActivity
import com.welreno.user.R

/**
 * Checks one-tap (carrier) authentication on this device: the environment check and a token
 * request, with their results shown.
 */
@Route(path = "/user/aliAuthDemo")
class AliAuthDemoActivity : BaseActivity() {

    private var authHelper: PhoneNumberAuthHelper? = null

    override fun layoutResId(): Int = R.layout.user_activity_ali_auth_demo

    override fun initDataAndEvent() {
        val result = findViewById<TextView>(R.id.user_auth_result)
        findViewById<ImageView>(R.id.user_auth_back).setOnClickListener { finish() }
        authHelper = PhoneNumberAuthHelper.getInstance(this, object : TokenResultListener {
            override fun onTokenSuccess(ret: String) {
                // Results are moved to the UI thread before the TextView is touched, in both the
                // success and the failure callback.
                runOnUiThread { result.text = getString(R.string.user_auth_token_success, ret) }
            }

            override fun onTokenFailed(ret: String) {
                runOnUiThread { result.text = getString(R.string.user_auth_token_failed, ret) }
            }
        })
        findViewById<TextView>(R.id.user_auth_check).setOnClickListener {
            // A null helper gives a null env, which counts as unavailable just like isCan4GAuth
            // being false.
            val env = authHelper?.checkAuthEnvEnable()
            result.text = getString(if (env?.isCan4GAuth == true) R.string.user_auth_env_ok else R.string.user_auth_env_unavailable)
        }
        findViewById<TextView>(R.id.user_auth_token).setOnClickListener {
            authHelper?.getAuthToken(5000)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released and then nulled, so any later call through authHelper?. does nothing.
        authHelper?.onDestroy()
        authHelper = null
    }
}
