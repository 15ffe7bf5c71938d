/*
 * Holds eleven preset resolutions, levels 1 to 11, in ascending pixel count and all at 15 fps. It
 * answers two lookups: level to resolution, and size to nearest level. Both lookups call the
 * synchronized initializer first, which fills the table only once.
 */
package com.netease.nrtc.video.resolution;

import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Util class with static methods for operating resolution list.
 */
public class ResolutionTable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static SparseArray<Resolution> resolutions;

    /**
     * Returns the resolution of the given level; levels outside 1..11 fall back to level 4.
     */
    public static Resolution getResolution(int level) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(level)}, null, changeQuickRedirect, true, 5482, new Class[]{Integer.TYPE}, Resolution.class);
        if (proxy.isSupported) {
            return (Resolution) proxy.result;
        }
        initResolutions();
        // For example, getResolution(0) and getResolution(12) both yield 352x288@15.
        return (level < 1 || level > 11) ? resolutions.get(4) : resolutions.get(level);
    }

    private static synchronized void initResolutions() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5483, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (resolutions == null) {
            resolutions = new SparseArray<>();
            resolutions.put(1, new Resolution(256, 144, 15));
            resolutions.put(2, new Resolution(240, 160, 15));
            resolutions.put(3, new Resolution(320, 240, 15));
            resolutions.put(4, new Resolution(352, 288, 15));
            resolutions.put(5, new Resolution(480, 360, 15));
            resolutions.put(6, new Resolution(640, 480, 15));
            resolutions.put(7, new Resolution(854, 480, 15));
            resolutions.put(8, new Resolution(960, 540, 15));
            resolutions.put(9, new Resolution(960, 720, 15));
            resolutions.put(10, new Resolution(1280, 720, 15));
            resolutions.put(11, new Resolution(1920, 1080, 15));
        }
    }

    /**
     * Returns the level whose pixel count is closest to width * height.
     */
    public static int closestLevel(int width, int height) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 5484, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        initResolutions();
        // Level 4 is returned when no entry is closer than the area itself. For example, 100x100
        // has area 10000, and the nearest entry, level 1, differs by 26864. An area of 0 also
        // returns 4.
        int level = 4;
        long area = (long) (width * height);
        long minDiff = area;
        for (int i = 1; i <= 11; i++) {
            Resolution resolution = resolutions.get(i);
            // Worked example for 640x360, area 230400: level 5 (172800) differs by 57600 and level
            // 6 (307200) by 76800, so 5 wins. Strict < keeps the lower level on ties.
            long diff = Math.abs((((long) resolution.height) * ((long) resolution.width)) - area);
            if (diff < minDiff) {
                minDiff = diff;
                level = i;
            }
        }
        return level;
    }
}
