/*
 * Maps points on the display into camera sensor active-array coordinates for focus regions. The
 * constructor reads the display rectangle, lens facing, sensor orientation and active array size
 * and builds one Matrix. createFocusArea turns a point into a square clipped to the display, and
 * mapToActiveRect pushes such a rectangle through the matrix and rounds it. Both read fields the
 * constructor sets, so it must have run with a non-null context first.
 */
package com.netease.nrtc.video.camera;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CameraCharacteristics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.utility.video.VideoUtils;

public class CoordinateTransformer {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Matrix transformMatrix;

    // 聚焦区域宽、高，单位像素
    private int focusSize = 200;

    // 相机预览范围
    private Rect previewRect;

    // 传感器有效像素区域
    private RectF activeArrayRect;


    public CoordinateTransformer(CameraCharacteristics characteristics, Context context) {
        // With a null context the constructor returns here, leaving previewRect, activeArrayRect
        // and transformMatrix null.
        if (context == null) {
            Trace.error("CoordinateTransformer", "context is null");
            return;
        }

        previewRect = VideoUtils.getDisplayRect(context);
        RectF previewRectF = toRectF(previewRect);
        // An empty display rectangle is only logged; construction goes on with it.
        if (isEmpty(previewRectF)) {
            Trace.error("CoordinateTransformer", "previewRect is null");
        }

        Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
        // Only a lens reported as front facing is mirrored, and a missing LENS_FACING counts as
        // not mirrored; a missing orientation below defaults to 90 degrees.
        boolean mirror = (facing != null) && (facing == CameraCharacteristics.LENS_FACING_FRONT);
        Integer sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        if (sensorOrientation == null) {
            sensorOrientation = 90;
        }
        Rect activeArraySize = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        activeArrayRect = new RectF(activeArraySize);
        transformMatrix = buildTransformMatrix(mirror, sensorOrientation, previewRectF);
    }

    /**
     * 坐标映射到相机坐标系
     */
    public Rect mapToActiveRect(RectF sourceRect) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sourceRect}, this, changeQuickRedirect, false, 5575, new Class[]{RectF.class}, Rect.class);
        if (proxy.isSupported) {
            return (Rect) proxy.result;
        }
        RectF result = new RectF();
        // mapRect stores the axis-aligned bounds of the transformed corners, so with a 90 or 270
        // degree orientation the width and height of the input swap roles.
        transformMatrix.mapRect(result, sourceRect);
        return toRect(result);
    }

    public RectF createFocusArea(float x, float y) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, false, 5576, new Class[]{float.class, float.class}, RectF.class);
        if (proxy.isSupported) {
            return (RectF) proxy.result;
        }
        // With focusSize 200 and a display of (0,0,1080,1920), a touch at (50,300) gives left
        // clamp(-50,0,980)=0 and right 150, so near an edge the square shrinks rather than shifts.
        // focusSize / 2 is integer division.
        float left = clamp(x - focusSize / 2, previewRect.left, previewRect.right - focusSize / 2);
        float top = clamp(y - focusSize / 2, previewRect.top, previewRect.bottom - focusSize / 2);
        float right = clamp(x + focusSize / 2, previewRect.left, previewRect.right);
        float bottom = clamp(y + focusSize / 2, previewRect.top, previewRect.bottom);
        return new RectF(left, top, right, bottom);
    }

    /**
     * 设置聚焦区域大小
     */
    public void setFocusSize(int size) {
        // Takes effect on the next createFocusArea call; no range is enforced here.
        focusSize = size;
    }

    private Rect toRect(RectF rectF) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rectF}, this, changeQuickRedirect, false, 5577, new Class[]{RectF.class}, Rect.class);
        if (proxy.isSupported) {
            return (Rect) proxy.result;
        }
        Rect result = new Rect();
        // Each edge is rounded on its own with Math.round, so 10.5 becomes 11 and -10.5 becomes
        // -10.
        result.left = Math.round(rectF.left);
        result.top = Math.round(rectF.top);
        result.right = Math.round(rectF.right);
        result.bottom = Math.round(rectF.bottom);
        return result;
    }

    private Matrix buildTransformMatrix(boolean mirror, int sensorOrientation, RectF previewRectF) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Byte.valueOf(mirror ? (byte) 1 : (byte) 0), new Integer(sensorOrientation), previewRectF}, this, changeQuickRedirect, false, 5578, new Class[]{Boolean.TYPE, Integer.TYPE, RectF.class}, Matrix.class);
        if (proxy.isSupported) {
            return (Matrix) proxy.result;
        }
        // Mirroring negates x before rotating by minus the sensor orientation about the origin.
        int scaleX = mirror ? -1 : 1;
        int scaleY = 1;

        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY);
        // For orientation 90 and no mirror, the display (0,0,1080,1920) maps to bounds
        // (0,-1080,1920,0), and the rectangle fit below removes that offset.
        matrix.postRotate(-sensorOrientation);

        RectF rotatedRect = new RectF(previewRectF);
        matrix.mapRect(rotatedRect);

        Matrix matrix2 = new Matrix();
        // FILL scales x and y independently, so the rotated bounds cover the active array exactly
        // without keeping the aspect ratio; a false return is only logged.
        if (!matrix2.setRectToRect(rotatedRect, activeArrayRect, Matrix.ScaleToFit.FILL)) {
            Trace.error("CoordinateTransformer", "setRectToRect failed");
        }

        // setConcat(matrix2, matrix) yields matrix2 times matrix, so a point is mirrored and
        // rotated first and fitted to the active array second.
        matrix.setConcat(matrix2, matrix);
        return matrix;
    }

    private boolean isEmpty(RectF r) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 5579, new Class[]{RectF.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return r.width() == 0 || r.height() == 0;
    }

    private RectF toRectF(Rect r) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 5580, new Class[]{Rect.class}, RectF.class);
        if (proxy.isSupported) {
            return (RectF) proxy.result;
        }
        return new RectF(r);
    }

    public float clamp(float x, float min, float max) {
        // max is tested before min, so if min exceeds max the result depends on x, e.g. clamp(5,
        // 10, 0) returns 0.
        if (x > max)
            return max;
        if (x < min)
            return min;
        return x;
    }
}
