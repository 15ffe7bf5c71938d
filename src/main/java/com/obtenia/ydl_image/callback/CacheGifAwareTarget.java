package com.obtenia.ydl_image.callback;

import android.graphics.Bitmap;

/**
 * Receives the result of a load that is kept under a cache key: the bitmap when it arrived, or a
 * failure mark.
 */
public interface CacheGifAwareTarget {
    void saveBitmap(String cacheKey, Bitmap bitmap);

    void markFailed(String cacheKey);
}
