package com.obtenia.audioim.bean

/**
 * Reply of im/getAgoraToken: the RTC signalling token of the signed-in user and the app id it is
 * for.
 */
class AgoraToken {
    var token: String? = null
    var appId: String? = null
    var account: String? = null
}
