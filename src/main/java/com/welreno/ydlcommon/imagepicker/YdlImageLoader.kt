package com.welreno.ydlcommon.imagepicker

import android.app.Activity
import android.widget.ImageView
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lzy.imagepicker.loader.ImageLoader
import java.io.File

/**
 * The image loader of the lzy image picker (set in YdlCommonApp): draws the local images of the
 * grid and the preview with Glide.
 */
class YdlImageLoader : ImageLoader {

    override fun displayImage(activity: Activity, path: String, imageView: ImageView, width: Int, height: Int) {
        Glide.with(activity).load(File(path)).apply(RequestOptions().override(width, height).centerCrop()).into(imageView)
    }

    override fun displayImagePreview(activity: Activity, path: String, imageView: ImageView, width: Int, height: Int) {
        Glide.with(activity).load(File(path)).into(imageView)
    }

    override fun clearMemoryCache() {
        Glide.get(Utils.getApp()).clearMemory()
    }
}
