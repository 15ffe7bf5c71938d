/*
 * Collects the phone number and country code and asks the server to send an sms code for the given
 * action. On a code-0 reply it opens GetIdentifyingCodeActivity with the phone, country code,
 * action, send time and splash flag. The action, the prefilled phone and the splash flag come only
 * from the starting intent built by createIntent. The country code starts at 0086 and changes only
 * when CountryListActivity returns a pick. This page is not finished after sending, so back
 * returns here with the input kept.
 */
package com.welreno.user.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.obtenia.ydlcommon.base.BaseActivity
import com.welreno.common.tools.ToastUtils
import com.welreno.user.R
import com.welreno.user.http.UserHttpClient
import com.welreno.user.http.request.CodeParam
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Phone input of the sms flows (action: signin, register, forget, wxbind): sends the code for the
 * action and continues with the code page (GetIdentifyingCodeActivity).
 */
class InputPhoneActivity : BaseActivity() {

    /**
     * Empty when the intent has no action; it is then sent to the server as an empty string.
     */
    private var action: String = ""
    private var countryCode = "0086"
    private var fromSplash = false

    override fun layoutResId(): Int = R.layout.user_activity_input_phone

    override fun initDataAndEvent() {
        action = intent.getStringExtra(EXTRA_ACTION) ?: ""
        fromSplash = intent.getBooleanExtra(EXTRA_FROM_SPLASH, false)
        findViewById<EditText>(R.id.user_input_phone).setText(intent.getStringExtra(EXTRA_PHONE) ?: "")
        findViewById<ImageView>(R.id.user_input_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.user_input_country).setOnClickListener {
            startActivityForResult(Intent(this, CountryListActivity::class.java), REQUEST_COUNTRY)
        }
        findViewById<TextView>(R.id.user_input_next).setOnClickListener { sendCode() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 45 must match CountryListActivity's RESULT_CODE; leaving that page with back sets no
        // result, so the country stays unchanged.
        if (requestCode == REQUEST_COUNTRY && resultCode == 45 && data != null) {
            // A missing code extra keeps the previous code; the label drops the 00, so 0086 shows
            // as +86.
            countryCode = data.getStringExtra("code") ?: countryCode
            findViewById<TextView>(R.id.user_input_country).text = "+" + countryCode.removePrefix("00")
        }
    }

    @SuppressLint("CheckResult")
    private fun sendCode() {
        // Spaces are removed before both the empty check and the request, so "12 34 5678" is sent
        // as "12345678".
        val phone = findViewById<EditText>(R.id.user_input_phone).text.toString().replace(" ", "")
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(getString(R.string.user_phone_empty))
            return
        }
        UserHttpClient.instance.getCode3(CodeParam(countryCode, phone, action))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showProgressDialog() }
                .doAfterTerminate { dismissProgressDialog() }
                .subscribe({
                    // Success for the send-code endpoint is code 0; any other code shows the
                    // reply's msg and stays on this page.
                    if (it.code == 0) {
                        startActivity(Intent(this, GetIdentifyingCodeActivity::class.java)
                                .putExtra("phoneNum", phone)
                                .putExtra("code", countryCode)
                                .putExtra("action", action)
                                .putExtra("lastGetCodeTime", (System.currentTimeMillis() / 1000).toInt())
                                .putExtra("isFromSplash", fromSplash))
                    } else {
                        ToastUtils.showToast(it.msg)
                    }
                }, {
                    ToastUtils.showToast(it.message)
                })
    }

    companion object {
        private const val EXTRA_ACTION = "action"
        private const val EXTRA_PHONE = "phone"
        private const val EXTRA_FROM_SPLASH = "isFromSplash"
        /**
         * Matched in onActivityResult to recognise the reply of the country picker.
         */
        private const val REQUEST_COUNTRY = 44

        /**
         * Action and phone may be null here; null extras read back as an empty action and an empty
         * input field.
         */
        @JvmStatic
        fun createIntent(context: Context, action: String?, phone: String?, fromSplash: Boolean): Intent =
                Intent(context, InputPhoneActivity::class.java)
                        .putExtra(EXTRA_ACTION, action)
                        .putExtra(EXTRA_PHONE, phone)
                        .putExtra(EXTRA_FROM_SPLASH, fromSplash)

        @JvmStatic
        fun start(context: Context, action: String, phone: String?, fromSplash: Boolean) {
            context.startActivity(createIntent(context, action, phone, fromSplash))
        }
    }
}
