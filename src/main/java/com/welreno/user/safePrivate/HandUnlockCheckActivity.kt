/*
 * Gesture-lock screen that checks a logged-in user on launch or on return from the background,
 * offering fingerprint, gesture or fallback login. initDataAndEvent reads the intent flag and asks
 * handleUnlockState which mode applies: it either exits this screen (to the splash route or a
 * fingerprint-only screen) or calls initViews. initViews wires the Lock9View callback and, when
 * both modes are enabled, opens the fingerprint dialog through the local checkFingerprint. A
 * correct gesture or fingerprint stores the unlock time on FingerprintLock and finishes; running
 * out of gesture attempts logs out and clears both lock settings.
 */
package com.welreno.user.safePrivate

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydl_image.glide2.ImageLoader
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.bean.StatusViewOptions
import com.obtenia.ydlcommon.utils.ActivityStack
import com.obtenia.ydlcommon.view.CircleImageView
import com.obtenia.ydlcommon.view.dialog.CallDialog
import com.obtenia.ydlcommon.view.shoushi.Lock9View
import com.welreno.common.tools.ToastUtils
import com.welreno.user.R
import com.welreno.user.UserInfoCache
import com.welreno.user.UserSessionHelper
import com.welreno.user.facade.ServiceFacade
import com.welreno.user.ui.login.RegisterAndLoginActivity

class HandUnlockCheckActivity : BaseActivity(), View.OnClickListener {
    var fromBackground: Boolean = false
    var headImage: CircleImageView? = null
    /**
     * Starts at 5 and drops by one per wrong pattern of four or more points, held at 0 or above;
     * five wrong patterns bring it from 5 to 0, which triggers logout.
     */
    var remainingAttempts = 5//手势密码剩余尝试次数
    /**
     * Set only when fingerprint and gesture are both enabled; initViews reads it to decide whether
     * to open the fingerprint dialog over the pattern view.
     */
    var fingerprintUnlocked = false//指纹可用
    var tipView:TextView? = null//提示信息
    var forgetView:TextView? = null//忘记密码
    var loginView:TextView? = null//直接登录
    var lockView:Lock9View? = null//手势密码view

    /**
     * 处理解锁状态
     * 三种状态:无解锁\指纹解锁\手势解锁
     */
    private fun handleUnlockState(): Boolean {
        val fingerprint = FingerprintLock.getMainInstance().fingerPrintEnabled
        val hasGesture = FingerprintLock.getMainInstance().gesturePassword != ""

        // Returning false makes initDataAndEvent finish without building the views.
        if(!UserInfoCache.isLoggedIn()){
            return false
        }else{
            if(fingerprint && hasGesture){//同时拥有两种
                fingerprintUnlocked = true
                return true
            }else if(fingerprint && !hasGesture){//只开启指纹
                // With fingerprint only, the same fromBackground flag is forwarded so the
                // fingerprint screen can choose the same exit route.
                val intent = Intent(mContext,FingerPrintCheckActivity::class.java)
                intent.putExtra("isFromBackground", fromBackground)
                startActivity(intent)
                finish()
                return true
            }else if(!fingerprint && hasGesture) {//只开启手势
                return true
            }
            // Neither lock mode enabled, so there is nothing to check and the caller closes the
            // screen.
            return false
        }
    }

    override fun getStatusViewOptions(): StatusViewOptions {
        return StatusViewOptions(true, true)
    }

    override fun initDataAndEvent() {
        // Must be read before handleUnlockState, because that method forwards fromBackground to
        // the fingerprint-only screen.
        fromBackground = intent.getBooleanExtra("isFromBackground", false)
        tipView = findViewById(R.id.text_tip) as TextView

        if(!handleUnlockState()){
            // On a cold start the splash route is launched; when coming from the background the
            // screen only finishes.
            if(!fromBackground){
                ServiceFacade.splashIntent(this)
            }
            finish()
            return
        }
        initViews()
    }

    override fun layoutResId(): Int = R.layout.user_activity_hand_unlock

    /**
     * Ignoring back means the screen is left only by unlocking or through the forget and login
     * links.
     */
    override fun onBackPressed() {
        //屏蔽返回键
    }

    override fun onClick(v: View) {
        ClickTracker.onClick(v)
        when(v.id){
            R.id.text_forget->{//忘记密码
                CheckPasswordActivity.start(mContext)
            }
            R.id.text_login->{//直接登录
                RegisterAndLoginActivity.startLoginActivity(this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // If attempts are already used up when the screen comes back to the front, the
        // non-cancelable dialog is shown again so the pattern view cannot be used.
        if (remainingAttempts < 1) {//剩余次数已为0
            CallDialog(mContext).setMessage(FingerprintLock.getVerifyAccountMessage()).
                    setPositiveButton("确定", object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            ClickTracker.onClick(v)
                            RegisterAndLoginActivity.startLoginActivity(this@HandUnlockCheckActivity)//跳转登录页面
                        }
                    }).setCancelable(false).show()
        }
    }

    fun initViews() {
        //手势密码初始化
        lockView = findViewById(R.id.lock9View) as Lock9View
        //获取保存的用户头像
        headImage = findViewById(R.id.head_img) as CircleImageView

        val head = UserInfoCache.getUserResponse()?.userInfo?.head
        if (!TextUtils.isEmpty(head)) {
            ImageLoader.with(mContext).load(head).into(headImage)//设置头像
        }

        forgetView = findViewById(R.id.text_forget) as TextView
        loginView = findViewById(R.id.text_login) as TextView
        forgetView?.setOnClickListener(this)//忘记密码
        loginView?.setOnClickListener(this)//直接登录


        // Lock9View is given the stored gesture; onFinish below still compares against
        // FingerprintLock itself.
        lockView?.setSuccessPass(FingerprintLock.getMainInstance().gesturePassword)//设置手势密码
        lockView?.setCallBack(object : Lock9View.CallBack {
            override fun onStart() {

            }

            override fun onFinish(password: String) {
                //连接点小于4个
                if (password.length < 4) {
                    ToastUtils.showToast("连接点不能少于4个")
                } else if (FingerprintLock.getMainInstance().gesturePassword == password) {
                    // The unlock time is recorded before leaving, on both the gesture and
                    // fingerprint success paths.
                    FingerprintLock.getMainInstance().setUnlockCheckTime(System.currentTimeMillis())
                    if(!fromBackground){
                        ServiceFacade.splashIntent(this@HandUnlockCheckActivity)
                    }
                    finish()//手势密码正确，退出当前页面
                } else {
                    remainingAttempts -= 1
                    if (remainingAttempts < 0) {
                        remainingAttempts = 0
                    }
                    tipView?.text = "手势错误，剩余尝试机会${remainingAttempts}次"//显示错误提示

                    // At zero the session is ended and both fingerprint and gesture settings are
                    // cleared, so handleUnlockState finds neither mode next time; the dialog's
                    // button then finishes every activity in ActivityStack before opening login.
                    if (remainingAttempts < 1) {//剩余次数已为0
                        UserSessionHelper.logout()//登出
                        FingerprintLock.getMainInstance().fingerPrintEnabled = false
                        FingerprintLock.getMainInstance().gesturePassword = ""
                        CallDialog(mContext).setMessage(FingerprintLock.getVerifyAccountMessage()).
                                setPositiveButton("确定", object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        ClickTracker.onClick(v)
                                        ActivityStack.instance.finishAll()
                                        RegisterAndLoginActivity.startLoginActivity(this@HandUnlockCheckActivity)//跳转登录页面
                                    }
                                }).setCancelable(false).show()
                    }
                }
            }
        })

        //弹出指纹解锁对话框--调用系统指纹传感器
        fun checkFingerprint(){
            // The cancel button stops the fingerprint listening; the pattern view underneath stays
            // usable.
            val callDialog = CallDialog(mContext).
                    setIcon(R.drawable.user_lock_ico_zhiwen).
                    setMessage("验证手机已有指纹").
                    setNegativeButton("取消", object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            ClickTracker.onClick(v)
                            FingerprintLock.getMainInstance().cancelAuthentication()
                        }
                    }).setCancelable(false)
            // Held separately as nullable so onSucceeded can drop the reference after dismissing.
            var fingerprintDialog:CallDialog? = callDialog
            callDialog?.show()//弹出指纹解锁对话框

            //判断指纹是否可用
            if(!FingerprintLock.isErrorLockExpired) {
                fingerprintDialog?.setMessage(FingerprintLock.getFingerLockedMessage())?.setTextColor(R.color.platform_price_color)
                return
            }

            //开始指纹验证
            FingerprintLock.getMainInstance().startListening(object : FingerprintLock.AuthCallback {
                override fun onSucceeded() {
                    //验证成功
                    FingerprintLock.getMainInstance().setUnlockCheckTime(System.currentTimeMillis())
                    if(!fromBackground){
                        ServiceFacade.splashIntent(this@HandUnlockCheckActivity)
                    }
                    // Clearing fingerprintDialog after dismissing keeps later callbacks, which go
                    // through fingerprintDialog?, from touching a dismissed dialog.
                    if (fingerprintDialog != null) {
                        // Dismiss is skipped when the activity is already finishing.
                        if (!isFinishing) {
                            fingerprintDialog?.dismiss()
                        }
                        fingerprintDialog = null
                    }
                    finish()
                }

                // A failed match keeps the dialog open, shows the retry hint and re-enables its
                // button so the user can cancel.
                override fun onFailed() {
                    //验证失败
                    fingerprintDialog?.setMessage(FingerprintLock.getRetryHint())?.setTextColor(R.color.platform_price_color)
                    fingerprintDialog?.setButtonEnabled(true)
                }

                // On a sensor error, listening is cancelled, the dialog is closed and the tip text
                // points the user to the gesture.
                override fun onError() {
                    //指纹不可用,改用手势解锁
                    tipView?.text = "请使用手势解锁"
                    FingerprintLock.getMainInstance().cancelAuthentication()
                    //dismiss dialog
                    if(fingerprintDialog != null && !isFinishing){
                        fingerprintDialog?.dismiss()
                    }
                }
            })
        }

        //判断指纹信息是否发生变化
        if (fingerprintUnlocked) {
             // A nullable Boolean: only true counts as unchanged; both null and false show the
             // change notice, whose button does nothing beyond click tracking, leaving the gesture
             // as the way in.
             var enrolled = FingerprintLock.getMainInstance().hasEnrolledFingerprints
            if (enrolled != null && enrolled){
                //未发生改变
                checkFingerprint()
            }else{
                CallDialog(mContext).setMessage("\n您的指纹信息发生变更,请在手机中重新添加指纹后返回解锁,或切换登录方式").
                        setPositiveButton("确定", object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                ClickTracker.onClick(v)
                            }
                        }).setCancelable(false).show()
            }
        }
    }

}
