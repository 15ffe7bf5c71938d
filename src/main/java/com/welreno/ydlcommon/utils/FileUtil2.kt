package com.welreno.ydlcommon.utils

import android.os.Environment
import com.blankj.utilcode.util.Utils
import java.io.File

/**
 * Where the app stores its files: a folder of the app's external storage when it is mounted,
 * else of its internal storage.
 */
object FileUtil2 {
    @JvmStatic
    fun ExistSDCard(): Boolean = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()

    /** The folder [name] under the app's storage (created if needed), ending with "/". */
    @JvmStatic
    fun getLocalStorePath(name: String): String {
        val app = Utils.getApp()
        val base = if (ExistSDCard()) app.getExternalFilesDir(null) ?: app.filesDir else app.filesDir
        val dir = File(base, name)
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath + File.separator
    }
}
