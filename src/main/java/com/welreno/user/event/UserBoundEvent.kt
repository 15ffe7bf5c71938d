package com.welreno.user.event

import com.welreno.user.api.event.UserEvent

/** Posted after an account was bound (phone or third party) and the binding screen closed. */
class UserBoundEvent : UserEvent()
