package com.obtenia.ydlcommon.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.support.v4.content.FileProvider
import com.obtenia.ydlcommon.bean.VersionData
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Downloads the APK of a new version (VersionData.installLink) into the app's download folder,
 * reporting progress, then hands it to the package installer; a failed download is reported with
 * onFailed. One download at a time; [cancel] stops it.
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
        if (activity == null || call != null) return
        val dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: activity.filesDir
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
                                if (total > 0) {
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

    private fun install(activity: Activity, apk: File) {
        try {
            // From Android 7 a file:// URI may not leave the app, so the installer gets a content URI.
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", apk)
            else Uri.fromFile(apk)
            val intent = Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            activity.startActivity(intent)
        } catch (e: RuntimeException) {
            LogUtils.e("update install failed: $e")
        }
    }

    companion object {
        private val client by lazy { OkHttpClient() }
    }
}
