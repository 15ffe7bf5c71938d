package com.obtenia.confide.home.bean

/**
 * Reply of the dial request (auth/listen/dial): the call's id, how it connects
 * ([CONNECT_PHONE] through the platform's phone number, [CONNECT_VOICE] in-app voice) and the
 * transfer details.
 */
class ConfideConnectResponse {
    var callId: String? = null
    var connectType: Int? = null
    var dialDetail: DialDetail? = null

    companion object {
        const val CONNECT_PHONE = 1
        const val CONNECT_VOICE = 2
    }
}
