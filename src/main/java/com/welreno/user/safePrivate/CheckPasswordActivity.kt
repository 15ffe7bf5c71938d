/*
 * Guards the gesture-lock settings behind the account password. The submit button reads the typed
 * password, hashes it to lowercase hex MD5 and sends it to the server check. A progress dialog
 * shows from subscription until the request ends. A reply with code 0 opens the gesture setup and
 * closes this page, so back from there does not return here. Any other code, or a network error,
 * shows a toast and leaves the input for another try.
 */
package com.welreno.user.safePrivate

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.obtenia.ydlcommon.base.BaseActivity
import com.welreno.common.tools.ToastUtils
import com.welreno.user.R
import com.welreno.user.http.UserHttpClient
import com.welreno.user.http.request.CheckPwd
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.security.MessageDigest

/**
 * Asks for the account password before the gesture lock is set or changed; a confirmed password
 * continues to setting the gesture.
 */
class CheckPasswordActivity : BaseActivity() {

    override fun layoutResId(): Int = R.layout.user_activity_check_password

    override fun initDataAndEvent() {
        findViewById<ImageView>(R.id.user_check_pwd_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.user_check_pwd_submit).setOnClickListener { check() }
    }

    @SuppressLint("CheckResult")
    private fun check() {
        val password = findViewById<EditText>(R.id.user_check_pwd_input).text.toString()
        // Only an empty input is stopped here; any non-empty password, however short, goes to the
        // server, though the toast reuses the too-short message.
        if (password.isEmpty()) {
            ToastUtils.showToast(getString(R.string.user_pwd_too_short))
            return
        }
        UserHttpClient.instance.checkPwd2(CheckPwd(md5(password)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showProgressDialog() }
                .doAfterTerminate { dismissProgressDialog() }
                .subscribe({
                    // For this endpoint success is code 0; for every other code the reply's msg is
                    // shown and the page stays.
                    if (it.code == 0) {
                        startActivity(Intent(this, SetHandUnLockActivity::class.java))
                        finish()
                    } else {
                        ToastUtils.showToast(it.msg)
                    }
                }, {
                    ToastUtils.showToast(it.message)
                })
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, CheckPasswordActivity::class.java))
        }

        /**
         * Hashes the UTF-8 bytes and writes each of the 16 digest bytes as two lowercase hex
         * digits, so the result is always 32 characters; a byte of -1 becomes "ff".
         */
        private fun md5(text: String): String {
            val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            return digest.joinToString("") { String.format("%02x", it) }
        }
    }
}
