/*
 * Turns image paths into Glide requests or decoded drawables, mapping "vest" URIs onto files under
 * the app's icon asset folder. loadImage sends the path through resolveUri, which passes vest URIs
 * to buildAssetUri and returns other paths as they are. loadAssetDrawable instead opens the asset
 * directly through AssetManager. Every method first offers its call to PatchProxy and returns the
 * patched result when one is supported.
 */
package com.obtenia.vestframework.image;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.RequestBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.obtenia.ydl_image.glide2.GlideUtils;

import java.io.IOException;
import java.io.InputStream;

public class AssetImageLoader {


    /**
     * Read by every PatchProxy.proxy call below; when a patch reports isSupported, its result
     * replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String SCHEME = "vest";

    public static RequestBuilder<Drawable> loadImage(Context context, String imagePath) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, imagePath}, null, changeQuickRedirect, true, 7630, new Class[]{Context.class, String.class}, RequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (RequestBuilder) patchProxyResult.result;
        }
        // Glide gets the resolved string, so a vest path loads from assets while any other path
        // loads as given.
        return GlideUtils.with(context).load(resolveUri(context, imagePath));
    }

    private static String resolveUri(Context context, String imagePath) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, imagePath}, null, changeQuickRedirect, true, 7632, new Class[]{Context.class, String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Null or empty input resolves to an empty string and never reaches Uri.parse.
        if (TextUtils.isEmpty(imagePath)) {
            return "";
        }
        Uri uri = Uri.parse(imagePath);
        if (!SCHEME.equalsIgnoreCase(uri.getScheme())) {
            return imagePath;
        }
        return buildAssetUri(uri);
    }

    private static String buildAssetUri(Uri uri) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 7633, new Class[]{Uri.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        StringBuffer get = new StringBuffer()
                .append("file:///android_asset/")
                .append("icon/")
                .append(uri.getHost());
        return get.toString();
    }


    public static Drawable loadAssetDrawable(Context context, String imagePath) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, imagePath}, null, changeQuickRedirect, true, 7631, new Class[]{Context.class, String.class}, Drawable.class);
        if (patchProxyResult.isSupported) {
            return (Drawable) patchProxyResult.result;
        }
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        try {
            // The URI's path names the asset relative to the assets root, e.g. icon/a.png; a
            // failure to open is only logged.
            inputStream = assetManager.open(Uri.parse(imagePath).getPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        Drawable drawable = Drawable.createFromStream(inputStream, null);
        // The stream is closed after decoding, whatever the decode returned.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return drawable;
    }


}
