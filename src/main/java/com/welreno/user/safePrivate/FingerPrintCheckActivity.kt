/*
 * Locks the app behind a fingerprint check that starts as soon as the screen opens, with a
 * fallback to account login. checkFingerprint first refuses and shows a dialog when no
 * fingerprints are enrolled, when attemptsLeft is used up, or while the FingerprintLock error lock
 * has not expired. Otherwise it shows a prompt dialog and starts listening. On success it records
 * the unlock time, routes onward unless opened from the background, and finishes. Each failure
 * uses up one of attemptsLeft, which the retry button shares, and at zero the screen offers login
 * instead.
 */
package com.welreno.user.safePrivate

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.obtenia.ydl_image.glide2.ImageLoader
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.bean.StatusViewOptions
import com.obtenia.ydlcommon.view.CircleImageView
import com.obtenia.ydlcommon.view.TitleBar
import com.obtenia.ydlcommon.view.dialog.CallDialog
import com.welreno.user.R
import com.welreno.user.UserInfoCache
import com.welreno.user.facade.ServiceFacade
import com.welreno.user.ui.login.RegisterAndLoginActivity

class FingerPrintCheckActivity : BaseActivity(), View.OnClickListener {
    lateinit var title_bar: TitleBar
    /**
     * Failed scans allowed for this activity instance. Only onFailed lowers it and nothing resets
     * it, so three failures (3→2→1→0) leave both onFailed and the retry button leading to login.
     */
    var attemptsLeft = 3
    var headImage: CircleImageView? = null
    var checkView: TextView? = null
    var loginView: TextView? = null
    /**
     * When true, success only finishes this screen and skips ServiceFacade.splashIntent.
     */
    var fromBackground = false
    override fun layoutResId(): Int {
        return R.layout.user_activity_finger_print_check
    }

    /**
     * 设置是否被覆写
     *
     * @return 配置
     */
    override fun getStatusViewOptions(): StatusViewOptions {
        return StatusViewOptions(true, true)
    }

    override fun initDataAndEvent() {
        // Must be read before initViews, because initViews ends by starting the check whose
        // success callback reads this flag.
        fromBackground = intent.getBooleanExtra("isFromBackground",false)
        initViews()
    }

    fun initViews() {
        title_bar = findViewById<View>(R.id.title_bar) as TitleBar
        headImage = findViewById<View>(R.id.head_img) as CircleImageView?
        checkView = findViewById<View>(R.id.text_check) as TextView?
        loginView = findViewById<View>(R.id.text_login) as TextView?

        var head: String? = null
        val userInfo = UserInfoCache.getUserResponse()?.userInfo
        if (userInfo != null) {
            head = userInfo.head
        }

        // isEmpty covers both a missing cached user (head stays null) and an empty string, so the
        // layout's default image stays in place.
        if (!TextUtils.isEmpty(head)) {
            ImageLoader.with(mContext).load(head).into(headImage!!)
        }
        checkView?.setOnClickListener(this)
        loginView?.setOnClickListener(this)
        checkFingerprint()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Retrying re-enters the same guards, and attemptsLeft keeps its count from earlier
            // attempts.
            R.id.text_check -> checkFingerprint()
            R.id.text_login -> RegisterAndLoginActivity.startLoginActivity(this)
            else -> {
            }
        }
    }

    // 验证页屏蔽返回键
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun  checkFingerprint() {
        // Comparing with != true treats a null result the same as having no enrolled fingerprints.
        if (FingerprintLock.getMainInstance().hasEnrolledFingerprints != true) {
            CallDialog(mContext).setMessage("\n您的指纹信息发生变更,请在手机中重新添加指纹后返回解锁,或切换登录方式")
                    .setButton("确定"
                            , View.OnClickListener { })
                    .setDialogCancelable(false)
                    .show()
            return
        }

        // Reached when the retry button is tapped after onFailed has already used up every
        // attempt.
        if (attemptsLeft < 1) {
            CallDialog(mContext)
                    .setMessage(FingerprintLock.getVerifyAccountMessage())
                    .setTextColor(R.color.platform_price_color)
                    .setButton("确定", View.OnClickListener { RegisterAndLoginActivity.startLoginActivity(this) })
                    .setDialogCancelable(false)
                    .show()
            return
        }
        // This dialog is left cancelable, and its button stops any authentication still running.
        if (!FingerprintLock.isErrorLockExpired) {
            CallDialog(mContext)
                    .setIcon(R.drawable.user_lock_ico_zhiwen)
                    .setMessage(FingerprintLock.getFingerLockedMessage())
                    .setTextColor(R.color.platform_price_color)
                    .setButton("取消", object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            FingerprintLock.getMainInstance().cancelAuthentication()
                        }
                    }
                    )
                    .show()
            return
        }

        // The dismiss listener cancels authentication however the dialog closes, so a closed
        // prompt never leaves the sensor listening.
        var unlockDialog: CallDialog? = CallDialog(mContext)
                .setIcon(R.drawable.user_lock_ico_zhiwen)
                .setMessage("验证已有手机指纹")
                .setButton("取消", View.OnClickListener { })
                .setDismissListener({ FingerprintLock.getMainInstance().cancelAuthentication() })

        unlockDialog?.show()

        FingerprintLock.getMainInstance().startListening(object : FingerprintLock.AuthCallback {
            override fun onSucceeded() {
                // Stores the current time in milliseconds as the last successful unlock.
                FingerprintLock.getMainInstance().setUnlockCheckTime(System.currentTimeMillis())
                if(!fromBackground)
                    ServiceFacade.splashIntent(this@FingerPrintCheckActivity)
                // Checking isFinishing avoids dismissing a dialog on a window that is going away,
                // and nulling the reference stops any later callback from touching it.
                if(!isFinishing && unlockDialog != null){
                    unlockDialog?.dismiss()
                    unlockDialog = null
                }
                finish()
            }

            override fun onFailed() {
                // The prompt stays open with the retry hint, and it can now be closed by touching
                // outside it.
                unlockDialog?.setMessage(FingerprintLock.getRetryHint())?.setTextColor(R.color.platform_price_color)
                unlockDialog?.setCancelOnTouchOutside(true)
                attemptsLeft -= 1
                if (attemptsLeft < 1) {
                    FingerprintLock.getMainInstance().cancelAuthentication()

                    // Dismissing here also fires the dismiss listener's cancel, after the explicit
                    // cancel on the line above.
                    unlockDialog?.dismiss()
                    CallDialog(mContext)
                            .setMessage(FingerprintLock.getVerifyAccountMessage())
                            .setTextColor(R.color.platform_price_color)
                            .setButton("确定",
                                    View.OnClickListener {
                                        RegisterAndLoginActivity.startLoginActivity(this@FingerPrintCheckActivity)
                                    })
                            .setDialogCancelable(false)
                            .show()
                }
            }

            override fun onError() {
                // Errors only change the message. They use up no attempt and leave the prompt
                // open.
                unlockDialog?.setMessage(FingerprintLock.getTooManyErrorsMessage())?.setTextColor(R.color.platform_price_color)
            }
        })
    }
}
