package com.obtenia.ydlcommon.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore
import android.util.Base64
import com.welreno.common.tools.ToastUtils

object ImageUtils {
    /**
     * Decodes a base64 image (with or without a "data:image/...;base64," prefix), adds it to the
     * gallery and tells the user whether it worked. Returns the gallery URI, or null.
     */
    @JvmStatic
    fun saveBase64Image(context: Context, base64: String?): String? {
        val bitmap = decodeBase64(base64)
        if (bitmap == null) {
            ToastUtils.show(context, "图片保存失败")
            return null
        }
        val uri = try {
            MediaStore.Images.Media.insertImage(context.contentResolver, bitmap,
                "img_" + System.currentTimeMillis(), null)
        } catch (e: Exception) {
            LogUtils.e("saveBase64Image: $e")
            null
        }
        ToastUtils.show(context, if (uri != null) "图片已保存到相册" else "图片保存失败")
        return uri
    }

    @JvmStatic
    fun decodeBase64(base64: String?): Bitmap? {
        if (base64.isNullOrEmpty()) return null
        val data = base64.substringAfter("base64,", base64)
        return try {
            val bytes = Base64.decode(data, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
