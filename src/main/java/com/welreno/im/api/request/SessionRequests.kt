package com.welreno.im.api.request

/** Pins ([state] 1) or unpins ([state] 0) the session with [toUid]; [type] 1 is a one-to-one chat. */
data class SetSessionTopRequest(val toUid: String, val type: Int, val state: Int)

/** Clears the chat history of the session with [toUid]; [type] 1 is a one-to-one chat. */
data class ClearHistoryRequest(val toUid: String, val type: Int)

/** Removes the session with [toUid] from the session list. */
data class RemoveSessionRequest(val toUid: String)
