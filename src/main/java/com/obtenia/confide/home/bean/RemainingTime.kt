package com.obtenia.confide.home.bean

/**
 * The time the user has left on an expert's line, in seconds.
 */
class RemainingTime {
    var remainingTime: Long? = null
}
