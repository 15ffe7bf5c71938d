package com.obtenia.ydl_image.callback;

import pl.droidsonroids.gif.GifDrawable;

/**
 * A cache callback that also takes animated GIFs (decoded with android-gif-drawable).
 */
public interface CacheDrawableTarget extends CacheGifAwareTarget {
    void saveGif(String cacheKey, GifDrawable gifDrawable);
}
