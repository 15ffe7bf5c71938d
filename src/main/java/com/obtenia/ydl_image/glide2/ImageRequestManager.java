/*
 * Extends Glide's RequestManager so that request-building calls hand back GlideRequest, and the
 * option setters hand back this type, which keeps chained calls on the app's typed API.
 * GlideUtils.with casts the manager Glide returns to this class. Most overrides first ask
 * PatchProxy whether a replacement is registered in changeQuickRedirect and dispatch to it if so.
 * Otherwise they defer to the base class, or, in as(), build a GlideRequest directly. The base
 * class's asBitmap, asDrawable, asGif, asFile, load and download all create their builders through
 * as(). Because as() is overridden here, the casts of their results to GlideRequest hold.
 * setRequestOptions wraps plain RequestOptions in GlideRequestOptions before they are stored, so
 * the manager's stored defaults are of that subclass unless a patch intervenes.
 */
package com.obtenia.ydl_image.glide2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class ImageRequestManager extends RequestManager {

    /**
     * All four arguments go to the base class unchanged; the Glide and Context are later read back
     * by as() as the inherited glide and context fields.
     */
    public ImageRequestManager(Glide glide1, Lifecycle lifecycle1, RequestManagerTreeNode treeNode1, Context context1) {
        super(glide1, lifecycle1, treeNode1, context1);
    }

    /**
     * 设置RequestOptions，非GlideRequestOptions时先包装.
     *
     * @param requestOptions requestOptions对象
     */
    @Override
    public void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // The early return matters here because the method has no else branch; without it the
        // wrapping and the super call would run after the patch.
        if (PatchProxy.isSupport(new Object[]{requestOptions}, this, changeQuickRedirect, false, 8094, new Class[]{RequestOptions.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{requestOptions}, this, changeQuickRedirect, false, 8094, new Class[]{RequestOptions.class}, void.class);
            return;
        }
        // A GlideRequestOptions is passed through as it is. Any other instance, such as one built
        // with new RequestOptions(), is copied into a fresh GlideRequestOptions through applySelf,
        // and that copy is what gets stored.
        if (!(requestOptions instanceof GlideRequestOptions)) {
            requestOptions = new GlideRequestOptions().applySelf(requestOptions);
        }
        super.setRequestOptions(requestOptions);
    }

    /**
     * 重写方法.
     *
     * @param requestOptions requestOptions对象
     * @return ImageRequestManager
     */
    @Override
    public ImageRequestManager setDefaultRequestOptions(RequestOptions requestOptions) {
        if (PatchProxy.isSupport(new Object[]{requestOptions}, this, changeQuickRedirect, false, 8086, new Class[]{RequestOptions.class}, ImageRequestManager.class)) {
            return (ImageRequestManager) PatchProxy.accessDispatch(new Object[]{requestOptions}, this, changeQuickRedirect, false, 8086, new Class[]{RequestOptions.class}, ImageRequestManager.class);
        } else {
            // The base class stores the options through setRequestOptions, which dispatches to the
            // override above, and returns this, so the downcast holds.
            return (ImageRequestManager) super.setDefaultRequestOptions(requestOptions);
        }

    }

    /**
     * 重写方法.
     *
     * @param requestOptions requestOptions对象
     * @return ImageRequestManager
     */
    @Override
    public ImageRequestManager applyDefaultRequestOptions(RequestOptions requestOptions) {
        if (PatchProxy.isSupport(new Object[]{requestOptions}, this, changeQuickRedirect, false, 8085, new Class[]{RequestOptions.class}, ImageRequestManager.class)) {
            return (ImageRequestManager) PatchProxy.accessDispatch(new Object[]{requestOptions}, this, changeQuickRedirect, false, 8085, new Class[]{RequestOptions.class}, ImageRequestManager.class);
        } else {
            // Unlike setDefaultRequestOptions, this merges the given options into the ones already
            // held rather than replacing them; the base class returns this, so the cast holds.
            return (ImageRequestManager) super.applyDefaultRequestOptions(requestOptions);
        }

    }

    /**
     * 以给定的资源类型创建请求.
     *
     * @param <ResourceType> 资源类别的图形
     * @param resourceClass  资源类型
     * @return A new request.
     */
    @Override
    @NonNull
    @CheckResult
    public <ResourceType> GlideRequest<ResourceType> as(
            @NonNull Class<ResourceType> resourceClass) {
        if (PatchProxy.isSupport(new Object[]{resourceClass}, this, changeQuickRedirect, false, 8084, new Class[]{Class.class}, GlideRequest.class)) {
            return (GlideRequest) PatchProxy.accessDispatch(new Object[]{resourceClass}, this, changeQuickRedirect, false, 8084, new Class[]{Class.class}, GlideRequest.class);
        } else {
            // The new request is bound to this manager, so it follows the lifecycle this manager
            // was created for. Every other builder method in this class reaches this line through
            // the base class.
            return new GlideRequest<>(glide, this, resourceClass, context);
        }
    }

    /**
     * 创建一个Bitmap请求.
     *
     * @return A new request.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<Bitmap> asBitmap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8087, new Class[0], GlideRequest.class)) {
            return (GlideRequest) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8087, new Class[0], GlideRequest.class);
        } else {
            // The base class calls as(Bitmap.class) and then applies its bitmap-only decode
            // options, so the object returned is the GlideRequest made above.
            return (GlideRequest) super.asBitmap();
        }
    }

    /**
     * 创建一个可绘制的请求,请求.
     *
     * @return A new request.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<Drawable> asDrawable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8089, new Class[0], GlideRequest.class)) {
            return (GlideRequest) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8089, new Class[0], GlideRequest.class);
        } else {
            // The base class goes through as(Drawable.class), which is why the cast holds.
            return (GlideRequest) super.asDrawable();
        }
    }

    /**
     * 创建一个GIF请求.
     *
     * @return A new request.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<GifDrawable> asGif() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8088, new Class[0], GlideRequest.class)) {
            return (GlideRequest) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8088, new Class[0], GlideRequest.class);
        } else {
            // Built as as(GifDrawable.class) with GIF-only decoding applied by the base class.
            return (GlideRequest) super.asGif();
        }
    }

    /**
     * 创建一个文件请求.
     *
     * @return A new request.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<File> asFile() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8093, new Class[0], GlideRequest.class)) {
            return (GlideRequest) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8093, new Class[0], GlideRequest.class);
        } else {
            // Built through as(File.class), so the cast holds.
            return (GlideRequest) super.asFile();
        }
    }

    /**
     * 创建一个可绘制的请求.
     *
     * @param model 填充请求的模型
     * @return A new request.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable Object model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, 8090, new Class[]{Object.class}, GlideRequest.class)) {
            return (GlideRequest) PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, 8090, new Class[]{Object.class}, GlideRequest.class);
        } else {
            // The base class runs asDrawable().load(model), so the result is already a
            // GlideRequest; a null model is passed on unchanged.
            return (GlideRequest) super.load(model);
        }
    }

    /**
     * Builds a File request with the base class's download-only options, giving the cached source
     * file rather than a decoded image.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> downloadOnly() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8091, new Class[0], GlideRequest.class)) {
            return (GlideRequest) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8091, new Class[0], GlideRequest.class);
        } else {
            return (GlideRequest) super.downloadOnly();
        }
    }

    /**
     * The base class chains downloadOnly().load(model), so the result is the GlideRequest from
     * as(File.class).
     */
    @CheckResult
    @Override
    public GlideRequest<File> download(@Nullable Object model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, 8092, new Class[]{Object.class}, GlideRequest.class)) {
            return (GlideRequest) PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, 8092, new Class[]{Object.class}, GlideRequest.class);
        } else {
            return (GlideRequest) super.download(model);
        }
    }

    // The typed load overloads, as Glide's generated request manager has them, so that e.g.
    // load(String) also answers a GlideRequest.
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        // This overload and the typed ones below have no PatchProxy guard, so a registered
        // replacement cannot take them over; each cast holds because the base class builds through
        // asDrawable.
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        // Routed by the base class through asDrawable, so the cast holds.
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable String string) {
        // A null or empty string still yields a request; the base class decides how such a model
        // fails when the load runs.
        return (GlideRequest<Drawable>) super.load(string);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable android.net.Uri uri) {
        // Routed by the base class through asDrawable, so the cast holds.
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable File file) {
        // Routed by the base class through asDrawable, so the cast holds.
        return (GlideRequest<Drawable>) super.load(file);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable Integer resourceId) {
        // The boxed Integer is treated as a resource id by the base class.
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable java.net.URL url) {
        // Routed by the base class through asDrawable, so the cast holds.
        return (GlideRequest<Drawable>) super.load(url);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable byte[] model) {
        // The byte array is passed to the base class's byte[] overload, not to load(Object),
        // because Java picks the most specific overload for the argument type.
        return (GlideRequest<Drawable>) super.load(model);
    }

    /**
     * Shared by every instance and passed to PatchProxy.isSupport by each guarded method; nothing
     * in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
