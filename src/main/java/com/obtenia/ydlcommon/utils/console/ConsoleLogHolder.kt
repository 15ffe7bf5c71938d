package com.obtenia.ydlcommon.utils.console

import com.obtenia.ydlcommon.utils.LogUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale

/**
 * The in-app console: the latest lines written by the call and IM code, kept for the debug tools
 * (and also sent to the log).
 */
object ConsoleLogHolder {
    private const val MAX_LINES = 500

    /** Appends lines to the console. */
    class Writer internal constructor() {
        private val lines = LinkedList<String>()
        private val format = SimpleDateFormat("HH:mm:ss.SSS", Locale.US)

        @Synchronized
        fun write(message: String) {
            lines.add(format.format(Date()) + " " + message)
            while (lines.size > MAX_LINES) lines.removeFirst()
            LogUtils.d("console: $message")
        }

        @Synchronized
        fun lines(): List<String> = ArrayList(lines)

        @Synchronized
        fun clear() = lines.clear()
    }

    @JvmField
    val writer = Writer()

    @JvmStatic
    fun log(message: String?) = writer.write(message ?: "")

    @JvmStatic
    fun lines(): List<String> = writer.lines()
}
