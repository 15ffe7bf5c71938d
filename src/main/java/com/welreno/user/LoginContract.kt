/*
 * Declares the login MVP contract: the presenter's login2 asks the model for an Observable of the
 * user wrapped in an HttpResponse. It then reports back to the view through the loading hooks and
 * a success or error callback.
 */
package com.welreno.user

import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.mvp.base.ModelMarker
import com.obtenia.ydlcommon.mvp.base.MvpPresenter
import com.obtenia.ydlcommon.mvp.base.MvpView
import com.welreno.user.api.UserApi.UserInfo2
import com.welreno.user.http.request.LoginParam
import io.reactivex.Observable

interface LoginContract {
    interface Model : ModelMarker {
        fun login(param: LoginParam): Observable<HttpResponse<UserInfo2>>
    }

    interface View : MvpView {
        fun showLoading()
        fun hideLoading()
        fun showEmpty()
        /**
         * userInfo is nullable, so implementations must cope with a missing user.
         */
        fun onLoginSuccess(userInfo: UserInfo2?)
        fun onLoginError(msg: String)
    }

    interface Presenter : MvpPresenter<View> {
        fun login2(param: LoginParam)
    }
}
