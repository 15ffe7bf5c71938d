package com.obtenia.confide.utils

import android.content.Context
import com.obtenia.ydlcommon.modular.ServiceLocator
import com.welreno.user.api.service.IAppService

/**
 * Helpers of the confide pages: sign-in before confide actions and the app's service (main page).
 */
object ConfideUtils {
    /** See [LoginHelper.loginByOneKeyLogin]. */
    @JvmStatic
    fun loginByOneKeyLogin(context: Context, fromUser: Boolean): Boolean =
        LoginHelper.loginByOneKeyLogin(context, fromUser)

    @JvmStatic
    fun getAppService(): IAppService = ServiceLocator.getService(IAppService::class.java)
}
