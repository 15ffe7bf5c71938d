package com.welreno.user.api.event

import com.welreno.user.api.LoginEvent as LoginEvents

/**
 * Posted after a login: type is the way the session started ("login"), uid the logged-in user.
 */
class LoginEvent(val type: String, val uid: String) : LoginEvents.Info(type == "login")
