/*
 * When run, writes its message to the console log writer, or an empty string if the message is
 * null.
 */
package com.obtenia.audioim

import com.obtenia.ydlcommon.utils.console.ConsoleLogHolder

class ConsoleLogRunnable(private val message: String?) : Runnable {
    override fun run() {
        ConsoleLogHolder.writer.write(message ?: "")
    }
}
