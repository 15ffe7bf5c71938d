package com.obtenia.ydlcommon.utils.log

import com.obtenia.ydlcommon.utils.console.ConsoleLogHolder as Console

/**
 * Writes to the in-app console (utils.console.ConsoleLogHolder) under the name the share and
 * confide code use.
 */
class ConsoleLogHolder private constructor() {

    fun log(message: String?) = Console.log(message)

    companion object {
        val instance = ConsoleLogHolder()

        fun log(message: String?) = Console.log(message)
    }
}
