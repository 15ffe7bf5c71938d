package com.obtenia.audioim.bean

/**
 * The listener at the other end of an in-app voice call: ids, name, head and the call's channel.
 */
class AgoraExpertInfo {
    var uid: String? = null
    var doctorId: String? = null
    var name: String? = null
    var head: String? = null
    var channelName: String? = null
    var callId: String? = null
}
