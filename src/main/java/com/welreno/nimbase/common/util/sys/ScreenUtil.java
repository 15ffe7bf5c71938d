/*
 * Converts dp to pixels using the system display density, rounding to nearest: 10dp at density
 * 2.75 gives 28.
 */
package com.welreno.nimbase.common.util.sys;

import android.content.res.Resources;

public final class ScreenUtil {
    private ScreenUtil() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
