/*
 * Draws one ring-shaped arc control made of evenly spaced segments, an outer track and a caption
 * bent along the arc. Callers set the angles, size, segment count and text, then call initialize,
 * which builds the segment list, three concentric bounding rectangles and the paint strokes from
 * those values. Every draw method reads that state, so initialize must run before drawing and
 * again after any geometry setter. drawSegments paints all segments with the shadow paint,
 * drawSegment overdraws one with the progress paint, and drawTrack leaves a gap where
 * drawTextOnArc places the caption.
 */
package com.welreno.common.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * 圆弧的封装
 */
public class ArcProgressView {
    /**
     * Consulted by PatchProxy.proxy at the top of most methods; when the proxy reports
     * isSupported, the method returns at once and skips its own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Alpha levels out of 255: 51 is 20%, 102 is 40%, 76 about 30%, and 255 is opaque.
     */
    private static final int ALPHA_FAINT = 51;
    private static final int ALPHA_MID = 102;
    private static final int ALPHA_SHADOW = 76;
    private static final int ALPHA_FULL = 255;

    /**
     * Degrees left between neighbouring segments, and on each side of the caption in drawTrack.
     */
    private static final int SEGMENT_GAP = 1;

    private String text;
    /**
     * Only stored and returned here; no drawing code in this class reads it.
     */
    private int position;
    private float startAngle;
    private float sweepAngle;
    private int height;
    private int width;
    private boolean reversed = false;
    /**
     * When false, drawTextOnArc draws nothing and drawTrack draws one unbroken arc.
     */
    private boolean splitAroundText = true;

    /**
     * Pixel sizes filled by computeBounds from the smaller of width and height; segmentCount
     * defaults to 10.
     */
    private int size, segmentCount = 10, baseUnit, strokeWidth, innerStrokeWidth, trackStrokeWidth;
    private RectF outerRect, middleRect, innerRect ;
    private Paint trackPaint, progressPaint, shadowPaint, glowPaint;
    private TextPaint textPaint;
    private ArrayList<ArcSegment> segments;

    public ArcProgressView(int position, String text) {

        this.position = position;
        this.text = text;

        trackPaint = new Paint();
        progressPaint = new Paint();
        shadowPaint = new Paint();
        glowPaint = new Paint();
        textPaint = new TextPaint();
        // The paints must exist before this call because it colours all five; their widths and
        // alphas come only later, in configurePaints.
        setAllColors(Color.WHITE);
    }

    private void initSegments()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11839, new Class[0], void.class).isSupported) {
            return;
        }

        segments = new ArrayList<>();

        // Non-reversed arcs put gaps only between segments, reversed ones also after the last.
        // With sweep 100 and 10 segments, each is 91/10 = 9.1° and they start every 10.1°, so the
        // last ends at start+100; reversed gives 9° each, ending at start+99. A count of 0 leaves
        // the list empty.
        float usableAngle = (reversed ? sweepAngle - segmentCount * SEGMENT_GAP : sweepAngle - (segmentCount - 1) * SEGMENT_GAP),
                segmentSwipeAngle = usableAngle / segmentCount,
                currentAngle;

        for (int i = 0; i < segmentCount; ++i)
        {
            currentAngle = startAngle + i * (segmentSwipeAngle + SEGMENT_GAP);
            segments.add(new ArcSegment(currentAngle, segmentSwipeAngle));
        }
    }

    private void computeBounds()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11837, new Class[0], void.class).isSupported) {
            return;
        }
        int outerCircleDiameter, middleCircleDiameter, innerCircleDiameter;

        // With width = height = 200: size 200, baseUnit and strokeWidth 20, innerStrokeWidth 6,
        // trackStrokeWidth 2, all truncated by integer division.
        size = (width > height ? height : width);

        baseUnit = size / 10;
        strokeWidth = size / 10;
        innerStrokeWidth = strokeWidth / 3;
        trackStrokeWidth = innerStrokeWidth / 3;

        // Continuing the 200 example: outer 190, middle 190-10-10-10 = 160, inner 160-10-3 = 147.
        outerCircleDiameter = size - (baseUnit / 2);
        middleCircleDiameter = outerCircleDiameter - (baseUnit / 2) - (baseUnit / 2) - (strokeWidth / 2);
        innerCircleDiameter = middleCircleDiameter - (strokeWidth / 2) - (innerStrokeWidth / 2);

        outerRect = new RectF();
        middleRect = new RectF();
        innerRect = new RectF();

        // Each rectangle is centred on (width, height) and reaches the computed value on every
        // side, so for 200 the outer one is (10, 10, 390, 390).
        outerRect.left = width - outerCircleDiameter;
        outerRect.top = height - outerCircleDiameter;
        outerRect.right = width + outerCircleDiameter;
        outerRect.bottom = height + outerCircleDiameter;

        middleRect.left = width - middleCircleDiameter;
        middleRect.top = height - middleCircleDiameter;
        middleRect.right = width + middleCircleDiameter;
        middleRect.bottom = height + middleCircleDiameter;

        innerRect.left = width - innerCircleDiameter;
        innerRect.top = height - innerCircleDiameter;
        innerRect.right = width + innerCircleDiameter;
        innerRect.bottom = height + innerCircleDiameter;
    }

    private void configurePaints()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11838, new Class[0], void.class).isSupported) {
            return;
        }

        // Alphas are applied after the colours; Paint.setColor replaces alpha as well, so a colour
        // setter called after initialize brings back that colour's own alpha.
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(trackStrokeWidth);
        trackPaint.setAlpha(ALPHA_MID);

        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setAlpha(ALPHA_FULL);

        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setStrokeWidth(strokeWidth);
        shadowPaint.setAlpha(ALPHA_SHADOW);

        glowPaint.setAntiAlias(true);
        glowPaint.setStyle(Paint.Style.STROKE);
        glowPaint.setStrokeWidth(innerStrokeWidth);
        glowPaint.setAlpha(ALPHA_FAINT);

        textPaint.setAntiAlias(true);
        // Caption size follows baseUnit, and measureText in drawTrack and drawTextOnArc depends on
        // it.
        textPaint.setTextSize(baseUnit);
        textPaint.setAlpha(ALPHA_FULL);
    }

    public void initialize()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11836, new Class[0], void.class).isSupported) {
            return;
        }
        // initSegments needs only the angles and count, but configurePaints reads the stroke sizes
        // set by computeBounds, so those two must keep this order.
        initSegments();
        computeBounds();
        configurePaints();
    }

    public void setStartAngle(float startAngle)
    {
        this.startAngle = startAngle;
    }

    public void setSegmentCount(int segmentCount)
    {
        this.segmentCount = segmentCount;
    }

    public void drawSegments(Canvas canvas)
    {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 11840,
                new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        // Draws every segment on the middle ring with the shadow paint, as the base layer that
        // drawSegment paints over.
        for(ArcSegment segment: segments)
            segment.draw(canvas, middleRect, shadowPaint);
    }

    public void drawSegment(Canvas canvas, int segmentNum)
    {
        if (PatchProxy.proxy(new Object[]{canvas, new Integer(segmentNum)}, this, changeQuickRedirect, false, 11841,
                new Class[]{Canvas.class, int.class}, void.class).isSupported) {
            return;
        }

        // Checked against segmentCount rather than the list size, so the list must be rebuilt by
        // initialize after setSegmentCount; a negative index still throws from the list.
        if(segmentNum >= segmentCount) return;

        segments.get(segmentNum).draw(canvas, middleRect, progressPaint);
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    public void setShadowColor(int color)
    {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 11846,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        shadowPaint.setColor(color);
    }

    public void setAllColors(int color){
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 11850,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        progressPaint.setColor(color);
        shadowPaint.setColor(color);
        textPaint.setColor(color);
        trackPaint.setColor(color);
        glowPaint.setColor(color);
    }

    public int getPosition() {
        return position;
    }

    public void setSweepAngle(float sweepAngle)
    {
        this.sweepAngle = sweepAngle;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void drawGlow(Canvas canvas)
    {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 11842,
                new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        // Same segment angles as drawSegments, but on the inner ring with the thin glow stroke.
        for(ArcSegment segment: segments)
            segment.draw(canvas, innerRect, glowPaint);
    }

    public void drawTextOnArc(Canvas canvas, int alpha)
    {
        if (PatchProxy.proxy(new Object[]{canvas, new Integer(alpha)}, this, changeQuickRedirect, false, 11843,
                new Class[]{Canvas.class, int.class}, void.class).isSupported) {
            return;
        }

        // A non-positive alpha, or a track drawn without a caption gap, draws nothing.
        if (alpha <= 0 || !splitAroundText) return;

        Path curvePath = new Path();

        // Converts the caption's pixel width to degrees: 360 over the outer circumference, π times
        // the rectangle width. A 380-pixel-wide rectangle and a 60-pixel caption give about 18.1°.
        float textLenght = 360.0f / (float) ((double) (outerRect.right - outerRect.left) * Math.PI) * textPaint.measureText(getText());
        // 文字起点等于圆弧起点+圆弧角度一半-文字角度一半
        float  textStartAngle = startAngle + sweepAngle / 2.0F - textLenght / 2.0F;

        // Reversed text runs backwards from the far edge of the text gap, textStartAngle +
        // textLenght. Otherwise the path starts at textStartAngle and covers the whole sweep.
        if(reversed){
            curvePath.addArc(outerRect, textStartAngle + textLenght, -sweepAngle);
        }else{
            curvePath.addArc(outerRect, textStartAngle, sweepAngle);
        }
        // The alpha stays on textPaint after this call until configurePaints or a colour setter
        // changes it.
        textPaint.setAlpha(alpha);
        // The vertical offset moves the glyphs baseUnit/3 pixels off the arc path, rounded down by
        // integer division.
        canvas.drawTextOnPath(this.text, curvePath, 0, (this.baseUnit / 3), textPaint);
    }

    public void setSplitAroundText(boolean splitAroundText)
    {
        this.splitAroundText = splitAroundText;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public void setProgressColor(int color)
    {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 11845,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        progressPaint.setColor(color);
    }

    public void setTrackColor(int color)
    {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 11848,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        trackPaint.setColor(color);
    }

    public void setTextColor(int color)
    {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 11847,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        textPaint.setColor(color);
    }

    public String getText()
    {
        return text;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public void drawTrack(Canvas canvas)
    {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 11844,
                new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        float textLenght = 0.0F, singleGap = SEGMENT_GAP * 1;

        // Same degree conversion as drawTextOnArc, so the gap here matches the caption's span.
        textLenght = 360.0f / (float) ((double) (outerRect.right - outerRect.left) * Math.PI) * textPaint.measureText(getText());

        // Each piece takes half of what the caption and two gaps leave. Sweep 100 and a caption of
        // 18° give (100-18-1-1)/2 = 40, drawn from start to start+40 and from start+60 to
        // start+100. That leaves a 20° middle around the centred caption.
        float deltaAngle = (sweepAngle - textLenght - singleGap - singleGap) / 2.0f;

        if(splitAroundText)
        {
            canvas.drawArc(outerRect, startAngle, deltaAngle, false, trackPaint);
            canvas.drawArc(outerRect, startAngle + sweepAngle - deltaAngle, deltaAngle, false, trackPaint);
        }
        else
        {
            canvas.drawArc(outerRect, startAngle, sweepAngle, false, trackPaint);
        }
    }

    public void setGlowColor(int color)
    {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 11849,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        glowPaint.setColor(color);
    }


    /**
     * 圆弧部分
     */
    public class ArcSegment
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Degrees, fixed when initSegments constructs the segment.
         */
        private float startAngle, sweepAngle;

        public ArcSegment(float startAngle, float sweepAngle)
        {
            this.startAngle = startAngle;
            this.sweepAngle = sweepAngle;
        }

        /**
         * Draws an open arc with no lines to the centre, in whatever ring rectangle and paint the
         * caller passes, so one segment list serves the shadow, progress and glow layers.
         */
        public void draw(Canvas canvas, RectF rectF, Paint paint)
        {
            if (PatchProxy.proxy(new Object[]{canvas, rectF, paint}, this, changeQuickRedirect, false, 11851,
                    new Class[]{Canvas.class, RectF.class, Paint.class}, void.class).isSupported) {
                return;
            }
            canvas.drawArc(rectF, this.startAngle, this.sweepAngle, false, paint);
        }
    }
}
