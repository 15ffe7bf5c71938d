package com.obtenia.ydl_image.glide2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.obtenia.ydl_image.ImageConfigHolder.ImageOptions;
import com.obtenia.ydl_image.glide.ImageLifecycle;
import com.obtenia.ydl_image.transform.CornerTransform;
import com.obtenia.ydl_image.transform.RoundedTransform;

/**
 * The app's one image loader. with(...) starts a Glide request chain (ImageRequestManager /
 * GlideRequest); load/loadImage load a url into an ImageView following ImageOptions; trimMemory
 * and clearMemory pass the system's memory signals on to Glide.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static ImageRequestManager with(Context context) {
        return GlideUtils.with(context);
    }

    public static ImageRequestManager with(Activity activity) {
        return GlideUtils.with(activity);
    }

    public static ImageRequestManager with(FragmentActivity activity) {
        return GlideUtils.with(activity);
    }

    public static ImageRequestManager with(Fragment fragment) {
        return GlideUtils.with(fragment);
    }

    @SuppressWarnings("deprecation")
    public static ImageRequestManager with(android.app.Fragment fragment) {
        return GlideUtils.with(fragment);
    }

    public static ImageRequestManager with(View view) {
        return GlideUtils.with(view);
    }

    /** Loads url as it is, with no placeholder. */
    public static void load(Context context, String url, ImageView imageView) {
        load(context, url, imageView, 0, 0, null);
    }

    /**
     * Loads url at a fixed size: size holds width and height in pixels (one value for a square);
     * an empty array keeps the view's size.
     */
    public static void load(Context context, String url, ImageView imageView, int[] size) {
        int width = size != null && size.length > 0 ? size[0] : 0;
        int height = size != null && size.length > 1 ? size[1] : width;
        load(context, url, imageView, width, height, null);
    }

    public static void load(Context context, String url, ImageView imageView, ImageOptions options) {
        load(context, url, imageView, 0, 0, options);
    }

    /**
     * Loads url into imageView at width x height pixels (either 0 or less: the view's own size),
     * following options (null: none). Nothing happens when the page is already gone.
     */
    public static void load(Context context, String url, ImageView imageView, int width, int height, ImageOptions options) {
        if (imageView == null) {
            return;
        }
        if (context == null) {
            context = imageView.getContext();
        }
        if (isGone(context)) {
            return;
        }
        GlideRequest<Drawable> request = with(context).load(TextUtils.isEmpty(url) ? null : url);
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        applyMark(context, imageView, options);
        if (options != null) {
            if (options.placeholderRes != 0) {
                request = request.placeholder(options.placeholderRes);
            }
            if (options.errorRes != 0) {
                request = request.error(options.errorRes).fallback(options.errorRes);
            }
            request = applyShape(context, request, options);
        }
        request.into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView, ImageOptions options) {
        load(context, url, imageView, options);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int width, int height, ImageOptions options) {
        load(context, url, imageView, width, height, options);
    }

    /** Passes a trim-memory level (ComponentCallbacks2) on to Glide's caches and requests. */
    public static void trimMemory(Context context, int level) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Glide.get(app).trimMemory(level);
        new ImageLifecycle(app).onTrimMemory(level);
    }

    /** Empties Glide's memory caches (low memory). Must run on the main thread. */
    public static void clearMemory(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Glide.get(app).clearMemory();
        new ImageLifecycle(app).onLowMemory();
    }

    private static GlideRequest<Drawable> applyShape(Context context, GlideRequest<Drawable> request, ImageOptions options) {
        if (options.roundMode == ImageOptions.ROUND_MODE_CIRCLE) {
            return request.circleCrop();
        }
        boolean rounded = options.radius > 0
                && (options.roundMode == ImageOptions.ROUND_MODE_CORNER || options.roundMode == ImageOptions.ROUND_MODE_NONE);
        switch (options.loadMode) {
            case ImageOptions.LOAD_MODE_CENTER_CROP:
                return rounded ? request.transform(new CornerTransform(context, options.radius)) : request.transform(new CenterCrop());
            case ImageOptions.LOAD_MODE_FIT_CENTER:
                return rounded ? request.transforms(new FitCenter(), new RoundedTransform(context, options.radius)) : request.transform(new FitCenter());
            case ImageOptions.LOAD_MODE_CENTER_INSIDE:
                return rounded ? request.transforms(new CenterInside(), new RoundedTransform(context, options.radius)) : request.transform(new CenterInside());
            default:
                return rounded ? request.transform(new RoundedTransform(context, options.radius)) : request;
        }
    }

    /** Lays the mark color over the view when the options ask for it, and clears an old one. */
    private static void applyMark(Context context, ImageView imageView, ImageOptions options) {
        if (options == null || !options.markEnabled || options.color == -1) {
            imageView.clearColorFilter();
            return;
        }
        int color = options.color;
        if ((color >>> 24) == 0x7f) {
            // May be a resource id (package 0x7f) rather than an ARGB value.
            try {
                color = ContextCompat.getColor(context, color);
            } catch (Resources.NotFoundException e) {
                color = options.color;
            }
        }
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /** True when context belongs to an activity that is finishing or destroyed. */
    private static boolean isGone(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                break;
            }
            context = base;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing()
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
        }
        return false;
    }
}
