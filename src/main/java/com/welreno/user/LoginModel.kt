/*
 * Supplies the presenter's login request by passing the parameters to the shared user HTTP client.
 * A Robust hot-fix patch can take over the call instead.
 */
package com.welreno.user

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.welreno.user.api.UserApi.UserInfo2
import com.welreno.user.http.UserHttpClient
import com.welreno.user.http.request.LoginParam
import io.reactivex.Observable

class LoginModel : LoginContract.Model {

    companion object {
        // Hot-fix redirect used by the Robust patch proxy
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun login(param: LoginParam): Observable<HttpResponse<UserInfo2>> {
        // When the redirect reports this method as patched, the patch's result is cast and
        // returned, and the HTTP call below is skipped.
        val patchProxyResult = PatchProxy.proxy(arrayOf(param), this, changeQuickRedirect, false, 17243, arrayOf(LoginParam::class.java), Observable::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Observable<HttpResponse<UserInfo2>>
        }
        // The envelope is returned still wrapped.
        return UserHttpClient.instance.login3(param)
    }
}
