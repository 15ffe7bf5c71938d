/*
 * Sets up the app-wide Glide configuration that Glide's annotation processing picks up through the
 * @GlideModule annotation. applyOptions makes every request prefer ARGB_8888 decoding and store
 * only transformed resources on disk. It also grows the memory cache and bitmap pool to 1.2 times
 * the sizes Glide computes for the device, and caps the disk cache at 100 MiB. Manifest-declared
 * modules are switched off, so this class is the only source of configuration.
 */
package com.obtenia.ydl_image.glide2;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Glide使用AppGlideModule类注解的方式进行自定义配置.
 */

@GlideModule
public class ImageGlideModule extends AppGlideModule {

    /**
     * 决定Glide的图片加载行为.
     * 图片格式：ARGB_8888
     * 缓存策略：RESOURCE
     *
     * @param context application context
     * @param builder Broker for Glide options.
     */
    @SuppressLint("CheckResult")
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // When a replacement is registered through quickRedirect, accessDispatch runs it instead
        // and none of the settings below reach the builder.
        if (PatchProxy.isSupport(new Object[]{context, builder}, this, quickRedirect, false, 8095, new Class[]{Context.class, GlideBuilder.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, builder}, this, quickRedirect, false, 8095, new Class[]{Context.class, GlideBuilder.class}, void.class);
        } else {
            //设置默认图片格式ARGB_8888,一个像素占四字节。
            RequestOptions options = new RequestOptions();
            // The return values of format and diskCacheStrategy are ignored, so the settings must
            // land on this same options object before it is handed to the builder.
            options.format(DecodeFormat.PREFER_ARGB_8888);

            //磁盘只缓存解码转换后的资源：
            options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            builder.setDefaultRequestOptions(options);

            // The calculator sizes caches from the device's memory and screen; a computed
            // 20,000,000-byte cache becomes (int)(20,000,000 * 1.2) = 24,000,000, with the cast
            // dropping any fraction.
            MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
            int memoryCacheSize = calculator.getMemoryCacheSize();
            int bitmapPoolSize = calculator.getBitmapPoolSize();
            builder.setMemoryCache(new LruResourceCache((int) (memoryCacheSize * 1.2)));
            builder.setBitmapPool(new LruBitmapPool((int) (bitmapPoolSize * 1.2)));
            // 100 * 1024 * 1024 = 104,857,600 bytes, well inside int range, kept in the app's
            // internal cache directory.
            builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 100 * 1024 * 1024));
        }

    }

    /**
     * Returning false stops Glide from scanning the manifest for older-style modules.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    /**
     * Read by applyOptions on every call and passed to PatchProxy; no code in this class ever
     * assigns it.
     */
    public static ChangeQuickRedirect quickRedirect;
}
