package com.welreno.ydlcommon.log

import com.blankj.utilcode.util.Utils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The app's own log: one text file per day under files/ydl_log, each line stamped with the time.
 * Files older than seven days are deleted at start-up.
 */
class LogHelper private constructor() {

    companion object {
        private const val DIR_NAME = "ydl_log"
        private const val KEEP_DAYS = 7L
        private val sInstance by lazy { LogHelper() }

        @JvmStatic
        fun getInstance(): LogHelper = sInstance
    }

    private var logDir: File? = null

    private fun dir(): File? {
        logDir?.let { return it }
        val context = Utils.getApp() ?: return null
        val dir = File(context.filesDir, DIR_NAME)
        if (!dir.exists()) dir.mkdirs()
        logDir = dir
        return dir
    }

    /** The file of today's log (it may not exist yet). */
    fun todayLogFile(): File? {
        val dir = dir() ?: return null
        return File(dir, SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()) + ".log")
    }

    @Synchronized
    fun writeLogSync(content: String?) {
        val file = todayLogFile() ?: return
        val time = SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(Date())
        try {
            file.appendText("$time $content\n")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Synchronized
    fun deleteExpireLogSync() {
        val dir = dir() ?: return
        val limit = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(KEEP_DAYS)
        dir.listFiles()?.filter { it.isFile && it.lastModified() < limit }?.forEach { it.delete() }
    }
}
