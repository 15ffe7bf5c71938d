package com.welreno.ydlcommon.tool

import com.welreno.ydlcommon.log.LogHelper
import java.util.UUID

/**
 * Burying points of the app: [init] opens a session at start-up; each [track]ed event is
 * written with the session id to the app log, which is uploaded with the other logs.
 */
object BuryPointUtils {

    var sessionId: String = ""
        private set
    var sessionStart: Long = 0L
        private set

    fun init() {
        sessionId = UUID.randomUUID().toString()
        sessionStart = System.currentTimeMillis()
    }

    fun track(event: String, params: Map<String, String> = emptyMap()) {
        if (sessionId.isEmpty()) init()
        LogHelper.getInstance().writeLogSync("burypoint session=$sessionId event=$event params=$params")
    }
}
