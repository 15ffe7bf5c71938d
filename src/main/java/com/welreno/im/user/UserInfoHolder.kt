package com.welreno.im.user

import com.welreno.im.service.ImServiceFacade
import com.welreno.user.api.UserApi

/** The signed-in user's profile, as the IM module sees it (null: nobody is signed in). */
object UserInfoHolder {
    fun getUserInfo(): UserApi.UserInfo2.UserInfo? = ImServiceFacade.userInfo
}
