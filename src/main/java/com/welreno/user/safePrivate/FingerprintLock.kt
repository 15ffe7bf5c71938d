/*
 * Controls an app lock that uses fingerprint or a gesture password, and stores the user's unlock
 * settings. getMainInstance hands out one shared instance and, on API 23 and above, creates its
 * FingerprintManagerCompat and KeyguardManager from context. startListening runs fingerprint
 * authentication and passes each outcome to an AuthCallback; cancelAuthentication stops it. The
 * settings properties read and write fields on the object from UserInfoCache.getUserSetting() and
 * use defaults when it is null. Each method and computed accessor first calls PatchProxy.proxy,
 * and when the result is supported it returns that result and skips its own body.
 */
package com.welreno.user.safePrivate

import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat
import android.support.v4.os.CancellationSignal
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.obtenia.ydlcommon.base.BaseApp
import com.welreno.common.tools.LogUtils
import com.welreno.user.UserInfoCache

class FingerprintLock {

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        private var verifyAccountMessage: String = "\n错误次数太多,请验证账号\n"
        private var retryHint: String = "请重试"
        /**
         * Value is 120000 ms, the two minutes named in fingerLockedMessage. isErrorLockExpired
         * measures the time since the stored error against this value.
         */
        private var retryInterval: Long = 2 * 60 * 1000L
        /**
         * Value is 600000 ms, held as an Int. isLockExpired compares a Long difference against it,
         * so the value is widened there.
         */
        private var lockTimeout: Int = 10 * 60 * 1000
        private var fingerLockedMessage = "指纹功能锁定，请2分钟后重试"
        private var tooManyErrorsMessage = "错误次数太多，请稍后再试"

        fun getMainInstance(): FingerprintLock {
            val result = PatchProxy.proxy(emptyArray<Any?>(), this, patchRedirect, false, 18108, emptyArray<Class<*>>(), FingerprintLock::class.java)
            if (result.isSupported) {
                return result.result as FingerprintLock
            }

            // SingletonHolder creates the instance the first time it is used. initManagers runs on
            // every call but only assigns the managers while both are still null.
            val fingerprintLock = SingletonHolder.mainInstance
            fingerprintLock.initManagers()
            return fingerprintLock
        }

        /**
         * 判断指纹是否被锁定过期
         */
        val isErrorLockExpired: Boolean
            get() {
                val result = PatchProxy.proxy(emptyArray<Any?>(), this, patchRedirect, false, 18109, emptyArray<Class<*>>(), java.lang.Boolean.TYPE)
                if (result.isSupported) {
                    return result.result as Boolean
                }
                // Example: an error is stored at t. At t+100000, 100000 > 120000 is false, so
                // fingerprint stays locked; at t+130000 it has expired. With no setting or no
                // stored time the value is 0, so the difference is the whole clock value and the
                // result is true.
                val currentTimeMillis = System.currentTimeMillis()
                val userSetting = UserInfoCache.getUserSetting()
                val fingerErrorLockTime = userSetting?.fingerErrorTime ?: 0L
                // This goes through getRetryInterval(), not the field, so a proxied interval
                // changes this check.
                return currentTimeMillis - fingerErrorLockTime > getRetryInterval()
            }

        fun getTooManyErrorsMessage(): String {
            val result = PatchProxy.proxy(emptyArray<Any?>(), this, patchRedirect, false, 18104, emptyArray<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return tooManyErrorsMessage
        }

        fun getRetryInterval(): Long {
            val result = PatchProxy.proxy(emptyArray<Any?>(), this, patchRedirect, false, 18103, emptyArray<Class<*>>(), java.lang.Long.TYPE)
            if (result.isSupported) {
                return result.result as Long
            }
            return retryInterval
        }

        fun getLockTimeout(): Int {
            val result = PatchProxy.proxy(emptyArray<Any?>(), this, patchRedirect, false, 18102, emptyArray<Class<*>>(), java.lang.Integer.TYPE)
            if (result.isSupported) {
                return result.result as Int
            }
            return lockTimeout
        }

        fun getRetryHint(): String {
            val result = PatchProxy.proxy(emptyArray<Any?>(), this, patchRedirect, false, 18105, emptyArray<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return retryHint
        }

        fun getFingerLockedMessage(): String {
            val result = PatchProxy.proxy(emptyArray<Any?>(), this, patchRedirect, false, 18106, emptyArray<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return fingerLockedMessage
        }

        fun getVerifyAccountMessage(): String {
            val result = PatchProxy.proxy(emptyArray<Any?>(), this, patchRedirect, false, 18107, emptyArray<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return verifyAccountMessage
        }
    }

    var keyguardManager: KeyguardManager? = null
    var fingerprintManager: FingerprintManagerCompat? = null
    private var cancellationSignal: CancellationSignal? = null

    /**
     * The setter replaces the field only. After the managers exist, initManagers does not rebuild
     * them from a new context.
     */
    var context: Context = BaseApp.getApp() as Context
        /**
         * 设置上下文
         */
        set(context) {
            if (PatchProxy.proxy(arrayOf<Any?>(context), this, patchRedirect, false, 18086, arrayOf<Class<*>>(Context::class.java), Void.TYPE).isSupported) {
                return
            }
            field = context
        }

    var gesturePassword: String
        /**
         * 获取手势密码
         */
        get() {
            val result = PatchProxy.proxy(emptyArray<Any?>(), this, patchRedirect, false, 18096, emptyArray<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            val userSetting = UserInfoCache.getUserSetting()
            // A missing setting counts as an empty password. hasUnlockMethod and isLockExpired
            // read the empty string as no gesture lock.
            return userSetting?.gesturePassword ?: ""
        }
        /**
         * 设置手势密码
         */
        set(password) {
            if (PatchProxy.proxy(arrayOf<Any?>(password), this, patchRedirect, false, 18095, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            val userSetting = UserInfoCache.getUserSetting()
            // When getUserSetting() returns null, the new password is dropped and no error is
            // raised.
            userSetting?.gesturePassword = password
        }

    val hasUnlockMethod: Boolean
        get() {
            val result = PatchProxy.proxy(emptyArray<Any?>(), this, patchRedirect, false, 18100, emptyArray<Class<*>>(), java.lang.Boolean.TYPE)
            if (result.isSupported) {
                return result.result as Boolean
            }
            // True when either unlock method is on. The fingerprint flag is checked first, so the
            // gesture password is read only when fingerprint is off.
            return fingerPrintEnabled || gesturePassword != ""
        }

    /**
     * 是否开启指纹解锁 默认false
     */
    var fingerPrintEnabled: Boolean
        /**
         * 查询用户指纹/手势是否开启
         */
        get() {
            val result = PatchProxy.proxy(emptyArray<Any?>(), this, patchRedirect, false, 18088, emptyArray<Class<*>>(), java.lang.Boolean.TYPE)
            if (result.isSupported) {
                return result.result as Boolean
            }
            val userSetting = UserInfoCache.getUserSetting()
            return userSetting?.fingerPrintStatus ?: false
        }
        /**
         * 设置用户指纹/手势是否开启
         */
        set(fingerPrintEnabled) {
            // The flag goes into the argument array as byte 1 or 0, while the declared parameter
            // type is the primitive boolean.
            if (PatchProxy.proxy(arrayOf<Any?>(if (fingerPrintEnabled) 1.toByte() else 0.toByte()), this, patchRedirect, false, 18087, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
                return
            }
            val userSetting = UserInfoCache.getUserSetting()
            userSetting?.fingerPrintStatus = fingerPrintEnabled
        }

    val isKeyguardSecure: Boolean?
        /**
         * 是否打开锁屏密码
         */
        get() {
            val result = PatchProxy.proxy(emptyArray<Any?>(), this, patchRedirect, false, 18091, emptyArray<Class<*>>(), Boolean::class.javaObjectType)
            if (result.isSupported) {
                return result.result as Boolean?
            }
            // Null until initManagers has created the manager. This happens below API 23, or
            // before getMainInstance has run.
            return keyguardManager?.isKeyguardSecure()
        }

    val isHardwareDetected: Boolean?
        /**
         * 判断指纹模块是否可用
         */
        get() {
            val result = PatchProxy.proxy(emptyArray<Any?>(), this, patchRedirect, false, 18090, emptyArray<Class<*>>(), Boolean::class.javaObjectType)
            if (result.isSupported) {
                return result.result as Boolean?
            }
            // Three results are possible: false below API 23, null on API 23+ without a manager,
            // or the device's answer.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                fingerprintManager?.isHardwareDetected
            } else false
        }

    /**
     * 判断距上次解锁验证成功是否已超过设定时间（10分钟）
     */
    val isLockExpired: Boolean
        get() {
            val result = PatchProxy.proxy(emptyArray<Any?>(), this, patchRedirect, false, 18101, emptyArray<Class<*>>(), java.lang.Boolean.TYPE)
            if (result.isSupported) {
                return result.result as Boolean
            }
            // With no unlock method set, the lock never expires. Callers therefore never see a
            // prompt that nothing could satisfy.
            if (!fingerPrintEnabled && gesturePassword == "") {
                return false
            }
            val userSetting = UserInfoCache.getUserSetting()
            // A missing success time falls back to now, so the difference is about 0 and the lock
            // reads as still valid. Example: success at t gives false at t+590000 and true at
            // t+610000.
            val lastCheckTime = userSetting?.unLockCheckSuccessTime ?: System.currentTimeMillis()
            // This uses the lockTimeout field directly, so a proxied getLockTimeout() does not
            // change this result.
            return System.currentTimeMillis() - lastCheckTime > lockTimeout
        }

    val hasEnrolledFingerprints: Boolean?
        /**
         * 判断指纹识别是否有填写
         */
        get() {
            val result = PatchProxy.proxy(emptyArray<Any?>(), this, patchRedirect, false, 18092, emptyArray<Class<*>>(), Boolean::class.javaObjectType)
            if (result.isSupported) {
                return result.result as Boolean?
            }
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Like isHardwareDetected, this returns false below API 23 and null when no
                // manager was created.
                fingerprintManager?.hasEnrolledFingerprints()
            } else false
        }

    private fun initManagers() {
        if (PatchProxy.proxy(emptyArray<Any?>(), this, patchRedirect, false, 18089, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both managers are set together, so this check is what keeps a second getMainInstance
            // call from creating them again.
            if (fingerprintManager == null && keyguardManager == null) {
                fingerprintManager = FingerprintManagerCompat.from(context)
                keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            }
        }
    }

    /**
     * 开始监听指纹识别
     */
    fun startListening(callback: AuthCallback) {
        if (PatchProxy.proxy(arrayOf<Any?>(callback), this, patchRedirect, false, 18093, arrayOf<Class<*>>(AuthCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // An existing signal is reused. cancelAuthentication clears it, so the next start
            // after a cancel creates a fresh signal; a signal stays cancelled once cancelled.
            if (cancellationSignal == null) {
                cancellationSignal = CancellationSignal()
            }
            // The call passes no crypto object, flags 0 and no handler. If fingerprintManager is
            // null, nothing happens and the callback never fires.
            fingerprintManager?.authenticate(null, 0, cancellationSignal, object : FingerprintManagerCompat.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    // Inside the anonymous callback, this is the callback object. patchRedirect
                    // resolves to the field in FingerprintLock's companion object.
                    if (PatchProxy.proxy(arrayOf<Any?>(errorCode, errString), this, patchRedirect, false, 18110, arrayOf<Class<*>>(java.lang.Integer.TYPE, CharSequence::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    super.onAuthenticationError(errorCode, errString)
                    // An error ends the operation, for example after too many attempts. Calling
                    // startListening again is needed to listen again.
                    callback.onError()
                    LogUtils.log("操作过于频繁")
                }

                override fun onAuthenticationFailed() {
                    if (PatchProxy.proxy(emptyArray<Any?>(), this, patchRedirect, false, 18112, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
                        return
                    }
                    super.onAuthenticationFailed()
                    // A finger was read but did not match. The system keeps listening, so this can
                    // fire several times before a success or an error.
                    callback.onFailed()
                    LogUtils.log("指纹识别失败")
                }

                override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult?) {
                    if (PatchProxy.proxy(arrayOf<Any?>(result), this, patchRedirect, false, 18111, arrayOf<Class<*>>(FingerprintManagerCompat.AuthenticationResult::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    super.onAuthenticationSucceeded(result)
                    callback.onSucceeded()
                    LogUtils.log("指纹识别成功")
                }
            }, null)
        }
    }

    /**
     * 取消指纹识别
     */
    fun cancelAuthentication() {
        if (PatchProxy.proxy(emptyArray<Any?>(), this, patchRedirect, false, 18094, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (cancellationSignal != null) {
                // The null check lets this be called without a prior startListening. Below API 23
                // the method does nothing.
                cancellationSignal!!.cancel()
            }
            cancellationSignal = null
        }
    }

    var trendsIsClicked: Boolean
        get() {
            val result = PatchProxy.proxy(emptyArray<Any?>(), this, patchRedirect, false, 18097, emptyArray<Class<*>>(), java.lang.Boolean.TYPE)
            if (result.isSupported) {
                return result.result as Boolean
            }
            val userSetting = UserInfoCache.getUserSetting()
            // With no setting object, this reports true, the same as already clicked.
            return userSetting?.trendsIsClick ?: true
        }
        set(is_clicked) {
            if (PatchProxy.proxy(arrayOf<Any?>(if (is_clicked) 1.toByte() else 0.toByte()), this, patchRedirect, false, 18098, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
                return
            }
            val userSetting = UserInfoCache.getUserSetting()
            userSetting?.trendsIsClick = is_clicked
        }

    /**
     * Stores the time isLockExpired measures from. It should be in System.currentTimeMillis()
     * units, because the stored value is subtracted from that clock.
     */
    fun setUnlockCheckTime(unlockCheckSuccessTime: Long) {
        if (PatchProxy.proxy(arrayOf<Any?>(unlockCheckSuccessTime), this, patchRedirect, false, 18099, arrayOf<Class<*>>(java.lang.Long.TYPE), Void.TYPE).isSupported) {
            return
        }
        val userSetting = UserInfoCache.getUserSetting()
        userSetting?.unLockCheckSuccessTime = unlockCheckSuccessTime
    }

    /**
     * startListening calls onSucceeded, onFailed or onError from the system's authentication
     * callbacks.
     */
    interface AuthCallback {
        fun onSucceeded()
        fun onFailed()
        fun onError()
    }

    /**
     * The JVM loads this holder object only on first access, so the instance is created once and
     * only on demand.
     */
    private object SingletonHolder {
        val mainInstance = FingerprintLock()
    }
}
