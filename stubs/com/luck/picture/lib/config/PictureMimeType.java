// Stand-in for PictureSelector (com.luck.picture.lib), whose obfuscated build no registry serves:
// the media kinds, under the build's obfuscated member names.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private PictureMimeType() {
    }

    /** ofImage(): pick images only. */
    public static int 文由友谐敬() {
        return TYPE_IMAGE;
    }
}
