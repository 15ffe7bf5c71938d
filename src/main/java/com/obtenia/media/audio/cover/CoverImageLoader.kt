package com.obtenia.media.audio.cover

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Loads track covers as bitmaps for the media session. PlayService sets the context at start; a
 * cover that cannot be loaded is reported with a plain placeholder bitmap.
 */
class CoverImageLoader {
    companion object {
        private const val COVER_SIZE = 300
        private var appContext: Context? = null

        /** Remembers the application context covers are loaded with. */
        fun init(context: Context) {
            appContext = context.applicationContext ?: context
        }

        fun loadCover(path: String, listener: OnCoverLoadListener) {
            val context = appContext
            if (context == null || path.isEmpty()) {
                listener.onComplete(placeholder())
                return
            }
            Glide.with(context).asBitmap().load(path).into(object : SimpleTarget<Bitmap>(COVER_SIZE, COVER_SIZE) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    listener.onComplete(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    listener.onComplete(placeholder())
                }
            })
        }

        private fun placeholder(): Bitmap {
            val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(0xFF9E9E9E.toInt())
            return bitmap
        }

        interface OnCoverLoadListener {
            fun onComplete(bitmap: Bitmap)
        }
    }
}
