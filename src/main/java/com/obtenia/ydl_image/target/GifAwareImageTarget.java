/*
 * ImageView target that shows Glide drawables like DrawableImageTarget and also reports each
 * result under a cache key to a CacheDrawableTarget callback. setDrawableWithTransition branches
 * on the drawable type. A BitmapDrawable is saved as a bitmap, or marked failed, and this method
 * does not pass it on to the view. A Glide GIF is started and decoded into an android-gif-drawable
 * instance for saveGif, then handed to ImageViewTarget. From there setResource, setDrawable and
 * canDecodeGif decode it again for display. Every other result is marked failed. currentDrawable
 * holds the drawable last put in the view for onStart and onStop.
 */
package com.obtenia.ydl_image.target;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.FixedSizeDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.ByteBufferUtil;
import com.obtenia.ydl_image.callback.CacheDrawableTarget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GifAwareImageTarget extends ImageViewTarget {
    private Drawable currentDrawable;
    private CacheDrawableTarget drawableTarget;
    private String cacheKey;

    public static ChangeQuickRedirect patchRedirect;

    public GifAwareImageTarget(ImageView view, String cacheKey, CacheDrawableTarget drawableTarget)
    {
        super(view);
        this.cacheKey = cacheKey;
        this.drawableTarget = drawableTarget;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        setDrawableWithTransition((Drawable)resource, transition);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8098, new Class[0], void.class).isSupported) {
            return;
        }
        // An Animatable that is already shown is only started when it is not already running. Any
        // other case uses the base class start handling.
        if (currentDrawable != null && currentDrawable instanceof Animatable) {
            Animatable animatable = (Animatable) currentDrawable;
            if (animatable != null && !animatable.isRunning()) {
                animatable.start();
            }
        } else {
            super.onStart();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8099, new Class[0], void.class).isSupported) {
            return;
        }
        // Mirrors onStart: a running Animatable is stopped, and anything else goes to the base
        // class.
        if (currentDrawable != null && currentDrawable instanceof Animatable) {
            Animatable animatable = (Animatable) currentDrawable;
            if (animatable != null && animatable.isRunning()) {
                animatable.stop();
            }
        } else {
            super.onStop();
        }
    }

    @Override
    public void setResource(Object resource) {
        setDrawable((Drawable)resource);
    }

    public void setDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, patchRedirect, false, 8096,
                new Class[]{Drawable.class}, void.class).isSupported) {
            return;
        }
        // A true result means canDecodeGif already displayed a decoded replacement, or had no
        // bytes, so this call sets nothing.
        if (!canDecodeGif(drawable))
        {
            currentDrawable = drawable;
            ((ImageView) view).setImageDrawable(drawable);
        }
    }

    public void setDrawableWithTransition(Drawable drawable, Transition<? super Drawable> transition) {
        if (PatchProxy.proxy(new Object[]{drawable, transition}, this, patchRedirect, false, 8097,
                new Class[]{Drawable.class, Transition.class}, void.class).isSupported) {
            return;
        }
        // A bitmap is reported to the callback only; it never reaches super.onResourceReady here.
        if (drawable != null && drawable instanceof BitmapDrawable)
        {
            // A save needs a non-empty key, a callback and a non-null bitmap. Failing any of these
            // leads to markFailed, possibly with an empty key.
            if (!TextUtils.isEmpty(cacheKey)&&drawableTarget!=null && drawable!=null && ((BitmapDrawable)drawable).getBitmap()!=null) {
                drawableTarget.saveBitmap(cacheKey, ((BitmapDrawable)drawable).getBitmap());
            }else
            {
                if (drawableTarget != null) {
                    drawableTarget.markFailed(cacheKey);
                }
            }
        }
        else if (drawable != null && drawable instanceof GifDrawable)
        {
            // Runs before the bytes are copied, whether or not a key and callback exist.
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
            if (!TextUtils.isEmpty(cacheKey)&&drawableTarget!=null && drawable!=null) {
                try {
                    // Hand the raw GIF data to the callback as an android-gif-drawable instance
                    byte[] bytes = ByteBufferUtil.toBytes(((GifDrawable)drawable).getBuffer());
                    // An empty GIF buffer counts as a failure, and the GIF is then neither saved
                    // nor displayed.
                    if (bytes==null||bytes.length<=0) {
                        drawableTarget.markFailed(cacheKey);
                        return;
                    }
                    // Decoding can throw for malformed data, and the catch below reports that as a
                    // failure.
                    pl.droidsonroids.gif.GifDrawable decodedGif = new pl.droidsonroids.gif.GifDrawable(bytes);
                    // The callback gets its own decoded instance, separate from the one
                    // canDecodeGif later builds for the view, so the bytes are decoded twice.
                    drawableTarget.saveGif(cacheKey, decodedGif);
                    ViewGroup.LayoutParams layoutParams = ((ImageView)view).getLayoutParams();
                    if (!(drawable instanceof Animatable) && layoutParams!=null && layoutParams.width>0 && layoutParams.height>0)
                    {
                        drawable = new FixedSizeDrawable(drawable, layoutParams.width, layoutParams.height);
                    }
                    // Display happens only after saveGif succeeds. It goes through the base class
                    // to setResource, where canDecodeGif replaces the Glide GIF in the view.
                    super.onResourceReady(drawable, transition);
                    return;
                }catch (Exception e)
                {
                    // Any exception from decoding or from the callback marks the key failed, and
                    // the GIF is not displayed.
                    if (drawableTarget!=null) {
                        drawableTarget.markFailed(cacheKey);
                        return;
                    }
                }
            }else
            {
                // Without a key or callback the GIF is not displayed by this method. With no
                // callback at all, nothing is reported either.
                if (drawableTarget!=null) {
                    drawableTarget.markFailed(cacheKey);
                    return;
                }
            }
        }else
        {
            // Covers a null drawable and any type other than BitmapDrawable or a Glide
            // GifDrawable.
            if (drawableTarget!=null)
            {
                drawableTarget.markFailed(cacheKey);
                return;
            }
        }
    }

    // Returns true for a Glide GIF, which is re-decoded and shown through android-gif-drawable instead
    boolean canDecodeGif(Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, patchRedirect, false,
                8100, new Class[]{Drawable.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Only a Glide GifDrawable is intercepted. Every other drawable returns false and is
            // set directly by setDrawable.
            if (drawable != null && drawable instanceof GifDrawable) {
                byte[] bytes = ByteBufferUtil.toBytes(((GifDrawable)drawable).getBuffer());
                if (bytes!=null && bytes.length>0) {

                    try {
                        // Recursion ends after one step, because the decoded drawable is not a
                        // Glide GifDrawable.
                        setDrawable(new pl.droidsonroids.gif.GifDrawable(bytes));
                    }catch (Exception e)
                    {
                        return false;
                    }
                }
                // True even for an empty buffer, which leaves the view unchanged.
                return true;
            }
            return false;
        }
    }

}
