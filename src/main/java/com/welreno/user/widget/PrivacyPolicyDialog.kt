/*
 * Shows a privacy-policy dialog over the given activity with a clickable policy link and an
 * optional update note. Disagreeing clears the cached user, logs out and opens the
 * register-and-login screen. Agreeing sends the agreement request on an IO thread, with the
 * activity's progress dialog shown meanwhile, passes the response to PrivacyStatusConsumer and
 * errors to ErrorConsumer, then closes the dialog. The activity must be a BaseActivity for the
 * progress calls to work.
 */
package com.welreno.user.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.modular.ServiceLocator
import com.welreno.user.R
import com.welreno.user.UserSessionHelper
import com.welreno.user.UserInfoCache
import com.welreno.user.http.UserHttpClient
import com.welreno.user.ui.login.H5Activity
import com.welreno.user.ui.login.RegisterAndLoginActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * desc: 隐私政策
 */
class PrivacyPolicyDialog(
        private var activity: Activity?,
        private var des: String?,
        private var updateDes: String?
) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_dialog_privacy)
        setCanceledOnTouchOutside(false)
        // An argument-less ColorDrawable is transparent, so only the layout's own background
        // shows.
        window!!.setBackgroundDrawable(ColorDrawable())
        if (!TextUtils.isEmpty(des)) {
            // The link is built only when this exact key occurs; otherwise the plain text is
            // shown.
            val key = "《某应用隐私政策》"
            if (des!!.contains(key)) {
                val start = des!!.indexOf(key)
                val spannableString = SpannableString(des)
                spannableString.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        H5Activity.start(activity, true)
                        activity!!.overridePendingTransition(R.anim.platform_slide_in_from_bottom, R.anim.user_slide_null)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#1C98E6")
                        ds.isUnderlineText = false
                    }
                }, start, start + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                findViewById<TextView>(R.id.tv_des).text = spannableString
                // Without LinkMovementMethod, the ClickableSpan would not receive taps.
                findViewById<TextView>(R.id.tv_des).movementMethod = LinkMovementMethod.getInstance()
            } else {
                findViewById<TextView>(R.id.tv_des).text = des
            }
        } else {
            findViewById<TextView>(R.id.tv_des).text = des
        }
        // The update note is hidden when empty, yet its text is still assigned just below.
        if (TextUtils.isEmpty(updateDes)) {
            findViewById<TextView>(R.id.tv_update_des).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_update_des).text = updateDes
        findViewById<TextView>(R.id.tv_disagree).setOnClickListener {
            ClickTracker.onClick(it)
            // Declining dismisses the dialog before navigating to the login screen.
            dismiss()
            navigateToLogin()
        }
        findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            ClickTracker.onClick(it)
            requestPrivacyAgreement()
        }
    }

    private fun navigateToLogin() {
        // Clears the cached user response and ends the session before the register-and-login
        // screen starts.
        UserInfoCache.saveUserResponse(null)
        UserSessionHelper.logout()
        activity!!.startActivity(
                Intent(activity, RegisterAndLoginActivity::class.java))
    }

    //同意隐私政策
    @SuppressLint("CheckResult")
    private fun requestPrivacyAgreement() {
        // Prefers a non-empty uid from UserInfoCache, then the user module service's userId, and
        // falls back to an empty string.
        val uid = if (UserInfoCache.getUserResponse() != null && !TextUtils.isEmpty(UserInfoCache.getUserResponse()!!.uid)) {
            UserInfoCache.getUserResponse()!!.uid!!
        } else ServiceLocator.getUserModuleService()?.getUser()?.userId ?: ""
        UserHttpClient.instance.privacyAgree2(uid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoading(it) }
            .doAfterTerminate {
                (activity as BaseActivity).dismissProgressDialog()
                // doAfterTerminate runs after success or error, so the dialog closes either way.
                dismiss()
            }
            .subscribe(PrivacyStatusConsumer, ErrorConsumer)
    }

    private fun showLoading(disposable: Disposable) {
        (activity as BaseActivity).showProgressDialog()
    }

    /**
     * Showing is skipped when the activity is null or already finishing.
     */
    override fun show() {
        if (activity != null && !activity!!.isFinishing)
            super.show()
    }
}
