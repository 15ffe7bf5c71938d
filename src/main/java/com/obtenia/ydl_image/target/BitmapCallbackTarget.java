/*
 * Glide target that turns a loaded image into a bitmap and reports it under a cache key to a
 * CacheGifAwareTarget callback instead of showing it anywhere. A BitmapDrawable yields its own
 * bitmap, and a Glide GifDrawable yields its first frame. Any other result, a missing bitmap or an
 * empty key is reported through markFailed. Each callback first asks PatchProxy whether a redirect
 * handles the call, and returns early if so.
 */
package com.obtenia.ydl_image.target;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obtenia.ydl_image.callback.CacheGifAwareTarget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BitmapCallbackTarget extends SimpleTarget {
    private String cacheKey;
    private CacheGifAwareTarget target;

    public static ChangeQuickRedirect patchRedirect;

    public BitmapCallbackTarget(String cacheKey, CacheGifAwareTarget target) {
        this.cacheKey = cacheKey;
        this.target = target;
    }
    @Override
    public void onResourceReady(Object resource, Transition transition) {
        // If a redirect is installed and reports the call as supported, it has replaced the body.
        // The number and the class array only identify this method and its signature to
        // PatchProxy.
        if (PatchProxy.proxy(new Object[]{resource, transition}, this, patchRedirect, false, 8107,
                new Class[]{Object.class, Transition.class}, void.class).isSupported) {
            return;
        }
        if (resource != null && resource instanceof BitmapDrawable) {
            if (!TextUtils.isEmpty(this.cacheKey) && this.target != null && resource != null && ((BitmapDrawable)resource).getBitmap() != null) {
                this.target.saveBitmap(this.cacheKey, ((BitmapDrawable)resource).getBitmap());
            } else if (this.target != null) {
                // Reached when the key is empty or the bitmap is null while a callback exists. The
                // key is passed on as it is, so markFailed can receive an empty or null key here.
                this.target.markFailed(this.cacheKey);
            }
        } else if (resource != null && resource instanceof GifDrawable) {
            // For GIFs only the first frame is delivered as a bitmap
            if (!TextUtils.isEmpty(this.cacheKey) && this.target != null && resource != null && ((GifDrawable)resource).getFirstFrame() != null) {
                this.target.saveBitmap(this.cacheKey, ((GifDrawable)resource).getFirstFrame());
            } else if (this.target != null) {
                this.target.markFailed(this.cacheKey);
            }
        } else if (this.target != null) {
            // Covers a null resource and any drawable type other than the two handled above.
            // Nothing is reported when there is no callback.
            this.target.markFailed(this.cacheKey);
        }

    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        if (PatchProxy.proxy(new Object[]{errorDrawable}, this, patchRedirect, false, 8106,
                new Class[]{Drawable.class}, void.class).isSupported) {
            return;
        }
        // Keeps the default failure handling of the Glide base target before the callback is told.
        super.onLoadFailed(errorDrawable);
        // Unlike onResourceReady, a failed load is only reported when the key is non-empty.
        if (!TextUtils.isEmpty(this.cacheKey) && this.target != null) {
            this.target.markFailed(this.cacheKey);
        }
    }
}
