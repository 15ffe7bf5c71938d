package com.obtenia.audioim.utils

import com.obtenia.ydlcommon.base.BaseApp
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The voice call's own log files, under the app's files folder ("logs/<name>"), for tracing calls
 * that failed.
 */
object FileLogger {
    private const val DIR = "logs"

    /** The time format of the log lines. */
    @JvmStatic
    fun dateFormat(): SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA)

    /** Writes [text] as a line of the log file [name], after what it holds when [append]. */
    @JvmStatic
    @Synchronized
    fun write(text: String, name: String, append: Boolean) {
        try {
            val dir = File(BaseApp.instance.filesDir, DIR)
            if (!dir.exists()) dir.mkdirs()
            val file = File(dir, name)
            if (append) file.appendText(text + "\n") else file.writeText(text + "\n")
        } catch (e: Exception) {
        }
    }
}
