package com.obtenia.ydlcommon.utils

import com.obtenia.ydlcommon.utils.logs.LogWriter as FileLogWriter

/**
 * Access to the app's log file writer (utils.logs.LogWriter): `LogWriter.provider.logMessage(..)`,
 * `getInstance().logMessage(..)`, `cleanOldLogsAsync().uploadLogs(..)`.
 */
object ToastHelper {

    object LogWriter {
        @get:JvmName("provider")
        val provider: FileLogWriter
            get() = FileLogWriter.getLogWriter()

        @JvmStatic
        fun getProvider(): FileLogWriter = FileLogWriter.getLogWriter()
    }

    @JvmStatic
    fun getInstance(): FileLogWriter = FileLogWriter.getLogWriter()

    @JvmStatic
    fun logWriter(): FileLogWriter = FileLogWriter.getLogWriter()

    /** Deletes old log files in the background and returns the writer (e.g. to upload). */
    @JvmStatic
    fun cleanOldLogsAsync(): FileLogWriter {
        val writer = FileLogWriter.getLogWriter()
        writer.cleanOldLogsAsync()
        return writer
    }
}
