package com.welreno.user.api.event

/**
 * Base of the user-module EventBus events: a subscriber to UserEvent hears every login, logout,
 * binding and notification event.
 */
open class UserEvent
