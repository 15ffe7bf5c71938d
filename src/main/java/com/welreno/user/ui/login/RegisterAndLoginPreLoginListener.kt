/*
 * Receives the result of a gateway-auth pre-login token request. Both callbacks only write an
 * error-level log under the tag mTokenListener and keep no state.
 */
package com.welreno.user.ui.login

import android.util.Log
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mobile.auth.gatewayauth.PreLoginResultListener

class RegisterAndLoginPreLoginListener internal constructor() : PreLoginResultListener {
    override fun onTokenSuccess(vendor: String) {
        // If the PatchProxy redirect handles the call, nothing is logged.
        if (PatchProxy.proxy(arrayOf<Any>(vendor), this, quickRedirect, false, 18477, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        Log.e("mTokenListener", "preLogin Success：$vendor")
    }

    override fun onTokenFailed(vendor: String, ret: String) {
        if (PatchProxy.proxy(arrayOf<Any>(vendor, ret), this, quickRedirect, false, 18478, arrayOf<Class<*>>(String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        Log.e("mTokenListener", "preLogin Failed：$vendor")
    }

    companion object {

        /**
         * Held in the companion, so every instance checks the same redirect rather than one of its
         * own.
         */
        @kotlin.jvm.JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }
}
