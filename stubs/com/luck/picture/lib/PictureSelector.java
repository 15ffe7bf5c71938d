// Stand-in for PictureSelector (com.luck.picture.lib), whose obfuscated build no registry serves:
// the entry point: PictureSelector.create(activity).openGallery(mimeType) under the build's
// obfuscated names.
package com.luck.picture.lib;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class PictureSelector {
    private final WeakReference<Activity> activity;

    private PictureSelector(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /** create(activity). */
    public static PictureSelector 善善谐由友敬强正业(Activity activity) {
        return new PictureSelector(activity);
    }

    /** openGallery(mimeType). */
    public PictureSelectionModel 善善谐由友敬强正业(int mimeType) {
        return new PictureSelectionModel(activity.get(), mimeType);
    }
}
