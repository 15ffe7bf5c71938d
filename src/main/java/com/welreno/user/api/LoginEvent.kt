package com.welreno.user.api

/**
 * Login notification. Info is the payload every login event carries, so a subscriber to
 * LoginEvent.Info receives each posted com.welreno.user.api.event.LoginEvent.
 */
object LoginEvent {
    open class Info(success: Boolean) : com.welreno.user.mine.LoginEvent(success)
}
