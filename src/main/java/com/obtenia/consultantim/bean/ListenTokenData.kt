package com.obtenia.consultantim.bean

/**
 * The token a consultation's voice channel is joined with.
 */
class ListenTokenData {
    var token: String? = null
}
