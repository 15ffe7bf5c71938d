/*
 * Center-crops a bitmap to the requested size and then rounds its corners. The pixel radius fixed
 * at construction is part of the equality, the hash and the disk cache key, so each radius gets
 * its own cache entries.
 */
package com.obtenia.ydl_image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Fills the target size (center crop) and rounds the corners by a radius given in dp, as for
 * covers and thumbnails.
 */
public class CornerTransform extends BitmapTransformation {
    private static final String ID = "com.obtenia.ydl_image.transform.CornerTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int radiusPx;

    public CornerTransform(Context context, int radiusDp) {
        // dp becomes px, rounded: 8 dp at density 3.0 gives 24 px, and at density 2.75 gives 22
        // px.
        this.radiusPx = Math.round(radiusDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first puts the rounded corners on the edges of the final outWidth by outHeight
        // image rather than on parts the crop would cut away.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radiusPx);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornerTransform && ((CornerTransform) o).radiusPx == radiusPx;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radiusPx;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is added as 4 big-endian bytes after the ID, so radii 24 and 22 give
        // different disk keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radiusPx).array());
    }
}
