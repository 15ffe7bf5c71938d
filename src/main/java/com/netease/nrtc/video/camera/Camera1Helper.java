/*
 * Static helpers over the legacy android.hardware.Camera API. They convert the API's size lists
 * and fps range arrays into the library's Size2 and CameraFormats.FpsRange types, report how many
 * cameras exist and test whether a camera index is front facing. isFrontCamera builds on the
 * others, checking the index against getCameraCount before it queries CameraInfo through
 * isFrontFacing.
 */
package com.netease.nrtc.video.camera;

import android.hardware.Camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nrtc.base.Size2;
import com.netease.nrtc.base.Trace;

import java.util.ArrayList;
import java.util.List;

public class Camera1Helper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Copies each Camera.Size into a new Size2 in input order; an empty input list yields an empty
     * result list.
     */
    static List<Size2> convertSizes(List<Camera.Size> cameraSizes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cameraSizes}, null, changeQuickRedirect, true, 5624, new Class[]{List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<Size2> sizes = new ArrayList<>();
        for (Camera.Size s : cameraSizes) {
            sizes.add(new Size2(s.width, s.height));
        }
        return sizes;
    }

    /**
     * Each int[] must hold at least two values: element 0 becomes the first FpsRange argument and
     * element 1 the second.
     */
    static List<CameraFormats.FpsRange> convertFpsRanges(List<int[]> fpsRanges) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fpsRanges}, null, changeQuickRedirect, true, 5625, new Class[]{List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<CameraFormats.FpsRange> fps = new ArrayList<>();
        for (int[] range : fpsRanges) {
            fps.add(new CameraFormats.FpsRange(range[0], range[1]));
        }
        return fps;
    }

    public static int getCameraCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5626, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return Camera.getNumberOfCameras();
    }

    static boolean isFrontFacing(Camera.CameraInfo info) {
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public static boolean isFrontCamera(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, null, changeQuickRedirect, true, 5627, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // An index outside 0 to count minus 1 returns false without querying the camera service,
        // e.g. index 2 on a device with two cameras.
        if (index < 0 || index >= getCameraCount()) {
            return false;
        }
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // A failing getCameraInfo is logged and reported as not front facing instead of being
        // thrown to the caller.
        try {
            Camera.getCameraInfo(index, cameraInfo);
        } catch (Exception e) {
            Trace.error("Camera1Helper_J", "getCameraInfo failed on index " + index + " :" + e.getMessage());
            return false;
        }
        return isFrontFacing(cameraInfo);
    }
}
