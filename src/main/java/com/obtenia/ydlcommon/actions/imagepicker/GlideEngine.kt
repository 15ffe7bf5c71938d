/*
 * Supplies the picker with one shared instance whose loadImage draws a url into an ImageView using
 * Glide's default request options.
 */
package com.obtenia.ydlcommon.actions.imagepicker

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.e.a_2

/**
 * The image engine the picker draws its thumbnails with: Glide.
 */
class GlideEngine private constructor() : a_2 {

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    companion object {
        /**
         * Created once with the class; createGlideEngine returns this same object each time.
         */
        private val INSTANCE = GlideEngine()

        @JvmStatic
        fun createGlideEngine(): GlideEngine = INSTANCE
    }
}
