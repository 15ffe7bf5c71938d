package com.welreno.user.mine

import com.welreno.user.api.event.UserLoginEvent

/**
 * Login result seen by the "mine" pages.
 */
open class LoginEvent(private val success: Boolean) : UserLoginEvent() {
    fun isSuccess(): Boolean = success
}
