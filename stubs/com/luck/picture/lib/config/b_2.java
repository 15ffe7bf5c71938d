// Stand-in for PictureSelector (com.luck.picture.lib), whose obfuscated build no registry serves:
// PictureMimeType under the build's second obfuscated naming.
package com.luck.picture.lib.config;

public final class b_2 {
    private b_2() {
    }

    /** ofImage(). */
    public static int b() {
        return PictureMimeType.文由友谐敬();
    }
}
