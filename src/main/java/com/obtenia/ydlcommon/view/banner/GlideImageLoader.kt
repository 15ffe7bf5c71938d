package com.obtenia.ydlcommon.view.banner

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.obtenia.ydl_image.glide2.ImageLoader

/**
 * Loads a banner page's image with Glide: [placeholder] (a drawable or color resource) is shown
 * while it loads and when it fails; a [radius] in pixels above 0 rounds the corners.
 */
class GlideImageLoader @JvmOverloads constructor(private val placeholder: Int, private val radius: Int = 0) {

    fun createImageView(context: Context): ImageView {
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return imageView
    }

    fun displayImage(context: Context, path: Any?, imageView: ImageView) {
        var request = ImageLoader.with(context).load(path).placeholder(placeholder).error(placeholder).centerCrop()
        if (radius > 0) {
            request = request.transform(MultiTransformation(CenterCrop(), RoundedCorners(radius)))
        }
        request.into(imageView)
    }
}
