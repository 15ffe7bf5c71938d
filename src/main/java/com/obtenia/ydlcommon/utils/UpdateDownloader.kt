/*
 * Streams the APK from the install link on a background thread into a file named after the
 * version, reports progress as whole percents, and on success passes the file's path to
 * PackageUtils.installWithPermission. The call field doubles as the busy flag: download refuses to
 * start while it is set. When the worker finishes, it clears the field only if the field still
 * holds its own call, so a newer download started after cancel keeps its mark. onStart runs on the
 * caller's thread; the other callbacks and the install run on the worker thread.
 */
package com.obtenia.ydlcommon.utils

import android.app.Activity
import android.os.Environment
import com.obtenia.ydlcommon.bean.VersionData
import com.welreno.ydlcommon.utils.PackageUtils
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Downloads the APK of a new version (VersionData.installLink) into the app's download folder,
 * reporting progress, then hands it to the package installer through PackageUtils; a failed
 * download is reported with onFailed. One download at a time; [cancel] stops it.
 */
class UpdateDownloader {

    interface Callback {
        fun onStart()
        fun onProgress(progress: Int)
        fun onFailed()
    }

    @Volatile
    private var call: Call? = null

    fun download(activity: Activity?, versionData: VersionData?, callback: Callback?) {
        val link = versionData?.installLink ?: return
        // A non-null call means a download is still running; the new request is dropped silently,
        // without any callback.
        if (activity == null || call != null) return
        // getExternalFilesDir returns null when external storage is unavailable, so the app's
        // internal files folder is used instead.
        val dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: activity.filesDir
        // With ver null the file is update_latest.apk; an existing file of the same name is
        // overwritten.
        val target = File(dir, "update_" + (versionData.ver ?: "latest") + ".apk")
        val request = Request.Builder().url(link).build()
        val newCall = client.newCall(request)
        call = newCall
        callback?.onStart()
        Thread {
            try {
                newCall.execute().use { response ->
                    val body = response.body() ?: throw IOException("empty body")
                    if (!response.isSuccessful) throw IOException("HTTP " + response.code())
                    val total = body.contentLength()
                    var done = 0L
                    var lastPercent = -1
                    body.byteStream().use { input ->
                        FileOutputStream(target).use { out ->
                            val buf = ByteArray(8192)
                            while (true) {
                                val n = input.read(buf)
                                if (n < 0) break
                                out.write(buf, 0, n)
                                done += n
                                // contentLength is -1 when the server sends no length; then no
                                // progress is reported until the final 100.
                                if (total > 0) {
                                    // Integer percent: with total 200000 bytes, the first
                                    // 8192-byte read gives 819200 / 200000 = 4.
                                    val percent = (done * 100 / total).toInt()
                                    if (percent != lastPercent) {
                                        lastPercent = percent
                                        callback?.onProgress(percent)
                                    }
                                }
                            }
                        }
                    }
                }
                callback?.onProgress(100)
                install(activity, target)
            } catch (e: IOException) {
                LogUtils.e("update download failed: $e")
                target.delete()
                callback?.onFailed()
            } finally {
                synchronized(this) {
                    if (call === newCall) call = null
                }
            }
        }.start()
    }

    fun cancel() {
        call?.cancel()
        call = null
    }

    /**
     * A failing installer is only logged; the callback has already heard 100 and hears nothing
     * more.
     */
    private fun install(activity: Activity, apk: File) {
        try {
            PackageUtils.installWithPermission(activity, apk.absolutePath)
        } catch (e: RuntimeException) {
            LogUtils.e("update install failed: $e")
        }
    }

    companion object {
        /**
         * One client is shared by every downloader and is created on the first download.
         */
        private val client by lazy { OkHttpClient() }
    }
}
