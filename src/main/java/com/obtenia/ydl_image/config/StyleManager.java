/*
 * Builds and caches ImageOptions per integer style key in one process-wide instance reached
 * through getInstance. The one-argument getStyle returns a cached entry untouched. The other
 * getStyle overloads fill in defaults and delegate to setStyle, which either overwrites the fields
 * of a cached entry in place or creates one with createStyle. Because the cached object itself is
 * returned and later mutated, a caller holding an ImageOptions sees later setStyle changes for the
 * same style. Each public method first passes its arguments to PatchProxy and returns the proxy's
 * result instead of running its body when that result is marked supported.
 */
package com.obtenia.ydl_image.config;

import android.annotation.SuppressLint;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.obtenia.ydl_image.R;
import com.obtenia.ydl_image.ImageConfigHolder.ImageOptions;
import com.obtenia.ydl_image.ImageConfigHolder.StyleProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 配置管理类 <br>
 */
public class StyleManager implements StyleProvider {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * volatile so the double-checked lock in getInstance hands other threads a fully constructed
     * instance.
     */
    private static volatile StyleManager instance = null;
    @SuppressLint("UseSparseArrays")
    private Map<Integer, ImageOptions> styleCache = new HashMap<>();
    private StyleManager() {
    }

    public static StyleManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 7884, new Class[0], StyleManager.class);
        if (result.isSupported) {
            return (StyleManager) result.result;
        }
        // The outer check skips locking once created; the inner check stops two threads that both
        // saw null from building two instances.
        if (instance == null) {
            synchronized (StyleManager.class) {
                if (instance == null) {
                    instance = new StyleManager();
                }
            }
        }
        return instance;
    }

    private ImageOptions createStyle(int style, int color, int radius, boolean markEnable, boolean shadowEnable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(style), new Integer(color), new Integer(radius), new Byte(markEnable ? (byte) 1 : (byte) 0), new Byte(shadowEnable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 7890, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, ImageOptions.class);
        if (result.isSupported) {
            return (ImageOptions) result.result;
        }
        ImageOptions options = new ImageOptions();
        // The style alone decides where the stored color comes from: style 6 stores -1 whatever
        // color is passed, style 7 stores the caller's color, and any other style stores the
        // resource id R.color.ydlimage_mark_color rather than a resolved color value.
        switch (style) {
            case 6:
                options.color = -1;
                break;
            case 7:
                options.color = color;
                break;
            default:
                options.color = R.color.ydlimage_mark_color;
                break;
        }
        options.radius = radius;
        options.markEnabled = markEnable;
        options.shadowEnabled = shadowEnable;
        return options;
    }

    /**
     * 获取默认的标记
     */
    @Override
    public ImageOptions getStyle(int style) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(style)}, this, patchRedirect, false, 7885, new Class[]{Integer.TYPE}, ImageOptions.class);
        if (result.isSupported) {
            return (ImageOptions) result.result;
        }
        // A cached entry is returned as is, even if setStyle last changed it; only the first
        // request builds one, with radius -1 and both flags true.
        if (styleCache.containsKey(style)) {
            return styleCache.get(style);
        }
        int radius = -1;
        boolean markEnable = true;
        boolean shadowEnable = true;
        int color = -1;
        ImageOptions options = createStyle(style, color, radius, markEnable, shadowEnable);
        styleCache.put(style, options);
        return options;
    }

    /**
     * 获取默认的标记
     */
    @Override
    public ImageOptions getStyle(int style, int color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(style), new Integer(color)}, this, patchRedirect, false, 7886, new Class[]{Integer.TYPE, Integer.TYPE}, ImageOptions.class);
        if (result.isSupported) {
            return (ImageOptions) result.result;
        }
        int radius = -1;
        boolean markEnable = true;
        boolean shadowEnable = true;
        // Unlike getStyle(int), this resets a cached entry's radius to -1 and both flags to true,
        // because setStyle overwrites them.
        return setStyle(style, color, radius, markEnable, shadowEnable);
    }

    /**
     * 获取默认的标记
     */
    @Override
    public ImageOptions getStyle(int style, int color, int radius) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(style), new Integer(color), new Integer(radius)}, this, patchRedirect, false, 7887, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, ImageOptions.class);
        if (result.isSupported) {
            return (ImageOptions) result.result;
        }
        boolean markEnable = true;
        boolean shadowEnable = true;
        return setStyle(style, color, radius, markEnable, shadowEnable);
    }

    /**
     * 设置样式，已缓存的样式直接更新
     */
    @Override
    public ImageOptions setStyle(int style, int color, int radius, boolean markEnable, boolean shadowEnable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(style), new Integer(color), new Integer(radius), new Byte(markEnable ? (byte) 1 : (byte) 0), new Byte(shadowEnable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 7889, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, ImageOptions.class);
        if (result.isSupported) {
            return (ImageOptions) result.result;
        }
        // For a cached style the color argument is stored directly, so createStyle's style rules
        // apply only on creation; for example, a color of 5 for style 3 stores 5 on a cached entry
        // but the resource id on a new one.
        if (styleCache.containsKey(style)) {
            ImageOptions options = styleCache.get(style);
            options.color = color;
            options.radius = radius;
            options.markEnabled = markEnable;
            options.shadowEnabled = shadowEnable;
            return options;
        }
        ImageOptions options = createStyle(style, color, radius, markEnable, shadowEnable);
        styleCache.put(style, options);
        return options;
    }

    /**
     * 获取默认的标记
     */
    @Override
    public ImageOptions getStyle(int style, int color, boolean markEnable, boolean shadowEnable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(style), new Integer(color), new Byte(markEnable ? (byte) 1 : (byte) 0), new Byte(shadowEnable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 7888, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, ImageOptions.class);
        if (result.isSupported) {
            return (ImageOptions) result.result;
        }
        int radius = -1;
        // radius is forced to -1, so this overload resets a cached entry's radius while letting
        // the caller choose both flags.
        return setStyle(style, color, radius, markEnable, shadowEnable);
    }
}
