package com.welreno.tests

import android.app.Activity
import android.content.Intent
import com.obtenia.ydlcommon.modular.ServiceLocator
import com.welreno.tests.api.service.ITestsApiService
import com.welreno.user.api.service.IUserService

/**
 * The tests module's reach to the other modules: its own service (test detail and result pages)
 * and the user module's login state and login screen.
 */
object TestsApp {

    @JvmStatic
    fun getTestsImpl(): ITestsApiService = ServiceLocator.getService(ITestsApiService::class.java)

    @JvmStatic
    fun isLogin(): Boolean = ServiceLocator.getService(IUserService::class.java).isLogin

    @JvmStatic
    fun loginWayIntent(activity: Activity): Intent? = ServiceLocator.getService(IUserService::class.java).loginWayIntent(activity)
}
