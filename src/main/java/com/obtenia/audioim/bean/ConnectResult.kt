package com.obtenia.audioim.bean

import com.obtenia.confide.home.bean.DialDetail

/**
 * Reply of the dial request (auth/listen/dial) as the voice call reads it: the call's id and the
 * transfer details (status, reason, number, how it connects).
 */
class ConnectResult {
    var callId: String? = null
    var dialDetail: DialDetail? = null
}
