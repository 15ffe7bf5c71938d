package com.obtenia.ydl_av.chat.bean

import java.io.Serializable

/**
 * Settings of one voice-call session: the RTC app id, the signalling account and token, and how
 * often and how long to retry logging in.
 */
class RtcChatConfig : Serializable {
    var appId: String? = null
    var account: String? = null
    var token: String? = null
    var uid: Int = 0
    var deviceID: String? = null
    var retry_time_in_s: Int = 0
    var retry_count: Int = 0
}
