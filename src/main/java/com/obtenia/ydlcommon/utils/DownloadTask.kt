package com.obtenia.ydlcommon.utils

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment

/**
 * Downloads a new version of the app in the background with the system DownloadManager (shown in
 * the notification bar), e.g. after the user closed the update dialog during a download.
 */
class DownloadTask private constructor(private val context: Context) {
    private var url: String? = null
    private var version: String? = null

    fun setUrl(url: String?): DownloadTask = apply { this.url = url }

    fun setVersion(version: String?): DownloadTask = apply { this.version = version }

    /** Queues the download; returns its DownloadManager id, or -1 when there is no URL. */
    fun start(): Long {
        val link = url
        if (link.isNullOrEmpty()) return -1
        val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager? ?: return -1
        val request = DownloadManager.Request(Uri.parse(link))
            .setTitle(context.applicationInfo.loadLabel(context.packageManager).toString() + " " + (version ?: ""))
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName())
        return dm.enqueue(request)
    }

    fun fileName(): String = "update_" + (version ?: "latest") + ".apk"

    object DownloadTaskFactory {
        @JvmStatic
        fun create(context: Context): DownloadTask = DownloadTask(context.applicationContext ?: context)
    }
}
