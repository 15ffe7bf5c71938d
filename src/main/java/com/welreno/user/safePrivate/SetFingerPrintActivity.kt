package com.welreno.user.safePrivate

import android.view.View
import android.widget.TextView
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.bean.StatusViewOptions
import com.obtenia.ydlcommon.view.TitleBar
import com.obtenia.ydlcommon.view.dialog.CallDialog
import com.welreno.common.tools.ToastUtils
import com.welreno.user.R
import com.welreno.user.UserInfoCache
import com.welreno.user.ui.login.RegisterAndLoginActivity

/**
 * Screen that turns on fingerprint unlock: the check prompt opens as soon as views are set up, and
 * tapping the check text opens it again.
 */
class SetFingerPrintActivity: BaseActivity(), View.OnClickListener {

    var titleBar: TitleBar? = null
    var checkTextView: TextView? = null

    override fun getStatusViewOptions(): StatusViewOptions {
        return StatusViewOptions(true, true)
    }

    override fun initDataAndEvent() {
        initViews()
    }

    override fun layoutResId(): Int {
        return R.layout.user_activity_finger_print_set
    }

    /**
     * Looks up views by id, so it must run after the layout is set; it then opens the prompt at
     * once, so the user does not need to tap before listening begins.
     */
    fun initViews() {
        titleBar = findViewById(R.id.title_bar)
        checkTextView = findViewById(R.id.text_check)
        checkTextView?.setOnClickListener(this)
        showFingerPrintDialog()
    }

    override fun onClick(v: View) {
        ClickTracker.onClick(v)
        when(v.id){
            R.id.text_check -> {
                showFingerPrintDialog()
            }

            R.id.text_login -> {
                RegisterAndLoginActivity.startLoginActivity(this)
            }
        }
    }

    /**
     * A new dialog is built on every call, so each tap on the check text gives a fresh dialog and,
     * when not locked, a fresh listening request.
     */
    fun showFingerPrintDialog(){
        val dialog = CallDialog(mContext)?.setIcon(R.drawable.user_lock_ico_zhiwen)?.setDesc("验证已有手机指纹")
            ?.setCancelButton("取消"){
                ClickTracker.onClick(it)
            }?.setDismissListener {
                // Dismissing the dialog by any path, the cancel button included, cancels
                // authentication, so no callback reaches a prompt that is gone.
                FingerprintLock.getMainInstance().cancelAuthentication()
            }
        dialog?.show()
        // Listening starts only when this returns true; otherwise the dialog shows the
        // fingerprint-locked message in the price color and nothing is listened for.
        if (!FingerprintLock.isErrorLockExpired) {    //做一次重置
            dialog?.apply {
                setDesc(FingerprintLock.getFingerLockedMessage())
                setDescTextColor(R.color.platform_price_color)

                // Cancels on the main instance even though this branch started nothing, as the
                // reset noted beside the check.
                FingerprintLock.getMainInstance().cancelAuthentication()
            }

        } else {    //否则直接开始验证
            FingerprintLock.getMainInstance().startListening(object : FingerprintLock.AuthCallback {
                override fun onSucceeded() {
                    ToastUtils.showToast("设置成功")
                    // The flag goes on the instance from getMainInstance, not on this activity, so
                    // it outlives the finish below.
                    FingerprintLock.getMainInstance().fingerPrintEnabled = true
                    FingerprintLock.getMainInstance().cancelAuthentication()

                    //保存对象
                    UserInfoCache.getUserSetting()?.apply {
                        setMeSafePrivateIsClick(true)
                    }
                    finish()
                }

                // A mismatch keeps the same dialog open with a retry hint and shows its yes text,
                // so the user can try again.
                override fun onFailed() {
                    dialog?.apply {
                        setDesc(FingerprintLock.getRetryHint())
                        setDescTextColor(R.color.platform_price_color)
                        setYesTextVisible(true)
                    }
                }

                // The text set here is not seen, since the dialog is dismissed right after; the
                // toast carries the lock message instead.
                override fun onError() {
                    dialog?.apply {
                    setDesc(FingerprintLock.getTooManyErrorsMessage())
                        dismiss()
                    }
                    ToastUtils.showToast(FingerprintLock.getFingerLockedMessage())
                    // Stores the current time in milliseconds as the fingerprint error time before
                    // the screen closes.
                    UserInfoCache.getUserSetting()?.fingerErrorTime = System.currentTimeMillis()
                    finish()
                }
            })

        }

    }
}
