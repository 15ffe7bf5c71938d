/*
 * Extends Glide's RequestOptions so that every builder step returns GlideRequestOptions and first
 * gives the Robust PatchProxy a chance to supply the result. Static with* factories create an
 * instance and call one *Self method on it. The overridden RequestOptions methods forward to the
 * matching *Self method. Each *Self method asks PatchProxy.proxy first and, when no redirect
 * answers, calls the same-named super method and casts its result. The six parameterless factories
 * share lazily built, auto-cloned instances held in static fields, so a later change to one of
 * those is made on a copy and the shared instance stays as it was built.
 */
package com.obtenia.ydl_image.glide2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * RequestOptions whose builder methods return this type; every call can be redirected by a Robust patch.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    /**
     * Every PatchProxy call below passes this public static field. While it holds null,
     * PatchProxy.proxy reports isSupported as false and each method runs its normal Glide
     * behaviour.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This field and the five below cache the results of the parameterless factories. Each starts
     * null, is built on the first unpatched call of its factory, and is then returned to every
     * later caller. Because it is auto-cloned before being stored, a caller's further change is
     * applied to a copy rather than to the shared object.
     */
    private static GlideRequestOptions dontTransformInstance;
    private static GlideRequestOptions fitCenterInstance;
    private static GlideRequestOptions centerCropInstance;
    private static GlideRequestOptions circleCropInstance;
    private static GlideRequestOptions dontAnimateInstance;
    private static GlideRequestOptions centerInsideInstance;

    /**
     * Builds a new instance with one required bitmap transformation. Like every factory that takes
     * an argument, it is not cached, so each call returns a separate object that the caller may
     * keep changing.
     */
    @CheckResult
    public static GlideRequestOptions withTransform(@NonNull Transformation<Bitmap> transformation) {
        // Static form of the patch check. The null target and true mark a static method, and the
        // Object array and the Class array describe the arguments. When isSupported is true, the
        // patch's result replaces the whole method body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{transformation}, null, changeQuickRedirect, true, 7970, new Class[]{Transformation.class}, GlideRequestOptions.class);
        if (result.isSupported) {
            // The cast throws ClassCastException if a patch returns anything that is not a
            // GlideRequestOptions; the same holds for every factory and *Self method here.
            return (GlideRequestOptions) result.result;
        } else {
            return (new GlideRequestOptions()).transformSelf(transformation);
        }
    }

    /**
     * Glide mixes the signature key into its memory and disk cache keys. Two loads of the same
     * model with different keys are therefore cached separately.
     */
    @CheckResult
    public static GlideRequestOptions withSignature(@NonNull Key signature) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{signature}, null, changeQuickRedirect, true, 7965, new Class[]{Key.class}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        } else {
            return (new GlideRequestOptions()).signatureSelf(signature);
        }
    }

    /**
     * Sets how results are written to and read from the disk cache. The strategy applies only to
     * the fresh instance returned.
     */
    @CheckResult
    public static GlideRequestOptions withDiskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strategy}, null, changeQuickRedirect, true, 7956, new Class[]{DiskCacheStrategy.class}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        } else {
            return (new GlideRequestOptions()).diskCacheStrategySelf(strategy);
        }
    }

    /**
     * Once the instance is built, every unpatched call returns that same object. The factories
     * that take arguments differ: they allocate a new instance each time.
     */
    @CheckResult
    public static GlideRequestOptions withFitCenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7966, new Class[0], GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        } else {
            // Lazy initialisation: only the first unpatched call builds the instance, and later
            // calls skip straight to the return.
            if (fitCenterInstance == null) {
                // Order matters here. fitCenterSelf must run before autoCloneSelf, because once
                // auto-clone is on the base class applies any further change to a copy, and the
                // stored instance would then lack the fit-center setting.
                fitCenterInstance = (new GlideRequestOptions()).fitCenterSelf().autoCloneSelf();
            }
            // For example, withFitCenter().override(100) returns a copy with fit-center and a 100
            // by 100 size, while fitCenterInstance keeps only fit-center.
            return fitCenterInstance;
        }
    }

    /**
     * The multiplier scales the target size. For example, 0.5 on a 200 by 100 target asks for a
     * 100 by 50 result. The annotation limits the value to 0 through 1.
     */
    @CheckResult
    public static GlideRequestOptions withSizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float sizeMultiplier) {
        // The float is auto-boxed into the argument array, while the type array names the
        // primitive Float.TYPE so that the described signature matches the declared float
        // parameter.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sizeMultiplier}, null, changeQuickRedirect, true, 7955, new Class[]{Float.TYPE}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        } else {
            return (new GlideRequestOptions()).sizeMultiplierSelf(sizeMultiplier);
        }
    }

    /**
     * Sets a drawable resource ID shown while the load runs. This overload differs from the
     * Drawable overload further down only by the Integer.TYPE entry in its type array.
     */
    @CheckResult
    public static GlideRequestOptions withPlaceholder(@DrawableRes int resourceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceId}, null, changeQuickRedirect, true, 7959, new Class[]{Integer.TYPE}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        } else {
            return (new GlideRequestOptions()).placeholderSelf(resourceId);
        }
    }

    /**
     * Requests an exact width and height in pixels; the annotations allow values from zero upward.
     */
    @CheckResult
    public static GlideRequestOptions withOverride(@IntRange(from = 0L) int width, @IntRange(from = 0L) int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{width, height}, null, changeQuickRedirect, true, 7963, new Class[]{Integer.TYPE, Integer.TYPE}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        } else {
            return (new GlideRequestOptions()).overrideSelf(width, height);
        }
    }

    /**
     * Selects a frame by the given long value. Long.TYPE describes the primitive parameter to the
     * patch check while the value itself is boxed.
     */
    @CheckResult
    public static GlideRequestOptions withFrame(@IntRange(from = 0L) long value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 7975, new Class[]{Long.TYPE}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        } else {
            return (new GlideRequestOptions()).frameSelf(value);
        }
    }

    /**
     * Sets the compress format the base class stores for encoding bitmaps.
     */
    @CheckResult
    public static GlideRequestOptions withEncodeFormat(@NonNull Bitmap.CompressFormat format) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{format}, null, changeQuickRedirect, true, 7979, new Class[]{Bitmap.CompressFormat.class}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        } else {
            return (new GlideRequestOptions()).encodeFormatSelf(format);
        }
    }

    /**
     * Accepts null, as the annotation permits. This overload is told apart from the resource-ID
     * one by Drawable.class in the type array.
     */
    @CheckResult
    public static GlideRequestOptions withPlaceholder(@Nullable Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, null, changeQuickRedirect, true, 7958, new Class[]{Drawable.class}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        } else {
            return (new GlideRequestOptions()).placeholderSelf(drawable);
        }
    }

    /**
     * Sets the load's priority relative to other pending loads.
     */
    @CheckResult
    public static GlideRequestOptions withPriority(@NonNull Priority priority) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{priority}, null, changeQuickRedirect, true, 7957, new Class[]{Priority.class}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        } else {
            return (new GlideRequestOptions()).prioritySelf(priority);
        }
    }

    /**
     * Chooses the decode format used for bitmaps.
     */
    @CheckResult
    public static GlideRequestOptions withFormat(@NonNull DecodeFormat format) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{format}, null, changeQuickRedirect, true, 7974, new Class[]{DecodeFormat.class}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        } else {
            return (new GlideRequestOptions()).formatSelf(format);
        }
    }

    /**
     * Generic factory for any Glide Option. Because T is erased, the type array lists Object.class
     * for the value, so a patch for this method sees the value only as an Object.
     */
    @CheckResult
    public static <T> GlideRequestOptions withOption(@NonNull Option<T> option, @NonNull T value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{option, value}, null, changeQuickRedirect, true, 7972, new Class[]{Option.class, Object.class}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        } else {
            return (new GlideRequestOptions()).setSelf(option, value);
        }
    }

    /**
     * Sets how the source is downsampled while decoding.
     */
    @CheckResult
    public static GlideRequestOptions withDownsample(@NonNull DownsampleStrategy strategy) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strategy}, null, changeQuickRedirect, true, 7976, new Class[]{DownsampleStrategy.class}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        } else {
            return (new GlideRequestOptions()).downsampleSelf(strategy);
        }
    }

    /**
     * Restricts the decoded resource to the given class.
     */
    @CheckResult
    public static GlideRequestOptions withDecode(@NonNull Class<?> clazz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz}, null, changeQuickRedirect, true, 7973, new Class[]{Class.class}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        } else {
            return (new GlideRequestOptions()).decodeSelf(clazz);
        }
    }

    /**
     * The boolean goes into the argument array as a Byte of 1 or 0, while the type array still
     * names Boolean.TYPE. A patch reading this argument therefore receives a Byte, not a Boolean.
     * The same encoding appears in every PatchProxy call with a boolean argument in this class.
     */
    @CheckResult
    public static GlideRequestOptions withSkipMemoryCache(boolean skip) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(skip ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7962, new Class[]{Boolean.TYPE}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        } else {
            return (new GlideRequestOptions()).skipMemoryCacheSelf(skip);
        }
    }

    /**
     * Cached in the same way as withFitCenter: dontAnimateSelf runs before autoCloneSelf, and the
     * stored instance is handed to every later caller.
     */
    @CheckResult
    public static GlideRequestOptions withDontAnimate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7980, new Class[0], GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        } else {
            if (dontAnimateInstance == null) {
                dontAnimateInstance = (new GlideRequestOptions()).dontAnimateSelf().autoCloneSelf();
            }
            return dontAnimateInstance;
        }
    }

    /**
     * Uses the same lazy, auto-cloned caching as withFitCenter, here for center-inside scaling.
     */
    @CheckResult
    public static GlideRequestOptions withCenterInside() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7967, new Class[0], GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        } else {
            if (centerInsideInstance == null) {
                centerInsideInstance = (new GlideRequestOptions()).centerInsideSelf().autoCloneSelf();
            }
            return centerInsideInstance;
        }
    }

    /**
     * Sets the error image by resource ID; Glide shows it when a load fails.
     */
    @CheckResult
    public static GlideRequestOptions withError(@DrawableRes int resourceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceId}, null, changeQuickRedirect, true, 7961, new Class[]{Integer.TYPE}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        } else {
            return (new GlideRequestOptions()).errorSelf(resourceId);
        }
    }

    /**
     * Sets the error image as a Drawable; null is allowed by the annotation.
     */
    @CheckResult
    public static GlideRequestOptions withError(@Nullable Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, null, changeQuickRedirect, true, 7960, new Class[]{Drawable.class}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        } else {
            return (new GlideRequestOptions()).errorSelf(drawable);
        }
    }

    /**
     * Cached circle-crop instance, built in the same order as the other cached factories: the
     * setting first, then auto-clone.
     */
    @CheckResult
    public static GlideRequestOptions withCircleCrop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7969, new Class[0], GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        } else {
            if (circleCropInstance == null) {
                circleCropInstance = (new GlideRequestOptions()).circleCropSelf().autoCloneSelf();
            }
            return circleCropInstance;
        }
    }

    /**
     * Sets a timeout value for the load; the annotation allows values from zero upward.
     */
    @CheckResult
    public static GlideRequestOptions withTimeout(@IntRange(from = 0L) int timeout) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{timeout}, null, changeQuickRedirect, true, 7977, new Class[]{Integer.TYPE}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        } else {
            return (new GlideRequestOptions()).timeoutSelf(timeout);
        }
    }

    /**
     * Cached instance that turns transformations off. As with the other cached factories, later
     * changes to it land on a copy.
     */
    @CheckResult
    public static GlideRequestOptions withDontTransform() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7971, new Class[0], GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        } else {
            if (dontTransformInstance == null) {
                dontTransformInstance = (new GlideRequestOptions()).dontTransformSelf().autoCloneSelf();
            }
            return dontTransformInstance;
        }
    }

    /**
     * Sets the encode quality, limited by the annotation to 0 through 100.
     */
    @CheckResult
    public static GlideRequestOptions withEncodeQuality(@IntRange(from = 0L, to = 100L) int quality) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{quality}, null, changeQuickRedirect, true, 7978, new Class[]{Integer.TYPE}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        } else {
            return (new GlideRequestOptions()).encodeQualitySelf(quality);
        }
    }

    /**
     * Cached center-crop instance. For example, withCenterCrop().apply(other) returns a copy that
     * carries both center-crop and the options from other.
     */
    @CheckResult
    public static GlideRequestOptions withCenterCrop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7968, new Class[0], GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        } else {
            if (centerCropInstance == null) {
                centerCropInstance = (new GlideRequestOptions()).centerCropSelf().autoCloneSelf();
            }
            return centerCropInstance;
        }
    }

    /**
     * Square override: a size of 300 gives the same request as withOverride(300, 300).
     */
    @CheckResult
    public static GlideRequestOptions withOverride(@IntRange(from = 0L) int size) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{size}, null, changeQuickRedirect, true, 7964, new Class[]{Integer.TYPE}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        } else {
            return (new GlideRequestOptions()).overrideSelf(size);
        }
    }

    /**
     * The overrides below keep RequestOptions as their declared return type but forward to the
     * matching *Self method. The object returned is therefore still a GlideRequestOptions, and any
     * code holding a plain RequestOptions reference, including the base class calling its own
     * methods, still passes through the patch check.
     */
    @Override
    @CheckResult
    public RequestOptions apply(@NonNull RequestOptions options) {
        return this.applySelf(options);
    }

    /**
     * autoClone and lock carry no CheckResult annotation: they change this object and return it,
     * so their result may be ignored.
     */
    @Override
    public RequestOptions autoClone() {
        return this.autoCloneSelf();
    }

    @Override
    @CheckResult
    public RequestOptions centerCrop() {
        return this.centerCropSelf();
    }

    @Override
    @CheckResult
    public RequestOptions centerInside() {
        return this.centerInsideSelf();
    }

    @Override
    @CheckResult
    public RequestOptions circleCrop() {
        return this.circleCropSelf();
    }

    /**
     * Routed through cloneSelf, so copies made by base-class code for an auto-cloned instance also
     * pass the patch check.
     */
    @Override
    @CheckResult
    public RequestOptions clone() {
        return this.cloneSelf();
    }

    @Override
    @CheckResult
    public RequestOptions decode(@NonNull Class<?> clazz) {
        return this.decodeSelf(clazz);
    }

    /**
     * No static factory in this class covers this method, fallback, theme, onlyRetrieveFromCache,
     * the optional* methods, transforms, the pool flags or apply. To use them, start from another
     * factory or a new instance and chain these calls.
     */
    @Override
    @CheckResult
    public RequestOptions disallowHardwareConfig() {
        return this.disallowHardwareConfigSelf();
    }

    @Override
    @CheckResult
    public RequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return this.diskCacheStrategySelf(strategy);
    }

    @Override
    @CheckResult
    public RequestOptions dontAnimate() {
        return this.dontAnimateSelf();
    }

    @Override
    @CheckResult
    public RequestOptions dontTransform() {
        return this.dontTransformSelf();
    }

    @Override
    @CheckResult
    public RequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return this.downsampleSelf(strategy);
    }

    @Override
    @CheckResult
    public RequestOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return this.encodeFormatSelf(format);
    }

    @Override
    @CheckResult
    public RequestOptions encodeQuality(@IntRange(from = 0L, to = 100L) int quality) {
        return this.encodeQualitySelf(quality);
    }

    @Override
    @CheckResult
    public RequestOptions error(@DrawableRes int resourceId) {
        return this.errorSelf(resourceId);
    }

    @Override
    @CheckResult
    public RequestOptions error(@Nullable Drawable drawable) {
        return this.errorSelf(drawable);
    }

    /**
     * Glide shows the fallback image when the requested model is null; the error image covers
     * failed loads.
     */
    @Override
    @CheckResult
    public RequestOptions fallback(@DrawableRes int resourceId) {
        return this.fallbackSelf(resourceId);
    }

    @Override
    @CheckResult
    public RequestOptions fallback(@Nullable Drawable drawable) {
        return this.fallbackSelf(drawable);
    }

    @Override
    @CheckResult
    public RequestOptions fitCenter() {
        return this.fitCenterSelf();
    }

    @Override
    @CheckResult
    public RequestOptions format(@NonNull DecodeFormat format) {
        return this.formatSelf(format);
    }

    @Override
    @CheckResult
    public RequestOptions frame(@IntRange(from = 0L) long frame) {
        return this.frameSelf(frame);
    }

    /**
     * Once the object is locked, the base class rejects further changes to it with an exception.
     * Clone first to get a changeable copy.
     */
    @Override
    public RequestOptions lock() {
        return this.lockSelf();
    }

    @Override
    @CheckResult
    public RequestOptions onlyRetrieveFromCache(boolean flag) {
        return this.onlyRetrieveFromCacheSelf(flag);
    }

    @Override
    @CheckResult
    public RequestOptions optionalCenterCrop() {
        return this.optionalCenterCropSelf();
    }

    @Override
    @CheckResult
    public RequestOptions optionalCenterInside() {
        return this.optionalCenterInsideSelf();
    }

    @Override
    @CheckResult
    public RequestOptions optionalCircleCrop() {
        return this.optionalCircleCropSelf();
    }

    @Override
    @CheckResult
    public RequestOptions optionalFitCenter() {
        return this.optionalFitCenterSelf();
    }

    @Override
    @CheckResult
    public RequestOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return this.optionalTransformSelf(transformation);
    }

    /**
     * Two-argument form for a given resource class. It forwards to the two-argument
     * optionalTransformSelf overload, whose type array lists Class and Transformation.
     */
    @Override
    @CheckResult
    public <T> RequestOptions optionalTransform(@NonNull Class<T> clazz, @NonNull Transformation<T> transformation) {
        return this.optionalTransformSelf(clazz, transformation);
    }

    /**
     * Goes to the one-argument overrideSelf, which has its own patch check separate from the
     * width-and-height form.
     */
    @Override
    @CheckResult
    public RequestOptions override(int size) {
        return this.overrideSelf(size);
    }

    @Override
    @CheckResult
    public RequestOptions override(int width, int height) {
        return this.overrideSelf(width, height);
    }

    @Override
    @CheckResult
    public RequestOptions placeholder(@DrawableRes int resourceId) {
        return this.placeholderSelf(resourceId);
    }

    @Override
    @CheckResult
    public RequestOptions placeholder(@Nullable Drawable drawable) {
        return this.placeholderSelf(drawable);
    }

    @Override
    @CheckResult
    public RequestOptions priority(@NonNull Priority priority) {
        return this.prioritySelf(priority);
    }

    /**
     * Ends in setSelf, as withOption does, so one patch on setSelf covers both entry points.
     */
    @Override
    @CheckResult
    public <T> RequestOptions set(@NonNull Option<T> option, @NonNull T value) {
        return this.setSelf(option, value);
    }

    @Override
    @CheckResult
    public RequestOptions signature(@NonNull Key key) {
        return this.signatureSelf(key);
    }

    @Override
    @CheckResult
    public RequestOptions sizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float sizeMultiplier) {
        return this.sizeMultiplierSelf(sizeMultiplier);
    }

    @Override
    @CheckResult
    public RequestOptions skipMemoryCache(boolean skip) {
        return this.skipMemoryCacheSelf(skip);
    }

    @Override
    @CheckResult
    public RequestOptions theme(@Nullable Resources.Theme theme) {
        return this.themeSelf(theme);
    }

    @Override
    @CheckResult
    public RequestOptions timeout(@IntRange(from = 0L) int timeout) {
        return this.timeoutSelf(timeout);
    }

    @Override
    @CheckResult
    public RequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return this.transformSelf(transformation);
    }

    /**
     * The two-argument required transform forwards to transformClassSelf rather than to an
     * overload of transformSelf.
     */
    @Override
    @CheckResult
    public <T> RequestOptions transform(@NonNull Class<T> clazz, @NonNull Transformation<T> transformation) {
        return this.transformClassSelf(clazz, transformation);
    }

    /**
     * final must stay: the language accepts SafeVarargs on an instance method only when that
     * method cannot be overridden.
     */
    @Override
    @SafeVarargs
    @CheckResult
    public final RequestOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        return this.transformsSelf(transformations);
    }

    @Override
    @CheckResult
    public RequestOptions useAnimationPool(boolean flag) {
        return this.useAnimationPoolSelf(flag);
    }

    @Override
    @CheckResult
    public RequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return this.useUnlimitedSourceGeneratorsPoolSelf(flag);
    }

    /**
     * Instance form of the patch check, with this as the target and false as the static flag.
     * Without a redirect the call goes to super.fitCenter(), which bypasses the overrides above.
     * Calling this.fitCenter() instead would come back here and recurse without end. A patch on a
     * *Self method covers both its factory path and its override path.
     */
    @CheckResult
    public final GlideRequestOptions fitCenterSelf() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8011, new Class[0], GlideRequestOptions.class);
        // The base method returns this object or, for an auto-cloned one, a clone made through
        // clone(). A clone keeps the runtime class, so the cast holds.
        return (GlideRequestOptions) (result.isSupported ? result.result : super.fitCenter());
    }

    /**
     * Has no CheckResult annotation, since locking acts on this object itself.
     */
    public final GlideRequestOptions lockSelf() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8024, new Class[0], GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.lock());
    }

    /**
     * Every cached factory calls this after its single setting; see the ordering rule at
     * withFitCenter.
     */
    public final GlideRequestOptions autoCloneSelf() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8025, new Class[0], GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.autoClone());
    }

    @CheckResult
    public final GlideRequestOptions optionalCenterInsideSelf() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8012, new Class[0], GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.optionalCenterInside());
    }

    /**
     * The theme is applied when Glide loads drawables for the resource IDs given to placeholder,
     * error and fallback.
     */
    @CheckResult
    public final GlideRequestOptions themeSelf(@Nullable Resources.Theme theme) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{theme}, this, changeQuickRedirect, false, 7993, new Class[]{Resources.Theme.class}, GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.theme(theme));
    }

    /**
     * Merges the options that were explicitly set on the argument into this object. For an
     * auto-cloned receiver such as withCenterCrop(), the merge lands on a copy and the cached
     * instance keeps only its own setting.
     */
    @CheckResult
    public final GlideRequestOptions applySelf(@NonNull RequestOptions options) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{options}, this, changeQuickRedirect, false, 8023, new Class[]{RequestOptions.class}, GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.apply(options));
    }

    /**
     * The Class and Transformation entries in the type array tell this overload apart from the
     * one-argument optionalTransformSelf.
     */
    @CheckResult
    public final <T> GlideRequestOptions optionalTransformSelf(@NonNull Class<T> clazz, @NonNull Transformation<T> transformation) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz, transformation}, this, changeQuickRedirect, false, 8019, new Class[]{Class.class, Transformation.class}, GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.optionalTransform(clazz, transformation));
    }

    /**
     * The whole varargs array is passed as a single element of the argument array, described by
     * Transformation[].class, so a patch receives the array itself rather than its separate items.
     */
    @SafeVarargs
    @CheckResult
    public final GlideRequestOptions transformsSelf(@NonNull Transformation<Bitmap>... value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 8017, new Class[]{Transformation[].class}, GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.transforms(value));
    }

    @CheckResult
    public final GlideRequestOptions placeholderSelf(@DrawableRes int resourceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 7988, new Class[]{Integer.TYPE}, GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.placeholder(resourceId));
    }

    @CheckResult
    public final GlideRequestOptions centerCropSelf() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8009, new Class[0], GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.centerCrop());
    }

    /**
     * Quality must be 0 through 100 by the annotation. Both withEncodeQuality and encodeQuality
     * end here.
     */
    @CheckResult
    public final GlideRequestOptions encodeQualitySelf(@IntRange(from = 0L,to = 100L) int value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 8002, new Class[]{Integer.TYPE}, GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.encodeQuality(value));
    }

    @CheckResult
    public final GlideRequestOptions circleCropSelf() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8015, new Class[0], GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.circleCrop());
    }

    /**
     * Same 0 to 1 range as withSizeMultiplier; for example, 0.25 on a 400 by 400 target asks for
     * 100 by 100.
     */
    @CheckResult
    public final GlideRequestOptions sizeMultiplierSelf(@FloatRange(from = 0.0D,to = 1.0D) float sizeMultiplier) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sizeMultiplier}, this, changeQuickRedirect, false, 7981, new Class[]{Float.TYPE}, GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.sizeMultiplier(sizeMultiplier));
    }

    /**
     * Width-and-height override; withOverride(int, int) and override(int, int) both end here.
     */
    @CheckResult
    public final GlideRequestOptions overrideSelf(int width, int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{width, height}, this, changeQuickRedirect, false, 7995, new Class[]{Integer.TYPE, Integer.TYPE}, GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.override(width, height));
    }

    /**
     * The long argument is boxed into the argument array and described by Long.TYPE.
     */
    @CheckResult
    public final GlideRequestOptions frameSelf(@IntRange(from = 0L) long value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 8003, new Class[]{Long.TYPE}, GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.frame(value));
    }

    @CheckResult
    public final GlideRequestOptions encodeFormatSelf(@NonNull Bitmap.CompressFormat format) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{format}, this, changeQuickRedirect, false, 8001, new Class[]{Bitmap.CompressFormat.class}, GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.encodeFormat(format));
    }

    @CheckResult
    public final GlideRequestOptions prioritySelf(@NonNull Priority priority) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{priority}, this, changeQuickRedirect, false, 7986, new Class[]{Priority.class}, GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.priority(priority));
    }

    @CheckResult
    public final GlideRequestOptions formatSelf(@NonNull DecodeFormat value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 8004, new Class[]{DecodeFormat.class}, GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.format(value));
    }

    @CheckResult
    public final GlideRequestOptions signatureSelf(@NonNull Key key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 7997, new Class[]{Key.class}, GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.signature(key));
    }

    /**
     * The option value is typed as Object.class in the type array because T is erased; withOption
     * and set both reach this method.
     */
    @CheckResult
    public final <T> GlideRequestOptions setSelf(@NonNull Option<T> option, @NonNull T value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{option, value}, this, changeQuickRedirect, false, 7999, new Class[]{Option.class, Object.class}, GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.set(option, value));
    }

    /**
     * One-argument required transform. Both withTransform and transform(Transformation) end here,
     * so a patch on it covers both.
     */
    @CheckResult
    public final GlideRequestOptions transformSelf(@NonNull Transformation<Bitmap> value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 8016, new Class[]{Transformation.class}, GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.transform(value));
    }

    @CheckResult
    public final GlideRequestOptions diskCacheStrategySelf(@NonNull DiskCacheStrategy strategy) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strategy}, this, changeQuickRedirect, false, 7985, new Class[]{DiskCacheStrategy.class}, GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.diskCacheStrategy(strategy));
    }

    @CheckResult
    public final GlideRequestOptions downsampleSelf(@NonNull DownsampleStrategy strategy) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strategy}, this, changeQuickRedirect, false, 8006, new Class[]{DownsampleStrategy.class}, GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.downsample(strategy));
    }

    @CheckResult
    public final GlideRequestOptions decodeSelf(@NonNull Class<?> clazz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 8000, new Class[]{Class.class}, GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.decode(clazz));
    }

    /**
     * Reached only from transform(Class, Transformation), the two-argument override.
     */
    @CheckResult
    public final <T> GlideRequestOptions transformClassSelf(@NonNull Class<T> clazz, @NonNull Transformation<T> transformation) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz, transformation}, this, changeQuickRedirect, false, 8020, new Class[]{Class.class, Transformation.class}, GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.transform(clazz, transformation));
    }

    /**
     * The flag is passed as a Byte of 1 or 0, as at withSkipMemoryCache.
     */
    @CheckResult
    public final GlideRequestOptions useUnlimitedSourceGeneratorsPoolSelf(boolean value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7982, new Class[]{Boolean.TYPE}, GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.useUnlimitedSourceGeneratorsPool(value));
    }

    @CheckResult
    public final GlideRequestOptions centerInsideSelf() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8013, new Class[0], GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.centerInside());
    }

    /**
     * Called by withDontTransform before auto-clone, and also the target of dontTransform().
     */
    @CheckResult
    public final GlideRequestOptions dontTransformSelf() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8021, new Class[0], GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.dontTransform());
    }

    /**
     * Drawable form of fallback; null is allowed by the annotation.
     */
    @CheckResult
    public final GlideRequestOptions fallbackSelf(@Nullable Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 7989, new Class[]{Drawable.class}, GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.fallback(drawable));
    }

    /**
     * With true, the load reads only from caches and fails instead of fetching from the source
     * when nothing is cached.
     */
    @CheckResult
    public final GlideRequestOptions onlyRetrieveFromCacheSelf(boolean value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7984, new Class[]{Boolean.TYPE}, GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.onlyRetrieveFromCache(value));
    }

    @CheckResult
    public final GlideRequestOptions errorSelf(@Nullable Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 7991, new Class[]{Drawable.class}, GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.error(drawable));
    }

    /**
     * Reached from both withSkipMemoryCache and skipMemoryCache, and on both paths the flag is
     * passed as a Byte.
     */
    @CheckResult
    public final GlideRequestOptions skipMemoryCacheSelf(boolean skip) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(skip ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7994, new Class[]{Boolean.TYPE}, GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.skipMemoryCache(skip));
    }

    @CheckResult
    public final GlideRequestOptions optionalCircleCropSelf() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8014, new Class[0], GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.optionalCircleCrop());
    }

    /**
     * Reached only through the disallowHardwareConfig override, since no factory calls it.
     */
    @CheckResult
    public final GlideRequestOptions disallowHardwareConfigSelf() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8005, new Class[0], GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.disallowHardwareConfig());
    }

    @CheckResult
    public final GlideRequestOptions errorSelf(@DrawableRes int resourceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 7992, new Class[]{Integer.TYPE}, GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.error(resourceId));
    }

    /**
     * Every clone of this class passes here, whether a caller asked for it or the base class made
     * it for an auto-cloned instance. A patch result of another type would make the cast throw,
     * and clone() with it.
     */
    @CheckResult
    public final GlideRequestOptions cloneSelf() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7998, new Class[0], GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.clone());
    }

    /**
     * Resource-ID form of fallback, told apart from the Drawable form by Integer.TYPE in the type
     * array.
     */
    @CheckResult
    public final GlideRequestOptions fallbackSelf(@DrawableRes int resourceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 7990, new Class[]{Integer.TYPE}, GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.fallback(resourceId));
    }

    /**
     * Called by withDontAnimate before auto-clone, and also the target of dontAnimate().
     */
    @CheckResult
    public final GlideRequestOptions dontAnimateSelf() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8022, new Class[0], GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.dontAnimate());
    }

    /**
     * Drawable placeholder; withPlaceholder(Drawable) and placeholder(Drawable) both end here, and
     * null is allowed.
     */
    @CheckResult
    public final GlideRequestOptions placeholderSelf(@Nullable Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 7987, new Class[]{Drawable.class}, GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.placeholder(drawable));
    }

    /**
     * One-argument optional transform; the two-argument form has its own patch check in the other
     * optionalTransformSelf.
     */
    @CheckResult
    public final GlideRequestOptions optionalTransformSelf(@NonNull Transformation<Bitmap> value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 8018, new Class[]{Transformation.class}, GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.optionalTransform(value));
    }

    @CheckResult
    public final GlideRequestOptions useAnimationPoolSelf(boolean value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7983, new Class[]{Boolean.TYPE}, GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.useAnimationPool(value));
    }

    /**
     * Reached only through the optionalFitCenter override, since the cached withFitCenter uses
     * fitCenterSelf.
     */
    @CheckResult
    public final GlideRequestOptions optionalFitCenterSelf() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8010, new Class[0], GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.optionalFitCenter());
    }

    /**
     * Timeout from zero upward by the annotation; withTimeout and timeout both end here.
     */
    @CheckResult
    public final GlideRequestOptions timeoutSelf(@IntRange(from = 0L) int value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 8007, new Class[]{Integer.TYPE}, GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.timeout(value));
    }

    @CheckResult
    public final GlideRequestOptions optionalCenterCropSelf() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8008, new Class[0], GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.optionalCenterCrop());
    }

    /**
     * Square override: for example, 64 asks for 64 by 64. withOverride(int) and override(int) both
     * end here.
     */
    @CheckResult
    public final GlideRequestOptions overrideSelf(int size) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 7996, new Class[]{Integer.TYPE}, GlideRequestOptions.class);
        return (GlideRequestOptions) (result.isSupported ? result.result : super.override(size));
    }
}
