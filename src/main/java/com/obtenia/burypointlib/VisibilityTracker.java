package com.obtenia.burypointlib;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Page tracking for fragments: records when a fragment becomes visible and, when it is hidden
 * again, a page event with how long it was shown.
 */
public class VisibilityTracker {

    private static final Map<Object, Long> shownAt = new WeakHashMap<>();

    public static void onHiddenChanged(Object fragment, boolean hidden) {
        onVisibilityChanged(fragment, !hidden);
    }

    public static void onUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        onVisibilityChanged(fragment, isVisibleToUser);
    }

    private static void onVisibilityChanged(Object fragment, boolean visible) {
        if (fragment == null) {
            return;
        }
        String page = fragment.getClass().getSimpleName();
        synchronized (shownAt) {
            if (visible) {
                if (!shownAt.containsKey(fragment)) {
                    shownAt.put(fragment, System.currentTimeMillis());
                }
                return;
            }
            Long start = shownAt.remove(fragment);
            if (start != null) {
                ClickTracker.trackPage(page, "duration:" + (System.currentTimeMillis() - start));
            }
        }
    }

    /** Whether the fragment is being timed as visible. */
    public static boolean isVisible(Object fragment) {
        synchronized (shownAt) {
            return shownAt.containsKey(fragment);
        }
    }
}
