/*
 * One test loads two ImageViews with options naming a placeholder and an error drawable. After
 * idling the main looper, it checks which resource each drawable was created from.
 */
package com.obtenia.ydl_image;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;
import com.obtenia.ydl_image.glide2.ImageLoader;
import com.obtenia.ydlcommon.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Image loading as the list cells call it: the placeholder while loading, the error image without a url. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void placeholderWhileLoadingAndErrorImageWithoutUrl() {
        Activity page = Robolectric.setupActivity(Activity.class);
        ImageConfigHolder.ImageOptions options = new ImageConfigHolder.ImageOptions();
        options.placeholderRes = R.drawable.platform_default_img;
        options.errorRes = R.drawable.platform_head_place_hold_pic;

        ImageView loading = new ImageView(page);
        // The assertion expects the placeholder after the idle, so this load is still unfinished
        // when the drawable is read.
        ImageLoader.loadImage(page, "http://127.0.0.1:9/a.png", loading, options);
        // Runs the work posted to the main thread, so the drawable is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.platform_default_img, shadowOf(loading.getDrawable()).getCreatedFromResId());

        ImageView missing = new ImageView(page);
        // An empty url never reaches loading and shows errorRes instead.
        ImageLoader.loadImage(page, "", missing, options);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.platform_head_place_hold_pic, shadowOf(missing.getDrawable()).getCreatedFromResId());
    }
}
