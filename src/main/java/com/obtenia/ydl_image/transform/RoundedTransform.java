/*
 * Rounds a bitmap's corners without cropping or scaling it to the requested size. Like
 * CornerTransform, it keys caches on its class ID plus the pixel radius.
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
 * Rounds the corners of the image as it is (no cropping) by a radius given in dp.
 */
public class RoundedTransform extends BitmapTransformation {
    private static final String ID = "com.obtenia.ydl_image.transform.RoundedTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int radiusPx;

    public RoundedTransform(Context context, int radiusDp) {
        // Converted once from dp: 6 dp at density 2.0 gives 12 px. Different dp values that round
        // to the same px compare equal.
        this.radiusPx = Math.round(radiusDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used here, so the output keeps the input bitmap's
        // dimensions.
        return TransformationUtils.roundedCorners(pool, toTransform, radiusPx);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedTransform && ((RoundedTransform) o).radiusPx == radiusPx;
    }

    @Override
    public int hashCode() {
        // Uses the same radius that equals compares: radius 12 hashes to ID.hashCode() * 31 + 12.
        return ID.hashCode() * 31 + radiusPx;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        messageDigest.update(ByteBuffer.allocate(4).putInt(radiusPx).array());
    }
}
