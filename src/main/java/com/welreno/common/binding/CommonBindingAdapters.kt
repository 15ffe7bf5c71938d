package com.welreno.common.binding

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Binding adapters shared by the modules' layouts.
 */
object CommonBindingAdapters {

    /**
     * Loads an image address into the view, cropped to a circle when [circle]; an empty address
     * clears the view.
     */
    @JvmStatic
    fun loadImage(view: ImageView, url: String?, circle: Boolean) {
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(null)
            return
        }
        val request = Glide.with(view.context).load(url)
        if (circle) {
            request.apply(RequestOptions.circleCropTransform())
        }
        request.into(view)
    }

    /**
     * Gives the view a drawn background: fill and stroke colours (ARGB), stroke width and corner
     * radius in dp, and the shape (0 rectangle, 1 oval).
     */
    @JvmStatic
    fun setShapeBackground(view: View, solidColor: Int, strokeColor: Int, strokeWidth: Int, radius: Int, shape: Int) {
        val density = view.resources.displayMetrics.density
        val drawable = GradientDrawable()
        drawable.shape = if (shape == 1) GradientDrawable.OVAL else GradientDrawable.RECTANGLE
        drawable.setColor(solidColor)
        if (strokeWidth > 0) {
            drawable.setStroke((strokeWidth * density + 0.5f).toInt(), strokeColor)
        }
        if (shape != 1) {
            drawable.cornerRadius = radius * density
        }
        view.background = drawable
    }
}
