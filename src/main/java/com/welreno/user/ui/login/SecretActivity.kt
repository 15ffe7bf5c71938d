/*
 * Shows a privacy agreement whose HTML text comes in the launching intent, and reports the user's
 * choice back as an activity result. A caller uses start, which stores the text under
 * getProtocolKey and launches with requestCode. initDataAndEvent then renders the text and wires
 * four buttons. Agreeing, from the button or from the confirmation dialog, saves hasAgreeSecret
 * and finishes with resultCode. Cancelling from the dialog finishes with cancelResultCode. Each
 * method first asks PatchProxy whether quickRedirect handles the call, and if so returns at once.
 */
package com.welreno.user.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.text.Html
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.utils.PreferenceUtils
import com.obtenia.ydlcommon.utils.StatusBarUtils
import com.welreno.user.R
import com.welreno.user.widget.SecretDialog

/**
 * Description：隐私协议页面
 */
class SecretActivity : BaseActivity() {
    /**
     * Created on the first disagree click and then reused, so later clicks show the same dialog.
     */
    private var dialog: SecretDialog? = null

    override fun layoutResId(): Int {
        return R.layout.user_activity_secret
    }

    /**
     * Raw HTML taken from the intent. It stays empty if the extra is missing.
     */
    private var protocolText: String = ""

    override fun initDataAndEvent() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 18496, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Text is loaded before the listeners are set up. setupClickListeners also applies the
        // status bar style.
        loadProtocolText()
        setupClickListeners()
    }

    private fun loadProtocolText() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 18497, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // A missing extra becomes an empty string, so Html.fromHtml never gets null and the view
        // shows no text.
        protocolText = intent.getStringExtra(PROTOCOL_KEY) ?: ""
        // If this view is absent from the layout, rendering is skipped instead of throwing.
        if (findViewById<TextView>(R.id.user_secret_desc) != null) {
            findViewById<TextView>(R.id.user_secret_desc).text = Html.fromHtml(protocolText)
        }
    }

    private fun setupClickListeners() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 18498, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        setupStatusBar()

        // 不同意按钮点击事件
        findViewById<TextView>(R.id.user_secret_no_agree).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (PatchProxy.proxy(arrayOf<Any?>(v), this, quickRedirect, false, 18509, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                    return
                }
                ClickTracker.onClick(v)
                // The dialog is built lazily here so its listener can call back into this
                // activity.
                if (dialog == null) {
                    dialog = SecretDialog(this@SecretActivity, object : SecretDialog.Listener {
                        override fun onCancel() {
                            if (PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 18510, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                                return
                            }
                            // Finishes with code 44 unless the redirect changes cancelResultCode.
                            // hasAgreeSecret is not written on this path.
                            setResult(cancelResultCode)
                            finish()
                        }

                        override fun onAgree() {
                            if (PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 18511, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                                return
                            }
                            agreeAndFinish()
                        }
                    })
                }
                // Shows the dialog each time disagree is tapped, whether it was just built or
                // reused.
                dialog?.show()
            }
        })

        // 同意按钮点击事件
        findViewById<TextView>(R.id.user_secret_agree).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (PatchProxy.proxy(arrayOf<Any?>(v), this, quickRedirect, false, 18512, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                    return
                }
                ClickTracker.onClick(v)
                agreeAndFinish()
            }
        })

        // 用户协议按钮点击事件
        findViewById<TextView>(R.id.user_use_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (PatchProxy.proxy(arrayOf<Any?>(v), this, quickRedirect, false, 18513, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                    return
                }
                ClickTracker.onClick(v)
                // This button passes false to H5Activity.open, and the privacy policy button below
                // passes true.
                H5Activity.open(this@SecretActivity, false)
            }
        })

        // 隐私政策按钮点击事件
        findViewById<TextView>(R.id.user_secret_protect_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (PatchProxy.proxy(arrayOf<Any?>(v), this, quickRedirect, false, 18514, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                    return
                }
                ClickTracker.onClick(v)
                H5Activity.open(this@SecretActivity, true)
            }
        })
    }

    private fun agreeAndFinish() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 18501, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Written as the String "true" before finishing, so the flag is already saved when the
        // caller gets the result.
        PreferenceUtils.put("hasAgreeSecret", "true")
        // No data intent is attached, so the caller learns the choice only from the code, 43 by
        // default.
        setResult(RESULT_CODE)
        finish()
    }

    private fun setupStatusBar() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 18500, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The status bar is restyled only on API 19 and above; older versions keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setStatusBarColor(this, null)
            StatusBarUtils.setTranslucent(this)
        }
    }

    //响应系统的返回键
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The key code is boxed with Integer.valueOf so a redirect can inspect it and supply its
        // own Boolean.
        val patch = PatchProxy.proxy(arrayOf<Any>(Integer.valueOf(keyCode), event), this, quickRedirect, false, 18499, arrayOf<Class<*>>(Integer.TYPE, KeyEvent::class.java), java.lang.Boolean.TYPE)
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        //设置返回按钮不可用
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false
        }

        return super.onKeyDown(keyCode, event)
    }


    companion object {

        @kotlin.jvm.JvmField
        var quickRedirect: ChangeQuickRedirect? = null
        /**
         * This is the extra key for the protocol text. start reads it through getProtocolKey,
         * while loadProtocolText reads the field directly.
         */
        private var PROTOCOL_KEY = "secret_protocol"
        /**
         * Default codes are 42 for the launch, 43 for agree and 44 for cancel. The getters below
         * return these unless the redirect supplies a value.
         */
        private var REQUEST_CODE = 42
        private var RESULT_CODE = 43
        private var CANCEL_RESULT_CODE = 44

        fun getProtocolKey(): String {
            val patch = PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 18504, arrayOf<Class<*>>(), String::class.java)
            // A redirect result replaces the key, and the cast assumes it is a String.
            return if (patch.isSupported) patch.result as String else PROTOCOL_KEY
        }

        fun start(context: Activity, secretProtocolString: String) {
            if (PatchProxy.proxy(arrayOf<Any>(context, secretProtocolString), this, quickRedirect, false, 18508, arrayOf<Class<*>>(Activity::class.java, String::class.java), Void.TYPE).isSupported) {
                return
            }
            val intent = Intent(context, SecretActivity::class.java)
            intent.putExtra(getProtocolKey(), secretProtocolString)
            // The caller's onActivityResult then sees requestCode 42 with 43 on agree or 44 on
            // cancel.
            context.startActivityForResult(intent, requestCode)
        }

        val requestCode: Int
            get() {
                val patch = PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 18505, arrayOf<Class<*>>(), Integer.TYPE)
                // Cast to Int, so a redirect must return a boxed Integer or the cast fails.
                return if (patch.isSupported) (patch.result as Int).toInt() else REQUEST_CODE
            }

        val resultCode: Int
            get() {
                val patch = PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 18506, arrayOf<Class<*>>(), Integer.TYPE)
                return if (patch.isSupported) (patch.result as Int).toInt() else RESULT_CODE
            }

        /**
         * Read by the dialog's onCancel, so a redirect here changes the code the caller receives
         * on cancel.
         */
        val cancelResultCode: Int
            get() {
                val patch = PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 18507, arrayOf<Class<*>>(), Integer.TYPE)
                return if (patch.isSupported) (patch.result as Int).toInt() else CANCEL_RESULT_CODE
            }
    }
}
