package com.welreno.im.api

/** The session list's requests, as its adapter names them; [type] 1 is a one-to-one chat. */
object ChatRequests {
    /** Deletes the session with [toUid]: its history on the server and its row. */
    class DeleteChat(val toUid: String, val type: Int)

    /** Pins ([state] 1) or unpins ([state] 0) the session with [toUid]. */
    class TopChat(val toUid: String, val type: Int, val state: Int)

    /** Marks the session with [toUid] read. */
    class ReadChat(val toUid: String)
}
