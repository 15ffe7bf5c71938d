package com.welreno.user.api.event

/** Posted when the user logs out, before the session is cleared. */
class LogoutEvent : UserLogoutEvent()
