/*
 * Groups string codes as companion properties, reachable through the interface name without any
 * implementation.
 */
package com.welreno.ydlcommon.http.params

interface HttpConfig {
    companion object {
        /**
         * Each one is declared var, so a reassignment is seen by every later reader.
         */
        var HTTP_TYPE_USER = "1"
        var HTTP_TYPE_DOCTOR = "2"
        var HTTP_TYPE_BG     = "3"

        var HTTP_END_PC = "1"
        var HTTP_END_USER_APP = "3"
        var HTTP_END_HAOSHI_APP = "4"
        var HTTP_END_EXPERT_APP = "5"
    }
}
