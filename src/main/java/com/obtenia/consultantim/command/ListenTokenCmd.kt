package com.obtenia.consultantim.command

import com.obtenia.ydlcommon.data.http.BaseCommand

/**
 * Request of listen/token: the kind of token ("TOKEN"), the signed-in account and uid and the
 * consultation's voice channel.
 */
class ListenTokenCmd : BaseCommand() {
    var type: String? = null
    var account: String? = null
    var uid: String? = null
    var channelId: String? = null

    /** The form fields sent. */
    fun toFields(): Map<String, String> {
        val m = LinkedHashMap<String, String>()
        type?.let { m["type"] = it }
        account?.let { m["account"] = it }
        uid?.let { m["uid"] = it }
        channelId?.let { m["channelId"] = it }
        return m
    }
}
