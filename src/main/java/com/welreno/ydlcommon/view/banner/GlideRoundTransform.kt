/*
 * Turns each bitmap Glide loads into a center-cropped copy with rounded corners. transform crops
 * to the requested size, then paints the crop through a clamped shader onto a bitmap taken from
 * the pool, as one rounded rectangle. The corner radius is fixed at construction. Equality, hash
 * and disk cache key all come from that radius, so instances with the same radius are treated as
 * the same transformation.
 */
package com.welreno.ydlcommon.view.banner

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Glide transformation: center-crops the image and rounds its corners by [dp] density pixels.
 */
class GlideRoundTransform(context: Context, dp: Int = 4) : BitmapTransformation() {

    /**
     * Radius in pixels: on a density-2 screen the default 4 dp gives 8f.
     */
    private val radius: Float = context.resources.displayMetrics.density * dp

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        val result = pool.get(source.width, source.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // The shader maps the crop's pixels onto the rectangle at the same coordinates, so only
        // the rounded-off corners stay undrawn.
        Canvas(result).drawRoundRect(RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()), radius, radius, paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // A radius of 8f adds the bytes of ID followed by "8.0", so each radius caches apart.
        messageDigest.update("$ID$radius".toByteArray(Charsets.UTF_8))
    }

    /**
     * Only radius is compared, matching hashCode and the cache key.
     */
    override fun equals(other: Any?): Boolean = other is GlideRoundTransform && other.radius == radius

    override fun hashCode(): Int = ID.hashCode() + radius.hashCode()

    companion object {
        private const val ID = "com.welreno.ydlcommon.view.banner.GlideRoundTransform"
    }
}
