/*
 * Drives the login flow: login2 gets the user from the model, unwraps the response and stores the
 * IM account. On the main thread it shows progress, posts a login event, tells the view and then
 * logs into IM. Each method first asks the Robust patch proxy and returns early when a patch
 * handles the call. IM failures and HTTP errors both end in onLoginError, so the view can get
 * onLoginSuccess followed by an error.
 */
package com.welreno.user

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.obtenia.ydlcommon.data.http.ErrorConsumer
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.mvp.base.BasePresenter
import com.obtenia.ydlcommon.utils.logs.LogWriter
import com.obtenia.webview.LoginSuccessEvent
import com.welreno.im.api.bean.ImCallback
import com.welreno.im.api.bean.ImLoginInfo
import com.welreno.user.api.UserApi.UserInfo2
import com.welreno.user.facade.ServiceFacade
import com.welreno.user.http.request.LoginParam
import de.greenrobot.event.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers

class LoginPresenter(view: LoginContract.View) : BasePresenter<LoginContract.Model, LoginContract.View>(), LoginContract.Presenter {

    companion object {
        // Hot-fix redirect used by the Robust patch proxy
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun createModel(): LoginContract.Model {
        val patchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 17244, arrayOfNulls<Class<*>>(0), LoginContract.Model::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as LoginContract.Model
        }
        return LoginModel()
    }

    override fun login2(param: LoginParam) {
        val patchProxyResult = PatchProxy.proxy(arrayOf(param), this, changeQuickRedirect, false, 17245, arrayOf(LoginParam::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        (model as LoginContract.Model).login(param)
                .compose(RxTransformers.resultData())
                .doOnNext { ImAccountHelper.setImAccount(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.showLoading() }
                .doAfterTerminate { view.hideLoading() }
                .subscribe({ t ->
                    LogWriter.getProvider().logMessage("登录成功")
                    // The event is posted before the view callback and before IM login, so
                    // listeners hear of the login even if IM login fails later.
                    EventBus.getDefault().post(LoginSuccessEvent())
                    view.onLoginSuccess(t)
                    // hxpwd is forced non-null, so a null value throws here, after the view has
                    // already been told of success.
                    val imLoginInfo = ImLoginInfo(t.uid.toString(), t.hxpwd!!)
                    val listener = object : ImCallback<ImLoginInfo> {
                        override fun onException(throwable: Throwable?) {
                            this@LoginPresenter.view.onLoginError("未知错误02")
                        }

                        override fun onFailed(i: Int) {
                            this@LoginPresenter.view.onLoginError("账号登录异常")
                        }

                        override fun onSuccess(t: ImLoginInfo?) {
                            onImLoginSuccess(t)
                        }

                        fun onImLoginSuccess(info: ImLoginInfo?) {
                            // t here is the outer UserInfo2 from the HTTP result, not the
                            // ImLoginInfo passed to onSuccess, so the account comes from the
                            // user's uid.
                            this@LoginPresenter.setImAccount(t)
                        }
                    }
                    // The account is set before imLogin starts, and it is set again from the uid
                    // after IM success.
                    ServiceFacade.imSetAccount(imLoginInfo.account)
                    ServiceFacade.imLogin(imLoginInfo, listener)
                }, object : ErrorConsumer() {
                    // The error message is logged and then shown to the view as the login error.
                    override fun accept(msg: String) {
                        LogWriter.getProvider().logMessage("登录失败：$msg")
                        view.onLoginError(msg)
                    }
                })
    }

    /**
     * A null user is ignored, and any exception from imSetAccount is printed rather than thrown,
     * so IM success handling does not fail here.
     */
    private fun setImAccount(userInfo: UserInfo2?) {
        val patchProxyResult = PatchProxy.proxy(arrayOf(userInfo), this, changeQuickRedirect, false, 17246, arrayOf(UserInfo2::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        if (userInfo != null) {
            try {
                ServiceFacade.imSetAccount(userInfo.uid.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
