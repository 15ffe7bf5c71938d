package com.welreno.user.api.event

/** Base of every login event. */
open class UserLoginEvent : UserEvent()
