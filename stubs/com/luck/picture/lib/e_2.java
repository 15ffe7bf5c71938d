// Stand-in for PictureSelector (com.luck.picture.lib), whose obfuscated build no registry serves:
// PictureSelector under the build's second obfuscated naming.
package com.luck.picture.lib;

import android.app.Activity;

public final class e_2 {
    private final Activity activity;

    private e_2(Activity activity) {
        this.activity = activity;
    }

    /** create(activity). */
    public static e_2 a(Activity activity) {
        return new e_2(activity);
    }

    /** openGallery(mimeType). */
    public PictureSelectionModel a(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }
}
