/*
 * Maps a width/height pair to the closest of seven fixed aspect ratios, keyed 1 to 7 in a lazily
 * built SparseArray. The table is built on first lookup by a synchronized initializer and
 * published through a volatile field, so concurrent first calls build it only once.
 */
package com.netease.nrtc.video.resolution;

import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nrtc.base.Size2;

public class AspectRatioTable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile SparseArray<Size2> ratios;

    /**
     * Returns the table index whose ratio is closest to width / height,
     * or 0 if no entry is closer than the ratio value itself.
     */
    public static int closestRatioIndex(int width, int height) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 5378, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (ratios == null) {
            initRatios();
        }
        // Worked example for 1280x720: the ratio is 1.778, so minDiff starts at 1.778. 1:1 differs
        // by 0.778 (index 1), 3:2 by 0.278 (index 2) and 16:9 by 0 (index 6), so 6 is returned.
        // The comparison is strict, so ties keep the lower index.
        int index = 0;
        float ratio = ((float) width) / height;
        float minDiff = ratio;
        for (int i = 1; i <= 7; i++) {
            Size2 size2 = ratios.get(i);
            float diff = (((float) size2.getWidth()) / ((float) size2.getHeight())) - ratio;
            if (Math.abs(diff) < minDiff) {
                minDiff = Math.abs(diff);
                index = i;
            }
        }
        return index;
    }

    private static synchronized void initRatios() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5379, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Rechecks under the lock and fills a local table before assigning it, so no reader ever
        // sees a partly filled array.
        if (ratios == null) {
            SparseArray<Size2> table = new SparseArray<>();
            table.put(1, new Size2(1, 1));
            table.put(2, new Size2(3, 2));
            table.put(3, new Size2(2, 3));
            table.put(4, new Size2(4, 3));
            table.put(5, new Size2(3, 4));
            table.put(6, new Size2(16, 9));
            table.put(7, new Size2(9, 16));
            ratios = table;
        }
    }
}
