package com.welreno.im.api.bean

/**
 * Receives the IM account (uid) of the user one chats with, once it is known.
 */
fun interface ChatUidCallback {
    fun onChatUid(imUid: String)
}
