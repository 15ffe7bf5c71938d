package com.welreno.im.api

/**
 * Events of the IM module posted on the default EventBus for the host screens
 * (MainActivity, AppLifecycleTracker) to react to.
 */
class ImApi {

    /**
     * Login state reported by the IM connection: 1 = kicked out by another device (will not log in
     * again by itself), 2 = connection lost / being retried.
     */
    class LoginStateEvent(val status: Int)

    /** Posted when the user leaves the IM side (logout from the host app). */
    class LogoutEvent

    /** Total count of unread IM messages; 0 hides the badge. */
    class UnreadEvent(val count: Int)

    /** Asks the host to switch to the tab at [value] (e.g. after an IM error sent the user elsewhere). */
    class ImErrorHandler(val value: Int)

    /**
     * A chat message just received, for the in-app push popup. The popup answers the sender, so
     * [toUid], [nickName] and [title] are the sender's account, name and the message digest.
     */
    class ChatMessage {
        var fromAccount: String? = null
        var content: String? = null
        var name: String? = null
        var avatar: String? = null

        val toUid: String?
            get() = fromAccount

        val nickName: String?
            get() = name

        val title: String?
            get() = content
    }
}
