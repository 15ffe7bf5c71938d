package com.welreno.user.api

/**
 * EventBus events of the user session that carry no data.
 */
object UserEvents {
    /** Posted once the local session (cached user, IM data) has been cleared. */
    class SessionClearEvent
}
