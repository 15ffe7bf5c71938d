package com.obtenia.ydlcommon.utils.log

import com.obtenia.ydlcommon.utils.LogUtils
import com.obtenia.ydlcommon.utils.console.ConsoleLogHolder

/**
 * Log of the voice call flow that support staff read: each line tagged (e.g. "Agora") goes to the
 * log and to the in-app console.
 */
class RemoteLogger private constructor() {

    fun track(tag: String?, message: String?) = log(tag, message)

    fun log(tag: String?, message: String?) {
        val line = "[${tag ?: ""}] ${message ?: ""}"
        LogUtils.i(line)
        ConsoleLogHolder.log(line)
    }

    object TrackerHolder {
        private val INSTANCE = RemoteLogger()

        @JvmStatic
        fun getInstance(): RemoteLogger = INSTANCE
    }

    companion object {
        @JvmStatic
        fun getInstance(): RemoteLogger = TrackerHolder.getInstance()
    }
}
