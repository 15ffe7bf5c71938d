package com.obtenia.audioim.http.command

/**
 * One event of a voice call, reported to the server (call/v1/event/save, the Agora callback):
 * the channel, the two sides, what happened and when.
 */
data class CallEventInfo(
    var channelId: String? = null,
    var callerUid: String? = null,
    var calleeUid: String? = null,
    var event: String? = null,
    var message: String? = null,
    var time: Long = System.currentTimeMillis()
)
