package com.welreno.im.service

import android.content.Context
import android.content.Intent
import com.welreno.user.api.UserApi.UserInfo2 as UserResponse

/**
 * The IM module's way out to the other modules, under the name the chat cards and the interaction
 * page use: each call goes to [ImServiceFacade].
 */
object ImNavigator {

    /** The signed-in user's profile; null when nobody is signed in. */
    fun getUserInfo(): UserResponse.UserInfo? = ImServiceFacade.userInfo

    fun isLogin(): Boolean = ImServiceFacade.isLogin

    fun loginWayIntent(context: Context): Intent? = ImServiceFacade.loginWayIntent(context)

    fun testDetailH5(testId: Int) = ImServiceFacade.testDetailH5(testId)

    fun testResultH5(testResultId: Int) = ImServiceFacade.testResultH5(testResultId)
}
