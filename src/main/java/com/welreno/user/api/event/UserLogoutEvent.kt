package com.welreno.user.api.event

/** Base of every logout event. */
open class UserLogoutEvent : UserEvent()
