/*
 * Data for reporting a connection exception; callStatus stays -1 unless the caller supplies a
 * value.
 */
package com.obtenia.audioim.http.command

import com.obtenia.ydlcommon.data.http.BaseCommand

data class ConnectExceptionCommand(
    var noticeId: String,
    var productId: String,
    var eventType: String,
    var payload: CallEventInfo,
    var callStatus: Int = -1
) : BaseCommand()
