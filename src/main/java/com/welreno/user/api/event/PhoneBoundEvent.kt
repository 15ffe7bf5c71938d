package com.welreno.user.api.event

/** Posted once a phone number has been bound to the account. */
class PhoneBoundEvent : UserEvent()
