package com.obtenia.ydlcommon.actions.imagepicker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Makes a picked picture small enough to upload: decoded at most [MAX_SIDE] pixels on its longer
 * side, then written as JPEG with the quality lowered until it fits in the given kilobytes (or the
 * lowest quality is reached), into the app's cache folder.
 */
object ImageCompress {
    private const val MAX_SIDE = 1280

    fun scal(context: Context, path: String, maxKb: Int): File {
        val bounds = BitmapFactory.Options()
        bounds.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw FileNotFoundException(path)
        }
        val options = BitmapFactory.Options()
        options.inSampleSize = 1
        while (Math.max(bounds.outWidth, bounds.outHeight) > MAX_SIDE * options.inSampleSize) {
            options.inSampleSize *= 2
        }
        val bitmap = BitmapFactory.decodeFile(path, options) ?: throw IOException("can't decode $path")
        val out = ByteArrayOutputStream()
        var quality = 90
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        while (out.size() > maxKb * 1024 && quality > 10) {
            out.reset()
            quality -= 10
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        }
        bitmap.recycle()
        val file = File(context.cacheDir, "compressed_" + System.nanoTime() + ".jpg")
        file.writeBytes(out.toByteArray())
        return file
    }
}
