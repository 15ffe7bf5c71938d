/*
 * ImageView target that shows Glide drawables but swaps any Glide GIF for an android-gif-drawable
 * instance decoded from the same bytes. onResourceReady goes to setDrawableWithTransition. That
 * method may wrap a static drawable to the view's fixed size and then hands it to ImageViewTarget,
 * which normally calls setResource and so setDrawable. setDrawable asks canDecodeGif first. For a
 * Glide GIF, canDecodeGif builds the replacement and calls setDrawable again with it.
 * currentDrawable records what was last put in the view, and onStart and onStop use it to run or
 * pause its animation.
 */
package com.obtenia.ydl_image.target;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.FixedSizeDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.ByteBufferUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DrawableImageTarget extends ImageViewTarget {

    private Drawable currentDrawable;

    public static ChangeQuickRedirect patchRedirect;

    public DrawableImageTarget(ImageView view)
    {
        super(view);
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        setDrawableWithTransition((Drawable)resource, transition);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8103, new Class[0], void.class).isSupported) {
            return;
        }
        // Only an Animatable drawable is started on lifecycle start. This override does not call
        // the ImageViewTarget version.
        if (currentDrawable instanceof Animatable) {
            ((Animatable)currentDrawable).start();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8104, new Class[0], void.class).isSupported) {
            return;
        }
        if (currentDrawable instanceof Animatable) {
            ((Animatable)currentDrawable).stop();
        }
    }

    @Override
    public void setResource(Object resource) {
        setDrawable((Drawable)resource);
    }

    public void setDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, patchRedirect, false, 8101,
                new Class[]{Drawable.class}, void.class).isSupported) {
            return;
        }
        // When canDecodeGif returns true, it has already shown a replacement drawable, or found no
        // bytes to decode, so nothing is set here.
        if (!this.canDecodeGif(drawable))
        {
            // currentDrawable is updated together with the view so that onStart and onStop act on
            // the drawable actually shown.
            currentDrawable = drawable;
            ((ImageView) view).setImageDrawable(drawable);
        }
    }

    public void setDrawableWithTransition(Drawable drawable, Transition<? super Drawable> transition) {
        if (PatchProxy.proxy(new Object[]{drawable, transition}, this, patchRedirect, false, 8102,
                new Class[]{Drawable.class, Transition.class}, void.class).isSupported) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = ((ImageView)view).getLayoutParams();
        // Only positive sizes count, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) skip the wrap.
        // With layout params of 200 by 100, a static drawable becomes a FixedSizeDrawable of
        // 200x100. Animatable drawables are never wrapped, so a GIF keeps its type for
        // canDecodeGif.
        if (!(drawable instanceof Animatable) && layoutParams!=null && layoutParams.width>0 && layoutParams.height>0)
        {
            drawable = new FixedSizeDrawable(drawable, layoutParams.width, layoutParams.height);
        }
        // The base class applies the transition and, when the transition does not set the drawable
        // itself, routes it to setResource.
        super.onResourceReady(drawable, transition);
        // Starts the drawable passed in, which for a Glide GIF is not the decoded replacement that
        // canDecodeGif put in the view.
        if (drawable instanceof Animatable)
        {
            ((Animatable) drawable).start();
        }
    }

    // Returns true for a Glide GIF, which is re-decoded and shown through android-gif-drawable instead
    boolean canDecodeGif(Drawable drawable) {
        // A redirect can supply the boolean result in place of the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, patchRedirect, false,
                8105, new Class[]{Drawable.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            if (drawable != null && drawable instanceof GifDrawable) {
                // Copies the Glide GIF's encoded data into a byte array so the other library can
                // decode it.
                byte[] bytes = ByteBufferUtil.toBytes(((GifDrawable)drawable).getBuffer());
                if (bytes!=null && bytes.length>0) {
                    try {
                        // The replacement is not a Glide GifDrawable, so the nested canDecodeGif
                        // returns false and this setDrawable call shows it.
                        setDrawable(new pl.droidsonroids.gif.GifDrawable(bytes));
                    }catch (Exception e)
                    {
                        // On a decode failure the caller shows the Glide GIF itself.
                        return false;
                    }
                }
                // Also true when the buffer was empty, and in that case nothing is shown.
                return true;
            }
            return false;
        }
    }

}
