/*
 * Wraps Glide's RequestBuilder so that each chained call returns this typed GlideRequest, and
 * callers can keep chaining after library methods. Option setters pass the change through a
 * GlideRequestOptions and store the result in the inherited requestOptions field. Overrides such
 * as load, listener, thumbnail, error and transition call super and cast the result back. Every
 * method except the constructors and load(URL) first hands its arguments to PatchProxy with the
 * shared changeQuickRedirect, and returns the patch result when isSupported is true. Setters
 * change this instance and return it, so reusing one builder for two requests carries its options
 * across unless clone() is called first.
 */
package com.obtenia.ydl_image.glide2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.net.URL;

/**
 * Typed request builder whose option methods write into a mutable GlideRequestOptions.
 * Every patchable method first asks Robust whether a hot-fix patch replaces it.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Static, so one value is shared by every GlideRequest. PatchProxy receives it on each
     * intercepted call, and the normal body runs whenever the returned result has isSupported
     * false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts a typed request from a Glide instance and a RequestManager. It has no PatchProxy
     * check and is package-private, so only code in this package can construct a GlideRequest this
     * way.
     */
    GlideRequest(Glide glide, RequestManager requestManager,
        Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Builds a request typed to transcodeClass from the state of another builder.
     * getDownloadOnlyRequest uses it to turn this request into a File request without retyping
     * this one.
     */
    GlideRequest(Class<TranscodeType> transcodeClass,
        RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> apply(@NonNull RequestOptions requestOptions) {
        // The Object array and the Class array describe the same single parameter in the same
        // position. Every intercepted method below follows this layout, with one entry per
        // parameter.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{requestOptions}, this, changeQuickRedirect, false, 8068, new Class[]{RequestOptions.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            // The patch result is cast to the raw GlideRequest without a check. A non-null result
            // of another type would throw ClassCastException here, while null passes through to
            // the caller.
            return (GlideRequest) patchProxyResult.result;
        }
        // The cast narrows super's declared RequestBuilder return type, so the chain stays typed
        // as GlideRequest and the extra option methods of this class remain reachable.
        return (GlideRequest) super.apply(requestOptions);
    }

    /**
     * Template for every option setter. If getMutableOptions() already yields a
     * GlideRequestOptions, that object's centerCropSelf result becomes requestOptions. Otherwise a
     * new GlideRequestOptions is seeded from the current requestOptions field through applySelf,
     * and only then cropped.
     */
    @CheckResult
    public GlideRequest<TranscodeType> centerCrop() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8054, new Class[0], GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        // The fallback branch reads the requestOptions field, not getMutableOptions(), as the
        // source passed to applySelf. The assignment replaces the field with whatever
        // centerCropSelf returns.
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions()).centerCropSelf()
                    : new GlideRequestOptions().applySelf(requestOptions).centerCropSelf();
        // Returns this builder rather than a copy, so the caller's reference and the returned one
        // are the same object.
        return this;
    }

    /**
     * Same two-branch update as centerCrop, ending in centerInsideSelf. Each shape call builds on
     * the options left by the previous call, so their order is the order in which
     * GlideRequestOptions receives them.
     */
    @CheckResult
    public GlideRequest<TranscodeType> centerInside() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8058, new Class[0], GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions()).centerInsideSelf()
                    : new GlideRequestOptions().applySelf(requestOptions).centerInsideSelf();
        return this;
    }

    /**
     * Follows the centerCrop pattern with circleCropSelf. Calling it after another shape method
     * chains onto the options that method left behind; it does not start from defaults.
     */
    @CheckResult
    public GlideRequest<TranscodeType> circleCrop() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8060, new Class[0], GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions()).circleCropSelf()
                    : new GlideRequestOptions().applySelf(requestOptions).circleCropSelf();
        return this;
    }

    /**
     * Use this before branching one builder into two requests, because option setters change this
     * instance's requestOptions in place. The cast after super.clone() keeps the copy typed as
     * GlideRequest.
     */
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> clone() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8083, new Class[0], GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        // The copy comes from RequestBuilder.clone, so how deeply the options are duplicated is
        // decided there, not in this class.
        return (GlideRequest) super.clone();
    }

    /**
     * resourceClass is placed in the Object array as the Class object itself, with Class.class as
     * its declared type, and is passed unchanged to decodeSelf.
     */
    @CheckResult
    public GlideRequest<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{resourceClass}, this, changeQuickRedirect, false, 8045, new Class[]{Class.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions()).decodeSelf(resourceClass)
                    : new GlideRequestOptions().applySelf(requestOptions).decodeSelf(resourceClass);
        return this;
    }

    /**
     * A setter without arguments, so PatchProxy gets empty Object and Class arrays. Otherwise it
     * uses the same branch as centerCrop.
     */
    @CheckResult
    public GlideRequest<TranscodeType> disallowHardwareConfig() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8050, new Class[0], GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions()).disallowHardwareConfigSelf()
                    : new GlideRequestOptions().applySelf(requestOptions).disallowHardwareConfigSelf();
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{strategy}, this, changeQuickRedirect, false, 8031, new Class[]{DiskCacheStrategy.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions()).diskCacheStrategySelf(strategy)
                    : new GlideRequestOptions().applySelf(requestOptions).diskCacheStrategySelf(strategy);
        return this;
    }

    /**
     * Takes no arguments and goes through the same two-branch update. The flag it sets lives only
     * in the GlideRequestOptions stored back into requestOptions.
     */
    @CheckResult
    public GlideRequest<TranscodeType> dontAnimate() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8067, new Class[0], GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions()).dontAnimateSelf()
                    : new GlideRequestOptions().applySelf(requestOptions).dontAnimateSelf();
        return this;
    }

    /**
     * Same pattern as dontAnimate. A later transform call on the same builder chains onto the
     * options this call produced.
     */
    @CheckResult
    public GlideRequest<TranscodeType> dontTransform() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8066, new Class[0], GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions()).dontTransformSelf()
                    : new GlideRequestOptions().applySelf(requestOptions).dontTransformSelf();
        return this;
    }

    /**
     * strategy is forwarded unchecked to downsampleSelf. PatchProxy sees it as
     * DownsampleStrategy.class in the Class array.
     */
    @CheckResult
    public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{strategy}, this, changeQuickRedirect, false, 8051, new Class[]{DownsampleStrategy.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions()).downsampleSelf(strategy)
                    : new GlideRequestOptions().applySelf(requestOptions).downsampleSelf(strategy);
        return this;
    }

    /**
     * The nested Bitmap.CompressFormat type is listed directly in the Class array. The value is
     * handed unchanged to encodeFormatSelf.
     */
    @CheckResult
    public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{format}, this, changeQuickRedirect, false, 8046, new Class[]{Bitmap.CompressFormat.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions()).encodeFormatSelf(format)
                    : new GlideRequestOptions().applySelf(requestOptions).encodeFormatSelf(format);
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> encodeQuality(@IntRange(from = 0, to = 100) int value) {
        // Primitive arguments must be boxed to fit the Object array, while the Class array keeps
        // int.class, so a patch can tell this overload apart from one taking Integer.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 8047, new Class[]{int.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions()).encodeQualitySelf(value)
                    : new GlideRequestOptions().applySelf(requestOptions).encodeQualitySelf(value);
        return this;
    }

    /**
     * An int argument selects this overload and a Drawable selects the next one. A bare null
     * literal does not compile, because error(Drawable) and error(RequestBuilder) are equally
     * specific, so a cast is needed.
     */
    @CheckResult
    public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(resourceId)}, this, changeQuickRedirect, false, 8038, new Class[]{int.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions()).errorSelf(resourceId)
                    : new GlideRequestOptions().applySelf(requestOptions).errorSelf(resourceId);
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> error(@Nullable Drawable drawable) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 8037, new Class[]{Drawable.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions()).errorSelf(drawable)
                    : new GlideRequestOptions().applySelf(requestOptions).errorSelf(drawable);
        return this;
    }

    @Override
    public GlideRequest<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> builder) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 8071, new Class[]{RequestBuilder.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        return (GlideRequest) super.error(builder);
    }

    /**
     * Mirrors error(int). The resource id is boxed for PatchProxy and passed as a plain int to
     * fallbackSelf.
     */
    @CheckResult
    public GlideRequest<TranscodeType> fallback(@DrawableRes int resourceId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(resourceId)}, this, changeQuickRedirect, false, 8036, new Class[]{int.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions()).fallbackSelf(resourceId)
                    : new GlideRequestOptions().applySelf(requestOptions).fallbackSelf(resourceId);
        return this;
    }

    /**
     * Mirrors error(Drawable). A null drawable is allowed and forwarded unchanged.
     */
    @CheckResult
    public GlideRequest<TranscodeType> fallback(@Nullable Drawable drawable) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 8035, new Class[]{Drawable.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions()).fallbackSelf(drawable)
                    : new GlideRequestOptions().applySelf(requestOptions).fallbackSelf(drawable);
        return this;
    }

    /**
     * No arguments; same branch as centerCrop, ending in fitCenterSelf.
     */
    @CheckResult
    public GlideRequest<TranscodeType> fitCenter() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8056, new Class[0], GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions()).fitCenterSelf()
                    : new GlideRequestOptions().applySelf(requestOptions).fitCenterSelf();
        return this;
    }

    /**
     * Same branch as centerCrop, ending in formatSelf. DecodeFormat.class in the Class array
     * separates it from the other single-argument setters.
     */
    @CheckResult
    public GlideRequest<TranscodeType> format(@NonNull DecodeFormat format) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{format}, this, changeQuickRedirect, false, 8049, new Class[]{DecodeFormat.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions()).formatSelf(format)
                    : new GlideRequestOptions().applySelf(requestOptions).formatSelf(format);
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> frame(@IntRange(from = 0) long value) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(value)}, this, changeQuickRedirect, false, 8048, new Class[]{long.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions()).frameSelf(value)
                    : new GlideRequestOptions().applySelf(requestOptions).frameSelf(value);
        return this;
    }

    /**
     * Builds a new GlideRequest typed to File through the copying constructor and applies
     * DOWNLOAD_ONLY_OPTIONS inherited from RequestBuilder. This builder keeps its own type and
     * options.
     */
    @Override
    @CheckResult
    public GlideRequest<File> getDownloadOnlyRequest() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8026, new Class[0], GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        // apply is called on the new request, not on this one, so the download-only options never
        // reach this builder's requestOptions.
        return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * Delegates to RequestBuilder.listener and only narrows the return type. A null listener is
     * allowed by the annotation and passed straight to super.
     */
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> listener) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 8070, new Class[]{RequestListener.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        return (GlideRequest) super.listener(listener);
    }

    /**
     * Each load overload exists so that the argument's static type picks the matching super.load.
     * A Bitmap here goes to RequestBuilder.load(Bitmap).
     */
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 8076, new Class[]{Bitmap.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        return (GlideRequest) super.load(bitmap);
    }

    /**
     * A bare null literal cannot call load, because several reference-typed overloads match
     * equally. Callers must cast null to pick one.
     */
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 8077, new Class[]{Drawable.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        return (GlideRequest) super.load(drawable);
    }

    /**
     * Uri arguments land here rather than in load(Object), because Java prefers the most specific
     * applicable overload.
     */
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 8079, new Class[]{Uri.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        return (GlideRequest) super.load(uri);
    }

    /**
     * A File argument resolves here. PatchProxy sees File.class, which lets a patch replace only
     * file loads.
     */
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable File file) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 8080, new Class[]{File.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        return (GlideRequest) super.load(file);
    }

    /**
     * An int literal such as load(5) boxes to Integer and resolves here rather than to
     * load(Object), since Integer is the more specific of the two boxed candidates.
     */
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> load(@DrawableRes @RawRes @Nullable Integer id) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 8081, new Class[]{Integer.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        return (GlideRequest) super.load(id);
    }

    /**
     * Catch-all for model types with no dedicated overload. Its Class array lists Object.class,
     * even when the runtime argument is more specific.
     */
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable Object model) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 8075, new Class[]{Object.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        return (GlideRequest) super.load(model);
    }

    /**
     * String arguments resolve here before load(Object), for the same most-specific rule.
     */
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable String string) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{string}, this, changeQuickRedirect, false, 8078, new Class[]{String.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        return (GlideRequest) super.load(string);
    }

    /**
     * Deprecated, and unlike every other load overload it has no PatchProxy check. Its cast uses
     * the parameterized GlideRequest type.
     */
    @Override
    @Deprecated
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable URL url) {
        return (GlideRequest<TranscodeType>) super.load(url);
    }

    /**
     * The whole byte array becomes a single element of the Object array, and byte[].class is its
     * declared type.
     */
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable byte[] model) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 8082, new Class[]{byte[].class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        return (GlideRequest) super.load(model);
    }

    /**
     * The boolean is boxed as a Byte of 1 or 0 while the Class array still says boolean.class. For
     * example, true reaches PatchProxy as Byte 1.
     */
    @CheckResult
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8030, new Class[]{boolean.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        // The boolean itself, not the Byte, is what onlyRetrieveFromCacheSelf receives.
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions()).onlyRetrieveFromCacheSelf(flag)
                    : new GlideRequestOptions().applySelf(requestOptions).onlyRetrieveFromCacheSelf(flag);
        return this;
    }

    /**
     * Same branch as centerCrop, but ends in optionalCenterCropSelf. The optional shape methods
     * differ from their plain forms only in which GlideRequestOptions method they call.
     */
    @CheckResult
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8053, new Class[0], GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions()).optionalCenterCropSelf()
                    : new GlideRequestOptions().applySelf(requestOptions).optionalCenterCropSelf();
        return this;
    }

    /**
     * Pairs with centerInside in the same way optionalCenterCrop pairs with centerCrop.
     */
    @CheckResult
    public GlideRequest<TranscodeType> optionalCenterInside() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8057, new Class[0], GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions()).optionalCenterInsideSelf()
                    : new GlideRequestOptions().applySelf(requestOptions).optionalCenterInsideSelf();
        return this;
    }

    /**
     * Pairs with circleCrop. Like every shape setter, it chains onto the options already in place.
     */
    @CheckResult
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8059, new Class[0], GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions()).optionalCircleCropSelf()
                    : new GlideRequestOptions().applySelf(requestOptions).optionalCircleCropSelf();
        return this;
    }

    /**
     * Pairs with fitCenter, ending in optionalFitCenterSelf.
     */
    @CheckResult
    public GlideRequest<TranscodeType> optionalFitCenter() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8055, new Class[0], GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions()).optionalFitCenterSelf()
                    : new GlideRequestOptions().applySelf(requestOptions).optionalFitCenterSelf();
        return this;
    }

    /**
     * Bitmap-only form. The raw Transformation.class in the Class array is the same for both
     * optionalTransform overloads, so the argument count is what separates them for PatchProxy.
     */
    @CheckResult
    public GlideRequest<TranscodeType> optionalTransform(
        @NonNull Transformation<Bitmap> transformation) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{transformation}, this, changeQuickRedirect, false, 8063, new Class[]{Transformation.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions()).optionalTransformSelf(transformation)
                    : new GlideRequestOptions().applySelf(requestOptions).optionalTransformSelf(transformation);
        return this;
    }

    /**
     * The type parameter T ties transformation to resourceClass at compile time. Both values are
     * boxed in parameter order, and optionalTransformSelf gets the two-argument form.
     */
    @CheckResult
    public <T> GlideRequest<TranscodeType> optionalTransform(@NonNull Class<T> resourceClass,
        @NonNull Transformation<T> transformation) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{resourceClass,transformation}, this, changeQuickRedirect, false, 8064, new Class[]{Class.class,Transformation.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions())
                        .optionalTransformSelf(resourceClass, transformation)
                    : new GlideRequestOptions().applySelf(requestOptions)
                        .optionalTransformSelf(resourceClass, transformation);
        return this;
    }

    /**
     * Passes one boxed Integer where the two-argument overload passes two. What a single size
     * means is left to overrideSelf.
     */
    @CheckResult
    public GlideRequest<TranscodeType> override(int size) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 8042, new Class[]{int.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions()).overrideSelf(size)
                    : new GlideRequestOptions().applySelf(requestOptions).overrideSelf(size);
        return this;
    }

    /**
     * Width and height are boxed in parameter order, width first, matching the two int.class
     * entries. For example, override(300, 200) sends Integer 300 then Integer 200.
     */
    @CheckResult
    public GlideRequest<TranscodeType> override(int width, int height) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(width),new Integer(height)}, this, changeQuickRedirect, false, 8041, new Class[]{int.class,int.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions()).overrideSelf(width, height)
                    : new GlideRequestOptions().applySelf(requestOptions).overrideSelf(width, height);
        return this;
    }

    /**
     * Mirrors error(int) and fallback(int), ending in placeholderSelf.
     */
    @CheckResult
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(resourceId)}, this, changeQuickRedirect, false, 8034, new Class[]{int.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions()).placeholderSelf(resourceId)
                    : new GlideRequestOptions().applySelf(requestOptions).placeholderSelf(resourceId);
        return this;
    }

    /**
     * A null drawable is allowed and forwarded. As with error, a bare null literal needs a cast,
     * because this overload is not the only reference-typed one.
     */
    @CheckResult
    public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 8033, new Class[]{Drawable.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions()).placeholderSelf(drawable)
                    : new GlideRequestOptions().applySelf(requestOptions).placeholderSelf(drawable);
        return this;
    }

    /**
     * priority reaches PatchProxy and prioritySelf unchanged. Only its annotation marks it as
     * non-null.
     */
    @CheckResult
    public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{priority}, this, changeQuickRedirect, false, 8032, new Class[]{Priority.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions()).prioritySelf(priority)
                    : new GlideRequestOptions().applySelf(requestOptions).prioritySelf(priority);
        return this;
    }

    /**
     * The generic T checks value against option only at compile time. At runtime, erasure leaves
     * no T, so the Class array declares value as Object.class.
     */
    @CheckResult
    public <T> GlideRequest<TranscodeType> set(@NonNull Option<T> option, @NonNull T value) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{option,value}, this, changeQuickRedirect, false, 8044, new Class[]{Option.class,Object.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions()).setSelf(option, value)
                    : new GlideRequestOptions().applySelf(requestOptions).setSelf(option, value);
        return this;
    }

    /**
     * signature is forwarded as a Key. Key.class is its declared type for PatchProxy.
     */
    @CheckResult
    public GlideRequest<TranscodeType> signature(@NonNull Key signature) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{signature}, this, changeQuickRedirect, false, 8043, new Class[]{Key.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions()).signatureSelf(signature)
                    : new GlideRequestOptions().applySelf(requestOptions).signatureSelf(signature);
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> sizeMultiplier(
        @FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Float(sizeMultiplier)}, this, changeQuickRedirect, false, 8027, new Class[]{float.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions()).sizeMultiplierSelf(sizeMultiplier)
                    : new GlideRequestOptions().applySelf(requestOptions).sizeMultiplierSelf(sizeMultiplier);
        return this;
    }

    /**
     * Booleans are boxed as a Byte again, so false arrives at PatchProxy as Byte 0 while
     * skipMemoryCacheSelf gets the plain boolean.
     */
    @CheckResult
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(skip ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8040, new Class[]{boolean.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions()).skipMemoryCacheSelf(skip)
                    : new GlideRequestOptions().applySelf(requestOptions).skipMemoryCacheSelf(skip);
        return this;
    }

    /**
     * A null theme is allowed by the annotation and forwarded unchanged to themeSelf.
     */
    @CheckResult
    public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{theme}, this, changeQuickRedirect, false, 8039, new Class[]{Resources.Theme.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions()).themeSelf(theme)
                    : new GlideRequestOptions().applySelf(requestOptions).themeSelf(theme);
        return this;
    }

    /**
     * Unlike sizeMultiplier, this does not touch requestOptions. It passes the float to
     * RequestBuilder.thumbnail and only narrows the returned type.
     */
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Float(sizeMultiplier)}, this, changeQuickRedirect, false, 8074, new Class[]{float.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        return (GlideRequest) super.thumbnail(sizeMultiplier);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> builder) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 8072, new Class[]{RequestBuilder.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        return (GlideRequest) super.thumbnail(builder);
    }

    @SuppressWarnings("unchecked")
    @Override
    @SafeVarargs
    @CheckResult
    public final GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... builders) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{builders}, this, changeQuickRedirect, false, 8073, new Class[]{RequestBuilder[].class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        return (GlideRequest) super.thumbnail(builders);
    }

    @CheckResult
    public GlideRequest<TranscodeType> timeout(@IntRange(from = 0) int value) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 8052, new Class[]{int.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions()).timeoutSelf(value)
                    : new GlideRequestOptions().applySelf(requestOptions).timeoutSelf(value);
        return this;
    }

    /**
     * Bitmap-only form that ends in transformSelf. Its Class array holds one Transformation.class,
     * like optionalTransform's single-argument form.
     */
    @CheckResult
    public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{transformation}, this, changeQuickRedirect, false, 8061, new Class[]{Transformation.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions()).transformSelf(transformation)
                    : new GlideRequestOptions().applySelf(requestOptions).transformSelf(transformation);
        return this;
    }

    /**
     * Calls transformClassSelf, not a two-argument transformSelf, so a change to one of these
     * names in GlideRequestOptions must be matched here.
     */
    @CheckResult
    public <T> GlideRequest<TranscodeType> transform(@NonNull Class<T> resourceClass,
        @NonNull Transformation<T> transformation) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{resourceClass,transformation}, this, changeQuickRedirect, false, 8065, new Class[]{Class.class,Transformation.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions())
                        .transformClassSelf(resourceClass, transformation)
                    : new GlideRequestOptions().applySelf(requestOptions)
                        .transformClassSelf(resourceClass, transformation);
        return this;
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    public GlideRequest<TranscodeType> transforms(
        @NonNull Transformation<Bitmap>... transformations) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{transformations}, this, changeQuickRedirect, false, 8062, new Class[]{Transformation[].class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions()).transformsSelf(transformations)
                    : new GlideRequestOptions().applySelf(requestOptions).transformsSelf(transformations);
        return this;
    }

    /**
     * Goes to RequestBuilder.transition rather than to GlideRequestOptions, so it does not appear
     * in requestOptions.
     */
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> transition(
        @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{transitionOptions}, this, changeQuickRedirect, false, 8069, new Class[]{TransitionOptions.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        return (GlideRequest) super.transition(transitionOptions);
    }

    /**
     * The boolean is boxed as Byte 1 or 0 for PatchProxy, as in the other boolean setters, and
     * passed as a plain boolean to useAnimationPoolSelf.
     */
    @CheckResult
    public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8029, new Class[]{boolean.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions()).useAnimationPoolSelf(flag)
                    : new GlideRequestOptions().applySelf(requestOptions).useAnimationPoolSelf(flag);
        return this;
    }

    /**
     * Last boolean setter. It follows the same Byte boxing and the same two-branch update, ending
     * in useUnlimitedSourceGeneratorsPoolSelf.
     */
    @CheckResult
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8028, new Class[]{boolean.class}, GlideRequest.class);
        if (patchProxyResult.isSupported) {
            return (GlideRequest) patchProxyResult.result;
        }
        this.requestOptions =
            (getMutableOptions() instanceof GlideRequestOptions)
                    ? ((GlideRequestOptions) getMutableOptions())
                        .useUnlimitedSourceGeneratorsPoolSelf(flag)
                    : new GlideRequestOptions().applySelf(requestOptions)
                        .useUnlimitedSourceGeneratorsPoolSelf(flag);
        return this;
    }
}
