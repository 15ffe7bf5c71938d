package com.obtenia.ydlcommon.utils

import android.content.Context
import java.io.IOException

object AssetUtils {
    /** The bytes of the asset [name], or null when it can't be read. */
    @JvmStatic
    fun readAsset(context: Context, name: String): ByteArray? {
        return try {
            context.assets.open(name).use { it.readBytes() }
        } catch (e: IOException) {
            LogUtils.e("readAsset $name: $e")
            null
        }
    }
}
