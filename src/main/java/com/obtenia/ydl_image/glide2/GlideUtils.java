package com.obtenia.ydl_image.glide2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

/**
 * Static-only facade over Glide. Each method first offers the call to PatchProxy, and otherwise
 * forwards the same arguments to the matching Glide static method.
 */
public final class GlideUtils {
    /**
     * Private, so the class is never instantiated.
     */
    private GlideUtils() {
    }

    /**
     * Get the photo cache directory.
     *
     * @param context Any context.
     * @return Returns the lib's photo cache directory.  May return null on failures.
     */
    @Nullable
    public static File getPhotoCacheDir(Context context) {
        // When PatchProxy.isSupport returns true, the result of accessDispatch is returned instead
        // of the Glide call. The argument and type arrays mirror this method's parameter list and
        // return type.
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 7944, new Class[]{Context.class}, File.class)) {
            return (File) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 7944, new Class[]{Context.class}, File.class);
        } else {
            // May be null, as the Javadoc says, so callers must check before using the directory.
            return Glide.getPhotoCacheDir(context);
        }
    }

    /**
     * Get the photo cache directory.
     *
     * @param context     Any context.
     * @param cacheName   directory.
     * @return Returns the lib's photo cache directory.  May return null on failures.
     */
    @Nullable
    public static File getPhotoCacheDir(Context context, String cacheName) {
        if (PatchProxy.isSupport(new Object[]{context, cacheName}, null, quickRedirect, true, 7945, new Class[]{Context.class, String.class}, File.class)) {
            return (File) PatchProxy.accessDispatch(new Object[]{context, cacheName}, null, quickRedirect, true, 7945, new Class[]{Context.class, String.class}, File.class);
        } else {
            // Same null rule as the one-argument form; cacheName selects the directory under the
            // cache root.
            return Glide.getPhotoCacheDir(context, cacheName);
        }
    }

    /**
     * Get the {@link Glide} singleton.
     */
    public static Glide getGlide(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 7946, new Class[]{Context.class}, Glide.class)) {
            return (Glide) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 7946, new Class[]{Context.class}, Glide.class);
        } else {
            // Glide.get builds the singleton on first use, applying the app's AppGlideModule;
            // later calls return that same instance.
            return Glide.get(context);
        }
    }

    /**
     * Manually initialize {@link Glide}.
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(Glide glide) {
        if (PatchProxy.isSupport(new Object[]{glide}, null, quickRedirect, true, 7947, new Class[]{Glide.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{glide}, null, quickRedirect, true, 7947, new Class[]{Glide.class}, void.class);
        } else {
            // Test-only, per the annotations; SuppressLint silences the warning about calling
            // Glide's test-only API from here.
            Glide.init(glide);
        }
    }

    /**
     * Clear the static singleton instance so a new one can be created.
     *
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 7948, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 7948, new Class[0], void.class);
        } else {
            // After this, the next getGlide or with call builds a fresh Glide instance.
            Glide.tearDown();
        }
    }

    /**
     * Begin a load with Glide that will be tied to the given {@link Activity}'s lifecycle and that
     * uses the given {@link Activity}'s default options.
     *
     * @param activity The activity to use.
     * @return A RequestManager for the given activity that can be used to start a load.
     */
    public static ImageRequestManager with(Activity activity) {
        // Overloads are chosen by the argument's compile-time type. A FragmentActivity held in an
        // Activity variable comes here, not to with(FragmentActivity).
        if (PatchProxy.isSupport(new Object[]{activity}, null, quickRedirect, true, 7950, new Class[]{Activity.class}, ImageRequestManager.class)) {
            return (ImageRequestManager) PatchProxy.accessDispatch(new Object[]{activity}, null, quickRedirect, true, 7950, new Class[]{Activity.class}, ImageRequestManager.class);
        } else {
            // The cast holds only when Glide hands back an ImageRequestManager; any other
            // RequestManager makes it throw ClassCastException.
            return (ImageRequestManager) Glide.with(activity);
        }
    }

    /**
     * Begin a load with Glide that will be tied to the application lifecycle and that uses
     * the given {@link Context}'s application level default options.
     *
     * @param context Any context, will not be retained.
     * @return A RequestManager for the top level application that can be used to start a load.
     */
    public static ImageRequestManager with(Context context) {
        // Likewise, an Activity passed as a Context lands here rather than in an Activity
        // overload.
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 7949, new Class[]{Context.class}, ImageRequestManager.class)) {
            return (ImageRequestManager) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 7949, new Class[]{Context.class}, ImageRequestManager.class);
        } else {
            return (ImageRequestManager) Glide.with(context);
        }
    }

    /**
     * Begin a load with Glide that will be tied to the given {@link
     * android.support.v4.app.FragmentActivity}'s lifecycle and that uses the given
     * {@link android.support.v4.app.FragmentActivity}'s default options.
     *
     * @param activity The activity to use.
     * @return A RequestManager for the given activity that can be used to start a load.
     */
    public static ImageRequestManager with(FragmentActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, quickRedirect, true, 7951, new Class[]{FragmentActivity.class}, ImageRequestManager.class)) {
            return (ImageRequestManager) PatchProxy.accessDispatch(new Object[]{activity}, null, quickRedirect, true, 7951, new Class[]{FragmentActivity.class}, ImageRequestManager.class);
        } else {
            return (ImageRequestManager) Glide.with(activity);

        }
    }

    /**
     * Begin a load with Glide that will be tied to the given {@link android.app.Fragment}'s
     * lifecycle and that uses the given {@link android.app.Fragment}'s default options.
     *
     * @param fragment The fragment to use.
     * @return A RequestManager for the given fragment that can be used to start a load.
     */
    public static ImageRequestManager with(android.app.Fragment fragment) {
        // This overload takes the framework Fragment, which is separate from the support Fragment
        // overload below.
        if (PatchProxy.isSupport(new Object[]{fragment}, null, quickRedirect, true, 7952, new Class[]{Fragment.class}, ImageRequestManager.class)) {
            return (ImageRequestManager) PatchProxy.accessDispatch(new Object[]{fragment}, null, quickRedirect, true, 7952, new Class[]{Fragment.class}, ImageRequestManager.class);
        } else {
            return (ImageRequestManager) Glide.with(fragment);
        }
    }

    /**
     * Begin a load with Glide that will be tied to the given {@link
     * android.support.v4.app.Fragment}'s lifecycle and that uses the given {@link
     * android.support.v4.app.Fragment}'s default options.
     *
     * @param fragment The fragment to use.
     * @return A RequestManager for the given fragment that can be used to start a load.
     */
    public static ImageRequestManager with(android.support.v4.app.Fragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, quickRedirect, true, 7953, new Class[]{android.support.v4.app.Fragment.class}, ImageRequestManager.class)) {
            return (ImageRequestManager) PatchProxy.accessDispatch(new Object[]{fragment}, null, quickRedirect, true, 7953, new Class[]{android.support.v4.app.Fragment.class}, ImageRequestManager.class);
        } else {
            return (ImageRequestManager) Glide.with(fragment);
        }
    }

    /**
     * Begin a load with Glide for the given {@link View}.
     *
     * @param view The view to use.
     * @return A RequestManager that can be used to start a load.
     */
    public static ImageRequestManager with(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, quickRedirect, true, 7954, new Class[]{View.class}, ImageRequestManager.class)) {
            return (ImageRequestManager) PatchProxy.accessDispatch(new Object[]{view}, null, quickRedirect, true, 7954, new Class[]{View.class}, ImageRequestManager.class);
        } else {
            // Same cast rule as with(Activity).
            return (ImageRequestManager) Glide.with(view);
        }
    }

    /**
     * Passed to every PatchProxy call above. A method runs its own Glide call only when isSupport
     * returns false.
     */
    public static ChangeQuickRedirect quickRedirect;
}
