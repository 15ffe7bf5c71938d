package com.welreno.ydl_pay.common.http

import com.obtenia.ydlcommon.modular.ServiceLocator
import com.welreno.user.api.service.IUserService

/** The signed-in user as the pay views report it. */
object UserSession {
    /** The uid of the signed-in user, "" when nobody is signed in. */
    fun getUserId(): String = ServiceLocator.getService(IUserService::class.java).userInfo?.uid ?: ""
}
