// Stand-in for the image editor library's FileUtils (com.miracle.view.imageeditor), which no
// registry serves: the Uri of a file path (paths that already are uris are parsed as they are).
package com.miracle.view.imageeditor.utils

import android.content.Context
import android.net.Uri
import java.io.File

object FileUtils {
    fun getUriByPath(context: Context, path: String?): Uri {
        if (path.isNullOrEmpty()) return Uri.EMPTY
        val uri = Uri.parse(path)
        return if (uri.scheme.isNullOrEmpty()) Uri.fromFile(File(path)) else uri
    }
}
