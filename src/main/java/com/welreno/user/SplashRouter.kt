package com.welreno.user

import android.app.Activity
import com.obtenia.ydlcommon.modular.ServiceLocator
import com.welreno.user.api.service.IAppService

/**
 * Where the login flow goes when it was entered from the splash (nothing left to return to): the
 * app's main screen, through the app service; the login page closes.
 */
object SplashRouter {

    fun mainIntent(activity: Activity) {
        ServiceLocator.getService(IAppService::class.java).mainIntent(activity)
        activity.finish()
    }
}
