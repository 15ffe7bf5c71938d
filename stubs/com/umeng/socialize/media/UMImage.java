// Stand-in for Umeng share (com.umeng.umsdk:share-core / share-wx), which no registry serves:
// an image to share, from a url/path, a bitmap or a drawable resource.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends BaseMediaObject {
    public enum CompressStyle {
        SCALE,
        QUALITY
    }

    /** How the SDK shrinks the image before handing it to the platform. */
    public CompressStyle compressStyle = CompressStyle.SCALE;

    private String url;
    private Bitmap bitmap;
    private int resourceId;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public UMImage(Context context, int resourceId) {
        this.resourceId = resourceId;
    }

    public String toUrl() {
        return url;
    }

    public Bitmap asBitmap() {
        return bitmap;
    }

    public int getResourceId() {
        return resourceId;
    }
}
