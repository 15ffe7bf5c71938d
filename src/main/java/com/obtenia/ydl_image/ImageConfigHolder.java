package com.obtenia.ydl_image;

/**
 * Holder of the image-loading configuration types: the per-load {@link ImageOptions} and the
 * {@link StyleProvider} that hands out shared options per style (implemented by StyleManager).
 */
public final class ImageConfigHolder {

    private ImageConfigHolder() {
    }

    /**
     * Options of one load, read by ImageLoader. Resource ids of 0 and radius/color of -1 mean
     * "not set".
     */
    public static class ImageOptions {
        /** loadMode: keep the ImageView's own scale type. */
        public static final int LOAD_MODE_DEFAULT = 0;
        /** loadMode: scale the image to fit inside the view. */
        public static final int LOAD_MODE_FIT_CENTER = 1;
        /** loadMode: shrink the image only when larger than the view. */
        public static final int LOAD_MODE_CENTER_INSIDE = 2;
        /** loadMode: fill the view and crop what overflows. */
        public static final int LOAD_MODE_CENTER_CROP = 3;

        /** roundMode: no rounding (corners follow radius when it is set). */
        public static final int ROUND_MODE_NONE = -1;
        /** roundMode: crop to a circle (avatars). */
        public static final int ROUND_MODE_CIRCLE = 0;
        /** roundMode: round the corners by radius dp. */
        public static final int ROUND_MODE_CORNER = 1;

        /** Drawable shown while loading. */
        public int placeholderRes = 0;
        /** Drawable shown when the load fails or the url is empty. */
        public int errorRes = 0;
        public int loadMode = LOAD_MODE_DEFAULT;
        public int roundMode = ROUND_MODE_NONE;
        /** Corner radius in dp. */
        public int radius = -1;
        /** Mark (overlay) color: an ARGB value or a color resource id; -1 for none. */
        public int color = -1;
        /** Whether the mark color is laid over the image. */
        public boolean markEnabled = false;
        /** Whether the view should draw a shadow under the image (views that support it read it). */
        public boolean shadowEnabled = false;

        public int getPlaceholder() {
            return placeholderRes;
        }

        public void setPlaceholder(int placeholder) {
            this.placeholderRes = placeholder;
        }

        public int getError() {
            return errorRes;
        }

        public void setError(int error) {
            this.errorRes = error;
        }
    }

    /**
     * Hands out shared ImageOptions per style id.
     */
    public interface StyleProvider {
        ImageOptions getStyle(int style);

        ImageOptions getStyle(int style, int color);

        ImageOptions getStyle(int style, int color, int radius);

        ImageOptions getStyle(int style, int color, boolean markEnable, boolean shadowEnable);

        ImageOptions setStyle(int style, int color, int radius, boolean markEnable, boolean shadowEnable);
    }
}
