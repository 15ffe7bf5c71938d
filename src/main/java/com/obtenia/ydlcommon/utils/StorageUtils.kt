package com.obtenia.ydlcommon.utils

import android.content.Context
import android.os.Environment
import com.welreno.common.tools.ToolsInitializer
import java.io.File

object StorageUtils {
    /**
     * The app's own folder on external storage when mounted, else its internal files folder.
     */
    @JvmStatic
    fun getRootPath(context: Context?): String {
        val ctx = context ?: ToolsInitializer.getContext()
        val dir: File? = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            ctx.getExternalFilesDir(null)
        } else null
        return (dir ?: ctx.filesDir).absolutePath
    }

    @JvmStatic
    fun getRootPath(): String = getRootPath(null)
}
