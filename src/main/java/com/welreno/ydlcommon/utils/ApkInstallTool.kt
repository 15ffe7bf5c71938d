/*
 * Downloads an APK from the link in a VersionData on a background thread, then launches the system
 * installer for it, reporting progress through UpdateProgressListener. Call start first: it stores
 * the activity, listener and version. On Android O and later it only downloads when the app may
 * request installs; otherwise it opens the unknown-sources settings screen and stops, so the user
 * must start again after granting. The download thread reads isDownload and listener, which
 * cancleDown changes from another thread.
 */
package com.welreno.ydlcommon.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.support.v4.content.FileProvider
import com.welreno.ydlcommon.data.VersionData
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

class ApkInstallTool {

    private var updateData: VersionData? = null
    private var listener: UpdateProgressListener? = null
    private var activity: Activity? = null
    /**
     * Volatile because cancleDown writes it from the UI thread while the download thread reads it
     * after each chunk.
     */
    @Volatile
    private var isDownload = true

    /**

     * @param listener 设置了回调才能看到百分比
     */
    fun start(activity: Activity?, version: VersionData?, listener: UpdateProgressListener?) {
        this.activity = activity
        this.listener = listener
        updateData = version
        checkIsAndroidO(activity)
    }

    private fun checkIsAndroidO(activity: Activity?) {
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val canInstall = activity.packageManager.canRequestPackageInstalls()
                if (canInstall) {
                    startDownload()
                } else {
                    activity.runOnUiThread {
                        // Ask the user to allow installing packages from this app
                        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                Uri.parse("package:" + activity.packageName))
                        activity.startActivity(intent)
                    }
                }
            } else {
                startDownload()
            }
        }
    }

    fun startDownload() {
        // startLoad is called after the thread has started, so it can arrive after the first
        // progress callbacks.
        DownloadApkThread().start()
        listener?.startLoad()
    }

    inner class DownloadApkThread : Thread() {

        override fun run() {
            try {
                // When external storage is not available, nothing is downloaded and no callback
                // fires.
                if (FileUtil2.ExistSDCard()) {
                    val downloadPath = FileUtil2.getLocalStorePath("download")
                    val url = URL(updateData?.installLink)
                    val conn = url.openConnection() as HttpURLConnection
                    conn.connect()
                    val length = conn.contentLength
                    val input = conn.inputStream
                    val file = File(downloadPath)
                    if (!file.exists()) {
                        file.mkdir()
                    }
                    // The file name carries the version, so a second download of the same version
                    // overwrites the earlier file.
                    val apkName = "ydl-user-${updateData?.ver}.apk"
                    val apkFile = File(downloadPath, apkName)
                    val fos = FileOutputStream(apkFile)
                    try {
                    var count = 0
                    val buf = ByteArray(1024)
                    do {
                        val numread = input.read(buf)
                        count += numread
                        // Gives the percent of contentLength read so far: with a length of 2048,
                        // the first 1024-byte read gives 1024 / 2048 * 100 = 50.
                        val progress = (count.toFloat() / length * 100).toInt()
                        listener?.progress(progress)
                        if (numread <= 0) {
                            // At end of stream, the installer is launched only if a listener is
                            // still set, so once cancleDown has cleared it the finished file is
                            // not installed.
                            listener?.let { installApk(apkFile.absolutePath); listener?.progress(100);}
                            break
                        }
                        fos.write(buf, 0, numread)
                    } while (isDownload)// 点击取消停止下载
                    } finally {
                        fos.close()
                        input.close()
                        conn.disconnect()
                    }
                }
            } catch (e: MalformedURLException) {
                // Any connection, read or write error ends the download and reports loadFailed.
                e.printStackTrace()
                listener?.loadFailed()
            } catch (e: IOException) {
                e.printStackTrace()
                listener?.loadFailed()
            }

        }
    }

    private fun installApk(filePath: String) {
        setPermission(filePath)
        val file = File(filePath)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // From Android N a file URI cannot be handed to another app, so a content URI from the
        // FileProvider with a read grant is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri
            val apkUri = FileProvider.getUriForFile(activity, "com.jalvitra.welreno.fileprovider", file)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
        } else {
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive")
        }
        activity?.startActivity(intent)
    }

    /**
     * 修改文件权限
     */
    private fun setPermission(filePath: String) {
        // Makes the APK readable by everyone and writable only by its owner: the first setWritable
        // clears write access for all, and the second restores it for the owner.
        val file = File(filePath)
        try {
            file.setReadable(true, false)
            file.setWritable(false, false)
            file.setWritable(true, true)
        } catch (e: SecurityException) {
            e.printStackTrace()
        }

    }


    interface UpdateProgressListener {
        fun startLoad()
        fun progress(progress: Int)
        fun loadFailed()
    }

    /**
     * Stops the download loop after the current chunk and drops the listener, so that loop sends
     * no further progress or failure and does not install.
     */
    fun cancleDown() {
        isDownload = false
        listener = null
    }
}
