package com.welreno.im.api

/**
 * A page that lists chat sessions (the IM tab). The host screen reaches it through
 * IImService.isChatFragment / nextUnreadItem / requestTopUnReadNumber.
 */
interface ChatListPage {
    /** Scrolls to the next session with unread messages; true if the list moved. */
    fun scrollToNextUnread(): Boolean

    /** Reloads the unread counts shown by the page. */
    fun refreshUnread()
}
