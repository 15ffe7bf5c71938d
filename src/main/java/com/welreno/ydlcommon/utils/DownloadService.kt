/*
 * An IntentService that downloads one URL per start intent into a named file, handling intents one
 * at a time on its worker thread, and reports the outcome through EventBus. startService packs the
 * file name and URL into extras. onHandleIntent fetches the URL with OkHttp, writes it to a .part
 * file, then moves that file to the target name.
 */
package com.welreno.ydlcommon.utils

import android.app.IntentService
import android.content.Context
import android.content.Intent
import com.welreno.ydlcommon.event.DownloadCompleteEvent
import de.greenrobot.event.EventBus
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Downloads one file (an APK, a report) in the background into the app's external download
 * folder, then posts DownloadCompleteEvent with its path (empty path on failure).
 */
class DownloadService : IntentService("DownloadService") {

    companion object {
        private const val EXTRA_FILE_NAME = "file_name"
        private const val EXTRA_URL = "url"

        @JvmStatic
        fun startService(context: Context, fileName: String, url: String) {
            val intent = Intent(context, DownloadService::class.java)
                    .putExtra(EXTRA_FILE_NAME, fileName)
                    .putExtra(EXTRA_URL, url)
            context.startService(intent)
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        // An intent missing either extra ends silently, with no event posted.
        val fileName = intent?.getStringExtra(EXTRA_FILE_NAME) ?: return
        val url = intent.getStringExtra(EXTRA_URL) ?: return
        val dir = getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS) ?: filesDir
        val target = File(dir, fileName)
        val path = try {
            OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    ""
                } else {
                    // Writing to a side file and renaming it afterwards keeps a half-written
                    // download from sitting under the final name.
                    val part = File(dir, "$fileName.part")
                    body.byteStream().use { input -> part.outputStream().use { input.copyTo(it) } }
                    if (target.exists()) target.delete()
                    part.renameTo(target)
                    target.absolutePath
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        // This is posted from the worker thread for success and failure alike; a failure posts an
        // empty path.
        EventBus.getDefault().post(DownloadCompleteEvent(path))
    }
}
