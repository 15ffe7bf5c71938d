/*
 * Runs a two-step gesture-pattern setup screen. The first drawing of at least 4 points is held in
 * pattern and shown on the indicator. A second drawing that matches it is saved as the gesture
 * password, closes the fingerprint and gesture check screens, records the check time and finishes.
 * The title bar's right text resets the flow to the first step, and leaving goes through a
 * confirmation dialog.
 */
package com.welreno.user.safePrivate

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.bean.StatusViewOptions
import com.obtenia.ydlcommon.utils.ActivityStack
import com.obtenia.ydlcommon.view.TitleBar
import com.obtenia.ydlcommon.view.dialog.CallDialog
import com.obtenia.ydlcommon.view.shoushi.Lock9View
import com.obtenia.ydlcommon.view.shoushi.LockIndicator
import com.welreno.common.tools.ToastUtils
import com.welreno.user.R
import com.welreno.user.UserInfoCache

class SetHandUnLockActivity: BaseActivity() {
    override fun getStatusViewOptions(): StatusViewOptions {
        return StatusViewOptions(true, true)
    }

    override fun initDataAndEvent() {
        bindViews()
    }

    override fun layoutResId(): Int = R.layout.user_activity_hand_unlock_set

    var titleBar: TitleBar? = null
    var indicator: LockIndicator? = null
    var tipText: TextView? = null
    var lockView: Lock9View? = null
    /**
     * Null means the user is on the first drawing step. Once set, each completed drawing is
     * compared against this value.
     */
    var pattern: String? = null//第一次绘制的密码


    /**
     * Called from initDataAndEvent. The casts assume each id exists in
     * user_activity_hand_unlock_set with the matching view type.
     */
    fun bindViews(){
        titleBar = findViewById<View>(R.id.title_bar) as TitleBar
        indicator = findViewById<View>(R.id.tip_bar) as LockIndicator
        tipText = findViewById<View>(R.id.text_tip) as TextView
        lockView = findViewById<View>(R.id.lock9View) as Lock9View
        titleBar?.setRightTextColor(ContextCompat.getColor(this, R.color.platform_main_theme))
        // The right text acts as a reset and stays hidden until a first pattern is accepted, when
        // it is shown again.
        titleBar?.setRightTextVisiable(View.GONE)
        titleBar?.setLeftImageListener(object : android.view.View.OnClickListener {
            override fun onClick(view: View) {
                com.obtenia.burypointlib.ClickTracker.onClick(view)
                // Routes through the overridden onBackPressed, so the title bar's back image also
                // asks for confirmation.
                onBackPressed()
            }
        })

        titleBar?.setOnRightTextClick(object : TitleBar.OnRightTextClickListener {
            override fun onClick(v: android.view.View, isRightText: Boolean) {
                // Clearing pattern sends the next onComplete back into the first-step branch.
                pattern = null
                tipText?.visibility = View.INVISIBLE
                indicator?.setPath(null)
                lockView?.clearPattern()
                lockView?.setSuccessPass(null)
            }
        })

        lockView?.setCallBack(object : Lock9View.OnPatternListener {
            override fun onComplete(password: String) {
                if (pattern == null) {
                    // A drawing such as "123" (length 3) is rejected with a toast and pattern
                    // stays null, so the user remains on the first step.
                    if(password.length < 4) {
                        ToastUtils.showToast("不能少于4个连接点")
                        return
                    }
                    //绘制完第一次密码
                    lockView?.setSuccessPass(password)
                    tipText?.visibility = View.VISIBLE
                    tipText?.text = "再次绘制图案进行确认"
                    tipText?.setTextColor(ContextCompat.getColor(this@SetHandUnLockActivity, R.color.platform_tag_text))
                    titleBar?.setRightTextVisiable(View.VISIBLE)
                    pattern = password
                    indicator?.setPath(password)//设置指示器的上次连接
                } else {
                    // In the second step, a too-short drawing is only rejected; pattern is kept
                    // and no mismatch message is shown.
                    if(password.length < 4) {
                        ToastUtils.showToast("不能少于4个连接点")
                        return
                    }
                    //再次绘制第二次密码
                    if (password == pattern) {
                        lockView?.setSuccessPass(null)
                        FingerprintLock.getMainInstance().gesturePassword = password
                        ToastUtils.showToast("设置成功")
                        ActivityStack.getInstance().finishActivity(FingerPrintCheckActivity::class.java)//关闭指纹校验界面
                        ActivityStack.getInstance().finishActivity(HandUnlockCheckActivity::class.java)//关闭手势解锁校验界面
                        // Stores the current time as the moment of the last unlock check.
                        FingerprintLock.getMainInstance().setUnlockCheckTime(System.currentTimeMillis())
                        UserInfoCache.getUserSetting()?.setMeSafePrivateIsClick(true)
                        this@SetHandUnLockActivity.finish()
                    } else {
                        tipText?.text = "与上次输入不一致，请重新绘制"
                        tipText?.setTextColor(ContextCompat.getColor(this@SetHandUnLockActivity, R.color.platform_price_color))
                    }
                }
            }

            override fun onStart() {
                //已有第一次的密码时清空提示
                if (pattern != null){
                    tipText?.text = ""
                    tipText?.setTextColor(ContextCompat.getColor(this@SetHandUnLockActivity, R.color.platform_tag_text))
                }
            }
        })
    }

    /**
     * Only the right "退出" button finishes the activity. The left button just dismisses the dialog,
     * and setDialogCancelable(false) keeps it from being dismissed any other way.
     */
    override fun onBackPressed() {
        CallDialog(mContext)
                .setMessage("\n确认退出手势设置流程吗\n")
                .setLeftButton("取消",
                        View.OnClickListener { v ->
                            ClickTracker.onClick(v)
                        })
                .setRightButton("退出",
                        object : View.OnClickListener {
                            override fun onClick(v: View) {
                                ClickTracker.onClick(v)
                                this@SetHandUnLockActivity.finish()
                            }

                        })
                .setDialogCancelable(false)
                .show()
    }

}
