/*
 * Request body for a finished call, extending BaseCommand with connection status, call length,
 * session and start and end times.
 */
package com.obtenia.audioim.http.command

import com.obtenia.ydlcommon.data.http.BaseCommand

/**
 * Both phone numbers default to "0" when not passed.
 */
data class ConnectFinishCommand(
    var listenerUid: String,    // 听友uid
    var relationId: String, // 绑定关系id
    var connectStatus: String,
    var callLongTime: Int,
    var session: String,
    var calleePhone: String = "0",
    var callerPhone: String = "0",
    var callStartTime: String,
    var callEndTime: String,
    var status: Int
     ) : BaseCommand() {
}
