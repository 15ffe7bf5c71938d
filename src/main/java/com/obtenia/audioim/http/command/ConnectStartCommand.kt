/*
 * Request body for the start of a call, extending BaseCommand; unlike the finish command, every
 * field must be passed and none has a default.
 */
package com.obtenia.audioim.http.command

import com.obtenia.ydlcommon.data.http.BaseCommand

data class ConnectStartCommand(
    var listenerUid: String,    // 听友uid
    var relationId: String, // 绑定关系id
    var callId: String, // 本次呼叫 ID
    var callTime: String,
    var callType: String,
    var subId: String,
    var telA: String,
    var telB: String,
    var telX: String
) : BaseCommand(){

}
