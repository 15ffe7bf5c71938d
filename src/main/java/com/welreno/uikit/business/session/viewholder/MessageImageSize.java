package com.welreno.uikit.business.session.viewholder;

import android.content.res.Resources;

/**
 * The size limits of images drawn in a chat bubble, from the screen width.
 */
public final class MessageImageSize {
    private MessageImageSize() {
    }

    /** At most about half the screen width. */
    public static int getMaxWidth() {
        return (int) (0.515625 * Resources.getSystem().getDisplayMetrics().widthPixels);
    }

}
