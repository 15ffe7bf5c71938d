package com.obtenia.ydlcommon.utils.call

import com.obtenia.ydlcommon.utils.console.ConsoleLogHolder

/**
 * Notes chat session operations (set on top, history cleared, ...) in the in-app console, keeping
 * the latest ones for the debug tools.
 */
class CallStateManager private constructor() {
    private val records = java.util.LinkedList<String>()

    @Synchronized
    fun record(entry: String?) {
        val line = entry ?: ""
        records.add(line)
        while (records.size > MAX) records.removeFirst()
        ConsoleLogHolder.log("session: $line")
    }

    fun log(entry: String?) = record(entry)

    @Synchronized
    fun records(): List<String> = ArrayList(records)

    companion object {
        private const val MAX = 100
        private val INSTANCE = CallStateManager()

        @JvmStatic
        fun getInstance(): CallStateManager = INSTANCE
    }
}
