/*
 * Keeps a per-user, per-day text log under the app's external cache, deletes logs older than a
 * week, and uploads a zip of the logs together with several SDK log files. logMessage captures the
 * caller's class, method and line, then writeLogEntry appends a labeled block to today's file on
 * an io thread. uploadLogs zips the log directory and the extra files on an io thread, hands the
 * zip to UploadFunction, and reports the server message on the main thread. The shared date
 * formats are locked on each use because these calls run on io threads.
 */
package com.obtenia.ydlcommon.utils.logs

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log

import com.obtenia.ydlcommon.base.BaseApp
import com.obtenia.ydlcommon.data.http.ErrorConsumer
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.modular.ServiceLocator
import com.obtenia.ydlcommon.utils.StorageUtils
import com.welreno.common.tools.AppInfo
import com.welreno.common.tools.LogUtils
import com.welreno.common.tools.ScreenUtils
import com.welreno.common.tools.ToastUtils
import com.welreno.common.tools.WifiInfoUtils
import com.welreno.common.tools.ZipUtils

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * There is one shared instance; the constructor is private, so callers reach it only through the
 * companion accessors.
 */
class LogWriter private constructor() {

    @SuppressLint("SimpleDateFormat")
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    /**
     * Eight-digit day stamp used in log file names and, read back as an Int, for the age
     * comparison in deleteOldLogs.
     */
    @SuppressLint("SimpleDateFormat")
    private val dayFormat = SimpleDateFormat("yyyyMMdd")

    companion object {
        fun getLogWriter(): LogWriter = InstanceHolder.instance

        fun getProvider(): LogWriter = InstanceHolder.instance

        fun getInstance(): LogWriter = InstanceHolder.instance

        @JvmField
        val INSTANCE = this

        val provider: LogWriter
            @JvmName("providerInstance") get() = InstanceHolder.instance
    }

    /**
     * Holds the one LogWriter, built the first time any companion accessor reads it.
     */
    private object InstanceHolder {
        val instance = LogWriter()
    }

    /**
     * 清除旧的日志
     */
    fun cleanOldLogsAsync(): LogWriter {
        // The emitter never emits or completes; the work runs once on an io thread and any
        // exception is dropped, so callers get no result.
        Observable.create(ObservableOnSubscribe<Any> {
            try {
                deleteOldLogs()
            } catch (e: Exception) {
            }
        }).subscribeOn(Schedulers.io())
                .subscribe()
        return this
    }

    /**
     * 清理旧的日志
     */
    private fun deleteOldLogs() {

        val logDir = getLogDir()
        var logs = logDir.listFiles()
        val calendar = Calendar.getInstance()
        // The cutoff is this moment minus one week; formatted as yyyyMMdd and parsed, it becomes a
        // number whose ordering matches calendar ordering.
        calendar.add(Calendar.WEEK_OF_YEAR, -1)
        val day = synchronized(dayFormat) { dayFormat.format(calendar.time) }.toInt()
        if (logs != null && logs.isNotEmpty()) {
            logs.forEach {
                val name = it.name
                // Takes the text after the first hyphen of a name like "<userId>-<yyyyMMdd>" from
                // getTodayLogFile; a file older than the cutoff has a smaller number there and is
                // deleted.
                val logDay = name.split("-")[1]
                if (logDay.toInt() < day) {
                    it.delete()
                }
            }
        }
    }

    /**
     * 获取日志目录
     */
    private fun getLogDir(): File {
        // Builds external-cache/log/NewYdlApp on each call, creating any folder that is absent;
        // the zip written by zipLogFiles lives in the log folder above it, so it is neither listed
        // by deleteOldLogs nor packed into itself.
        val cacheDir = BaseApp.getApp().externalCacheDir
        var logDir = File(cacheDir.absolutePath, "log")
        if (!logDir.exists() || !logDir.isDirectory) {
            logDir.mkdir()
        }
        var logFile = File(logDir, "NewYdlApp")
        if ((!logFile.exists() || !logFile.isDirectory)) {
            logFile.mkdir()
        }
        return logFile
    }

    /**
     * 今天日志文件
     */
    private fun getTodayLogFile(): File {
        var format = dayFormat
        var time = synchronized(format) { format.format(Calendar.getInstance().time) }
        // If the user service or user is missing, the string template renders the id as the text
        // "null", so such entries share one file per day.
        val logName = "${ServiceLocator.getUserModuleService()?.getUser()?.userId}-$time"
        val logDir = getLogDir()
        val logFile = File(logDir, logName)
        if (!logFile.exists() || !logFile.isFile) {
            logFile.createNewFile()
        }
        return logFile
    }

    /**
     * SDK日志
     */
    private fun getSdkLogFile(context: Context): File {
        val sdkLogFileName = "/agorasdk.log"
        val externalFilesDir = context.getExternalFilesDir(null)
        val path = externalFilesDir.path + sdkLogFileName
        return File(path)
    }

    /**
     * RTM日志
     */
    private fun getRtmLogFile(context: Context): File {
        val RTMLogFile = "/agorartm.log"
        val rtmPath = StorageUtils.getRootPath() + "/" + context.packageName + RTMLogFile
        return File(rtmPath)
    }

    /**
     * RTM 1 号日志文件
     */
    private fun getRtmSecondaryLogFile(context: Context): File {
        val secondaryLogFile = "/agorartm_1.log"
        val secondaryRtmPath = StorageUtils.getRootPath() + "/" + context.packageName + secondaryLogFile
        return File(secondaryRtmPath)
    }

    /**
     * NIM日志
     */
    private fun getNimLogFile(context: Context): File {
        val nimFileName = "nim/log"
        val nimLogPath = StorageUtils.getRootPath() + "/" + context.packageName + "/" + nimFileName
        LogUtils.log(nimLogPath)
        return File(nimLogPath)
    }

    /**
     * 压缩文件
     */
    private fun zipLogFiles(): File {
        var files = arrayListOf<File>()
        val logDir = getLogDir()
        val zipFile = File(logDir.parentFile, "NewYdlApp.zip")
        val logDirFile = File(logDir.absolutePath)

        val nimLogFile = getNimLogFile(BaseApp.getApp())
        val sdkLogFile = getSdkLogFile(BaseApp.getApp())
        val rtmLogFile = getRtmLogFile(BaseApp.getApp())
        val rtmSecondaryFile = getRtmSecondaryLogFile(BaseApp.getApp())

        // A leftover zip from an earlier upload is replaced, so each upload carries only the
        // current contents.
        if (zipFile.exists()) {
            zipFile.delete()
        }
        zipFile.createNewFile()
        // Only paths that exist are passed to ZipUtils; the day-log directory is passed as a
        // directory alongside the files from getNimLogFile, getSdkLogFile and the two RTM getters.
        if (logDirFile.exists()) {
            files.add(logDirFile)
        }
        if (nimLogFile.exists()) {
            files.add(nimLogFile)
        }
        if (sdkLogFile.exists()) {
            files.add(sdkLogFile)
        }
        if (rtmLogFile.exists()) {
            files.add(rtmLogFile)
        }
        if (rtmSecondaryFile.exists()) {
            files.add(rtmSecondaryFile)
        }
        ZipUtils.zipFiles(files, FileOutputStream(zipFile))
        return zipFile
    }

    @SuppressLint("CheckResult")
    /**
     * 上传日志
     * @param isShowToast 是否显示message值
     */
    fun uploadLogs(isShowToast: Boolean) {
        // Zipping touches the file system, so it runs on an io thread; flatMap then replaces the
        // zip with the upload response from UploadFunction, and observeOn moves the toast onto the
        // main thread.
        Observable.create(ObservableOnSubscribe<File> {
            it.onNext(zipLogFiles())
            it.onComplete()
        }).subscribeOn(Schedulers.io())
                .flatMap(UploadFunction)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<HttpResponse<Any>> {
                    override fun accept(t: HttpResponse<Any>) {
                        if (isShowToast) {
                            ToastUtils.showToast(t.msg)
                        }
                        Log.d("TAG", "")
                    }

                }, object : ErrorConsumer() {
                    override fun accept(msg: String) {
                        if (isShowToast) {
                            ToastUtils.showToast(msg)
                        }
                        Log.d("TAG", msg)
                    }

                })
    }

    /**
     * 写入日志到文件
     * @param content 日志内容
     * @param className 类名
     * @param methodName 方法名
     * @param line 方法行数
     */
    private fun writeLogEntry(content: String, className: String, methodName: String, line: Int) {
        try {
            // FileWriter with append true keeps earlier entries; each call opens the file, writes
            // one block of nine labeled lines plus a dash separator, then closes it.
            val daos = BufferedWriter(FileWriter(getTodayLogFile(), true))
            daos.write("Time:" + synchronized(timeFormat) { timeFormat.format(Calendar.getInstance().time) })
            daos.newLine()
            daos.write("UserInfo:uid = ${ServiceLocator
                    .getUserModuleService()?.getUser()?.userId}")
            daos.newLine()
            daos.write("Network:${WifiInfoUtils.getNetworkType(BaseApp.getApp())}")
            daos.newLine()
            daos.write("DevicesInfo:${ScreenUtils.getScreenWidth()},${ScreenUtils.getScreenHeight()}")
            daos.newLine()
            daos.write("VersionInfo:${AppInfo.getVersionName(BaseApp.getApp())}")
            daos.newLine()
            daos.write("ClassName:$className")
            daos.newLine()
            daos.write("MethodName:$methodName")
            daos.newLine()
            daos.write("Line:$line")
            daos.newLine()
            daos.write("LogInfo:$content")
            daos.newLine()
            daos.write("--------")
            daos.newLine()
            daos.flush()
            daos.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun logMessage(content: String) {
        // Index 0 is logMessage itself and index 1 is its caller; the frame is read here on the
        // calling thread because the io thread's stack would no longer contain the caller.
        var element = Throwable().stackTrace[1]
        var className = element.className
        var methodName = element.methodName
        var line = element.lineNumber
        // Writing is moved off the calling thread and every exception is dropped, so a failed
        // write never reaches the caller.
        Observable.create(ObservableOnSubscribe<Any> {
            try {
                writeLogEntry(content, className, methodName, line)
            } catch (e: Exception) {

            }
        }).subscribeOn(Schedulers.io())
                .subscribe()
    }
}
