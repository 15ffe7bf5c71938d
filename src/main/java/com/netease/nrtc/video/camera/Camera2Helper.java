/*
 * Static helpers that turn Camera2 characteristics into values the capture code uses: a frame-rate
 * unit factor, fps ranges scaled by it, the preview sizes for a SurfaceTexture output, and the
 * camera ids to offer. pickFrameRate yields 1 or 1000, and scaleFpsRanges multiplies that into
 * both ends of every range, so ranges reported either way end up on one 1000-based scale. None of
 * the methods keeps state between calls.
 */
package com.netease.nrtc.video.camera;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Range;
import android.util.Size;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nrtc.base.Size2;
import com.netease.nrtc.base.Trace;

import java.util.ArrayList;
import java.util.List;

public class Camera2Helper {
    /**
     * Robust hot-patch hook: when PatchProxy.proxy reports isSupported, each method returns the
     * patched result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns 1000 for an empty array or when the first range's upper bound is under 1000,
     * otherwise 1; only element 0 is looked at. Example: [15, 30] gives 1000, so scaleFpsRanges
     * makes it [15000, 30000], while [15000, 30000] gives 1 and stays as is.
     */
    static int pickFrameRate(Range<Integer>[] fpsUnitFactors) {
        int i = 1;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fpsUnitFactors}, null, changeQuickRedirect, true, 5679, new Class[]{Range[].class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (fpsUnitFactors.length == 0) {
            return 1000;
        }
        // Ranges below 1000 are given in whole fps and have to be scaled by 1000.
        if (fpsUnitFactors[0].getUpper().intValue() < 1000) {
            i = 1000;
        }
        return i;
    }

    static List<Size2> listSizes(CameraCharacteristics cameraCharacteristics) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cameraCharacteristics}, null, changeQuickRedirect, true, 5680, new Class[]{CameraCharacteristics.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        int floatValue = cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL).intValue();
        Size[] outputSizes = map.getOutputSizes(SurfaceTexture.class);
        Rect rect = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        List<Size2> previewSizes = toPreviewSizes(outputSizes);
        // Sizes are filtered only below API level 22 with hardware level 2 (LEGACY); in every
        // other case the full list is returned.
        if (Build.VERSION.SDK_INT >= 22 || floatValue != 2) {
            return previewSizes;
        }
        ArrayList<Size2> arrayList = new ArrayList<>();
        for (Size2 size2 : previewSizes) {
            // Keeps sizes with the active array's aspect ratio, compared by cross-multiplying
            // instead of dividing. Example: array 4000x3000 and size 1280x960 give 3,840,000 on
            // both sides and are kept; 1280x720 gives 2,880,000 against 3,840,000 and is dropped.
            if (rect.width() * size2.getHeight() == rect.height() * size2.getWidth()) {
                arrayList.add(size2);
            }
        }
        return arrayList;
    }

    private static List<Size2> toPreviewSizes(Size[] sizeArr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sizeArr}, null, changeQuickRedirect, true, 5681, new Class[]{Size[].class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<Size2> list = new ArrayList<>();
        for (Size size : sizeArr) {
            list.add(new Size2(size.getWidth(), size.getHeight()));
        }
        return list;
    }

    /**
     * Multiplies both bounds of each range by i, keeping order; with i = 1000, [15, 30] becomes
     * [15000, 30000].
     */
    static List<CameraFormats.FpsRange> scaleFpsRanges(Range<Integer>[] rangeArr, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rangeArr, new Integer(i)}, null, changeQuickRedirect, true, 5682, new Class[]{Range[].class, int.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<CameraFormats.FpsRange> list = new ArrayList<>();
        for (Range<Integer> range : rangeArr) {
            list.add(new CameraFormats.FpsRange(range.getLower().intValue() * i, range.getUpper().intValue() * i));
        }
        return list;
    }

    /**
     * Keeps ids in getCameraIdList order: the first front-facing (0) and first back-facing (1)
     * camera, but every external (2) one, counting each kind for the log. Example: ids 0 back, 1
     * front, 2 back, 3 front give [0, 1]. Returns null, not an empty list, when listing or reading
     * characteristics fails.
     */
    static ArrayList<String> listCameraIds(CameraManager cameraManager) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cameraManager}, null, changeQuickRedirect, true, 5683, new Class[]{CameraManager.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        // z and z2 stay true until the first back-facing and first front-facing id have been
        // added.
        boolean z = true;
        boolean z2 = true;
        try {
            for (String str : cameraManager.getCameraIdList()) {
                Integer num = cameraManager.getCameraCharacteristics(str).get(CameraCharacteristics.LENS_FACING);
                switch (num.intValue()) {
                    case 0:
                        if (z2) {
                            arrayList.add(str);
                            z2 = false;
                        }
                        i++;
                        continue;
                    case 1:
                        if (z) {
                            arrayList.add(str);
                            z = false;
                        }
                        i2++;
                        // This break leaves only the switch, so the loop goes on just as with
                        // continue in the other cases.
                        break;
                    case 2:
                        arrayList.add(str);
                        i3++;
                        continue;
                    default:
                        Trace.warn("Camera2Helper", "unknown Camera facing: " + num);
                        continue;
                }
            }
        } catch (SecurityException | CameraAccessException e) {
            e.printStackTrace();
            Trace.error("Camera2Helper", "getCamera characteristics failed");
            return null;
        }
        Trace.info("Camera2Helper", "frontCameraCount: " + i + " backCameraCount " + i2 + " externalCameraCount " + i3);
        return arrayList;
    }
}
