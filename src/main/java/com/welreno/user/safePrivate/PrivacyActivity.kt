/*
 * Shows the privacy settings screen with toggles for fingerprint unlock and gesture password, kept
 * in step with the shared FingerprintLock main instance. initViews binds the views and attaches
 * the toggle listeners, and refreshViewState redraws the toggles and the change-gesture row from
 * FingerprintLock on every resume. Switching a toggle on never writes the setting here: it opens
 * another screen or a dialog instead. Switching one off asks for confirmation and only then clears
 * the stored value.
 */
package com.welreno.user.safePrivate

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.bean.StatusViewOptions
import com.obtenia.ydlcommon.view.MyToggleButton
import com.obtenia.ydlcommon.view.dialog.CallDialog
import com.welreno.user.R
import com.welreno.user.UserInfoCache
import com.welreno.user.ui.InputPhoneActivity

@Route(path = "/user/privacy")
class PrivacyActivity : BaseActivity() {

    override fun getStatusViewOptions(): StatusViewOptions {
        return StatusViewOptions(true, true)
    }

    override fun initDataAndEvent() {
        initViews()
    }

    override fun layoutResId(): Int = R.layout.user_activity_me_privacy

    override fun onResume() {
        super.onResume()
        // Because this runs on every resume, coming back from fingerprint setup,
        // CheckPasswordActivity or phone binding sets the toggles to whatever FingerprintLock now
        // holds. Any switch the other screen did not save is undone.
        refreshViewState()
    }

    /**
     * 刷新界面显示状态
     */
    fun refreshViewState() {

        // The view fields stay null until initViews assigns them, so before that these safe calls
        // do nothing.
        if (FingerprintLock.getMainInstance().fingerPrintEnabled) {
            fingerprintToggle?.resetOn()
        }else{
            fingerprintToggle?.resetOff()
        }

        // A gesturePassword other than the empty string counts as set, and the same test decides
        // whether the change-gesture row is shown.
        if (FingerprintLock.getMainInstance().gesturePassword != "") {
            gestureToggle?.resetOn()
        }else{
            gestureToggle?.resetOff()
        }
        if (FingerprintLock.getMainInstance().gesturePassword != ""){
            updateLayout?.visibility = View.VISIBLE
        }else{
            updateLayout?.visibility = View.GONE
        }
    }

    var fingerTipView: TextView? = null
    var fingerLayout: RelativeLayout? = null
    var fingerprintToggle: MyToggleButton? = null
    var gestureToggle: MyToggleButton? = null
    var updateLayout: LinearLayout? = null
    fun initViews() {

        fingerTipView =  findViewById<View>(R.id.finger_tip) as TextView
        fingerLayout = findViewById<View>(R.id.rela_finger) as RelativeLayout
        fingerprintToggle = findViewById<View>(R.id.zhiwen) as MyToggleButton
        gestureToggle = findViewById<View>(R.id.shoushi) as MyToggleButton
        updateLayout = findViewById<View>(R.id.lin_update) as LinearLayout
        //修改手势密码
        updateLayout?.setOnClickListener {
            // Opens CheckPasswordActivity directly to change the gesture, without the
            // phone-binding check used when switching it on.
            this@PrivacyActivity.startActivity(Intent(mContext,CheckPasswordActivity::class.java))
        }
        // Comparing with true treats a null result as no hardware. In that case no fingerprint
        // listener is attached and the row keeps its layout visibility.
        if(FingerprintLock.getMainInstance().isHardwareDetected == true){
            fingerLayout?.visibility = View.VISIBLE
            fingerTipView?.visibility = View.VISIBLE
            fingerprintToggle?.setOnToggleChanged(object: MyToggleButton.OnToggleListener{
                override fun onToggleChanged(on: Boolean) {
                    if(on){
                        //判断是否设置了指纹
                        val isAddFinger = FingerprintLock.getMainInstance().hasEnrolledFingerprints
                        // A null answer is handled like no enrolled fingerprint, and the dialog's
                        // only button turns the toggle back off.
                        if(isAddFinger == null || !isAddFinger){
                            CallDialog(mContext).setMessage("\n你尚未设置指纹或指纹功能\n未启用，请在手机系统中添加指纹\n")
                                    .setPositiveButton("确定", View.OnClickListener {
                                        fingerprintToggle?.resetOff()
                                    })
                                    .setCancelable(false)
                                    .show()

                        }else{
                            // Enrolled fingerprints are not enough on their own; the account also
                            // needs a bound phone before fingerprint setup opens.
                            if(UserInfoCache.isPhoneBound()){
                                val intent = Intent(mContext, SetFingerPrintActivity::class.java)
                                startActivity(intent)
                            }else{
                                //未绑定手机
                                CallDialog(mContext).setMessage("\n为了您的账号安全，请绑定手机号\n")
                                        .setNegativeButton("取消", {fingerprintToggle?.resetOff()})
                                        .setPositiveButton("确定", {
                                            // Both buttons reset the toggle because setup does not
                                            // start. The positive one also opens phone binding,
                                            // passing "wxbind".
                                            fingerprintToggle?.resetOff()
                                            InputPhoneActivity.start(mContext, "wxbind",null,false)
                                        })
                                        .setCancelable(false)
                                        .show()
                            }

                        }



                    }else{
                        CallDialog(mContext).setMessage("\n确认关闭指纹解锁？\n")
                                .setNegativeButton("取消", {fingerprintToggle?.resetOn()})
                                .setPositiveButton("确定", {
                                    // In this branch on is false, so confirming stores false.
                                    // Cancelling switches the toggle back on instead.
                                    FingerprintLock.getMainInstance().fingerPrintEnabled = on
                                })
                                .setCancelable(false)
                                .show()
                    }
                }
            })
        }


        gestureToggle?.setOnToggleChanged(object: MyToggleButton.OnToggleListener{
            override fun onToggleChanged(on: Boolean) {
                if(on){

                    //判断是否绑定过手机
                    if(!UserInfoCache.isPhoneBound()){
                        CallDialog(mContext).setMessage("\n为了您的账号安全，请绑定手机号\n")
                                .setNegativeButton("取消", {gestureToggle?.resetOff()})
                                .setPositiveButton("确定", {
                                    gestureToggle?.resetOff()
                                    InputPhoneActivity.start(mContext, "wxbind",null,false)
                                })
                                .setCancelable(false)
                                .show()

                    }else{
                        // With a bound phone, gesture setup starts through CheckPasswordActivity,
                        // and the toggle state itself is not saved here.
                        CheckPasswordActivity.start(mContext)
                    }
                }else{
                    CallDialog(mContext).setMessage("\n确认关闭手势密码？\n")
                            .setNegativeButton("取消", {gestureToggle?.resetOn()})
                            .setPositiveButton("确定", {
                                // Confirming hides the change row and empties gesturePassword,
                                // which refreshViewState then reads as not set.
                                updateLayout?.visibility = View.GONE
                                FingerprintLock.getMainInstance().gesturePassword = ""
                            })
                            .setCancelable(false)
                            .show()
                }
            }
        })

    }
}
