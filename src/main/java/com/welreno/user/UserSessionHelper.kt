/*
 * Drives the user session lifecycle. After a login, login records the uid with crash reporting and
 * analytics, starts the IM login and posts a LoginEvent. navigateAfterLogin then picks the next
 * screen: the sex/birth collection screen, the main screen, or just closing the login and unlock
 * screens. logout posts a LogoutEvent, then calls the server, and clears IM, player and cached
 * user data whether that request succeeds or fails. UserInfoCache holds the saved session:
 * saveLoginInfo writes it and clearUserSession resets it to null.
 */
package com.welreno.user

import android.app.Activity
import android.content.Intent
import com.tencent.bugly.crashreport.CrashReport
import com.welreno.common.tools.LogUtils
import com.welreno.im.api.bean.ImCallback
import com.welreno.im.api.bean.ImLoginInfo
import com.welreno.user.api.UserApi.UserInfo2
import com.welreno.user.api.event.LoginEvent
import com.welreno.user.api.event.LogoutEvent
import com.welreno.user.facade.ServiceFacade
import com.welreno.user.http.UserHttpClient
import com.welreno.user.http.request.Logout
import com.welreno.user.safePrivate.FingerPrintCheckActivity
import com.welreno.user.safePrivate.FingerprintLock
import com.welreno.user.safePrivate.HandUnlockCheckActivity
import com.welreno.user.ui.collect.CollectSexAndBirthActivity
import com.welreno.user.ui.login.InputPassWordActivity
import com.welreno.user.ui.login.RegisterAndLoginActivity
import com.welreno.user.ui.login.VerificationCodeActivity
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.utils.ActivityStack
import com.obtenia.ydlcommon.utils.AnalyticsTracker
import de.greenrobot.event.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

object UserSessionHelper {

    /** Whether the current login was opened from the guide/splash (set by the login screen). */
    @JvmStatic
    var isFromGuide = false

    @JvmStatic
    fun navigateAfterLogin(activity: Activity) {
        // With two or fewer activities open, this counts as a fresh start. prepareNavigation runs,
        // then the collection screen opens only when both sex and birth are required; otherwise
        // control falls through to the main screen.
        val count = ActivityStack.instance.activityCount()
        if (count <= 2) {
            ActivityStack.instance.prepareNavigation()
            if (CollectState.sexRequired && CollectState.birthRequired) {
                val intent = Intent(activity, CollectSexAndBirthActivity::class.java)
                activity.startActivity(intent)
                return
            }
        } else {
            // 统计栈中登录/解锁相关页面的数量
            var finishSize = 0
            // Counts how many open screens are login or unlock screens. If they fill the whole
            // stack, there is nothing to return to, so the fresh-start path is taken. For example,
            // 3 open and 3 matching leads to prepareNavigation and then the main screen, while 4
            // open and 2 matching closes those 2 and reveals the earlier screen.
            for (item in ActivityStack.instance.currentStack().activities()) {
                if (item is RegisterAndLoginActivity
                        || item is VerificationCodeActivity
                        || item is InputPassWordActivity
                        || item is FingerPrintCheckActivity
                        || item is HandUnlockCheckActivity) {
                    finishSize++
                }
            }
            if (finishSize >= count) {
                ActivityStack.instance.prepareNavigation()
                if (CollectState.sexRequired && CollectState.birthRequired) {
                    val intent = Intent(activity, CollectSexAndBirthActivity::class.java)
                    activity.startActivity(intent)
                    return
                }
            } else {
                // Each login and unlock class is finished, and the current time is stored as the
                // unlock check time on the main FingerprintLock instance; returning here skips the
                // main screen.
                ActivityStack.instance.currentStack().finishActivity(VerificationCodeActivity::class.java)
                ActivityStack.instance.currentStack().finishActivity(InputPassWordActivity::class.java)
                ActivityStack.instance.currentStack().finishActivity(RegisterAndLoginActivity::class.java)
                ActivityStack.instance.currentStack().finishActivity(FingerPrintCheckActivity::class.java)
                ActivityStack.instance.currentStack().finishActivity(HandUnlockCheckActivity::class.java)
                FingerprintLock.getMainInstance()
                        .setUnlockCheckTime(System.currentTimeMillis())
                return
            }
        }
        // 显示主页面
        ServiceFacade.mainIntent(activity)
    }
    @JvmStatic
    fun logout() {
        // The event goes out before the network request, so listeners learn of the logout whatever
        // the server answers.
        EventBus.getDefault().post(LogoutEvent())
        val service = UserHttpClient.instance

        // Both consumers call clearUserSession on the main thread, so local state is cleared on
        // success and on error alike.
        service.logout2(Logout())
                .compose(RxTransformers.resultData<Any>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LogoutSuccessConsumer, LogoutErrorConsumer)
    }


    /** Keeps the session a login answered with (uid, token, IM password, profile). */
    @JvmStatic
    fun saveLoginInfo(userInfo: UserInfo2?) {
        UserInfoCache.saveUserResponse(userInfo)
    }

    @JvmStatic
    fun clearUserSession() {
        ServiceFacade.imLogout()
        ServiceFacade.closePlayer()
        ServiceFacade.clearImData()
        UserInfoCache.saveUserResponse(null)
    }

    /**
     * These are stateless singletons, reused by every logout call.
     */
    private object LogoutSuccessConsumer : Consumer<Any?> {
        @Throws(Exception::class)
        override fun accept(response: Any?) {
            clearUserSession()
        }
    }

    private object LogoutErrorConsumer : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(throwable: Throwable) {
            clearUserSession()
        }
    }

    @JvmStatic
    fun login(userInfo: UserInfo2?) {
        // Runs in this order: crash-report id, IM login, IM account init, login event, then
        // analytics with an empty-string fallback for a missing uid.
        CrashReport.setUserId(userInfo?.uid)
        loginIm(userInfo) // 登录IM用户
        ImAccountHelper.initImAccount()
        EventBus.getDefault().post(LoginEvent("login", userInfo?.uid!!))
        AnalyticsTracker.setUserId(userInfo?.uid ?: "")
    }

    private fun loginIm(userInfo: UserInfo2?) {
        // A missing uid or hxpwd becomes an empty string rather than null.
        val info = ImLoginInfo(userInfo?.uid ?: "", userInfo?.hxpwd ?: "")//uid作为账号，hxpwd作为密码

        val callback = object : ImCallback<ImLoginInfo> {
            override fun onSuccess(result: ImLoginInfo?) {
                LogUtils.log("IM登录成功：" + "info.account:" + info.account)
                ServiceFacade.imSetAccount(userInfo?.uid ?: "")
            }

            override fun onFailed(code: Int) {
                LogUtils.log("IM登录失败：" + code + "info.account:" + info.account)
            }

            override fun onException(exception: Throwable?) {
                LogUtils.log("IM登录onException：" + exception?.message)
            }
        }

        // The account is set before the login attempt and again on success. Failures and
        // exceptions are only logged, with no retry.
        ServiceFacade.imSetAccount(info.account)
        ServiceFacade.imLogin(info, callback)
    }
}
