/*
 * Computes angles between points in radians. lineAngle folds a line's slope into [0, 2π) through
 * normalizeAngle. quadrant places one point around another, and relativeAngle uses both to compare
 * two lines that meet at a shared end.
 */
package com.welreno.common.view;

import android.graphics.PointF;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 角度计算工具类
 */
public class AngleUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final double TWO_PI = 2.0 * Math.PI;

    /**
     * Adds 2π until the angle is non-negative, then takes the remainder, so -π/4 becomes 7π/4 and
     * 5π becomes π.
     */
    public static double normalizeAngle(double angle)
    {
        while (angle < 0) angle += TWO_PI;
        return angle % TWO_PI;
    }

    public static double lineAngle(PointF point1, PointF point2)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{point1, point2}, null, changeQuickRedirect, true, 11853,
                new Class[]{PointF.class, PointF.class}, double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        // The y difference runs point2 minus point1 but x runs point1 minus point2, and atan
        // yields only (-π/2, π/2); (0,0) to (1,1) gives atan(-1) = -π/4, normalised to 7π/4.
        return normalizeAngle(Math.atan((point2.y - point1.y) / (point1.x - point2.x)));
    }

    public static double relativeAngle(PointF point1Start, PointF point1End, PointF point2End)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{point1Start, point1End, point2End}, null, changeQuickRedirect, true,
                11852, new Class[]{PointF.class, PointF.class, PointF.class}, double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        double angle1 = 0.0d, angle2 = 0.0d;

        int point1Quadrant = 0, point2Quadrant = 0;

        point1Quadrant = quadrant(point1Start, point2End);
        point2Quadrant = quadrant(point1End, point2End);

        angle1 = lineAngle(point1Start, point2End);
        angle2 = lineAngle(point1End, point2End);

        // Two -1 results count as equal here too; differing quadrants give 0 rather than an angle.
        if(point1Quadrant == point2Quadrant)
            return (angle1 - angle2);

        return 0.0d;
    }

    public static int quadrant(PointF point1, PointF point2)
    {
        float x1, y1, x2, y2;
        x1 = point1.x;
        y1 = point1.y;
        x2 = point2.x;
        y2 = point2.y;
        // Treats point2 as the origin with y growing downward: point1 right and above gives 1,
        // left and above 2, left and below 3, right and below 4, and a shared x or y gives -1.
        return ((x1 > x2) ? (y1 > y2 ? 4 : y1 < y2 ? 1 : -1) : x1 < x2 ? (y1 > y2 ? 3 : y1 < y2 ? 2 : -1) : -1);
    }
}
