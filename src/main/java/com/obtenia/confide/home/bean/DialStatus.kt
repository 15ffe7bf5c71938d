/*
 * Dial-status response body; both fields are nullable and start null.
 */
package com.obtenia.confide.home.bean

class DialStatus {
    var confideLine: Int? = null
    var remainingTime: RemainingTime? = null
}
