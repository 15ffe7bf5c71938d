package com.obtenia.consultantim.bean

/**
 * Reply of listen/token: the RTC token for joining a consultation's voice channel.
 */
class ListenToken {
    var token: String? = null
    var channelId: String? = null
}
