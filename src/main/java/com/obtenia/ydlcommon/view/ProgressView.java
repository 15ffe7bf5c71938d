package com.obtenia.ydlcommon.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.obtenia.ydlcommon.R;

/**
 * Draws a ring progress indicator with optional centered text. initAttrs reads the stroke width
 * and colors and builds the paints. onMeasure, through measureSize, fixes the size and stores it
 * in viewWidth and viewHeight, which computeTextPosition later uses to center the text.
 * setProgress turns a value up to 100 into a label and an arc angle and redraws. onDraw paints the
 * text when it is enabled, then the arc.
 */
public class ProgressView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    private float progressWidth;      //外圈宽度
    private int progressColor;        //圆弧颜色
    private int progressBackColor = Color.WHITE;    //背景颜色，默认白色

    /**
     * Degrees of progress; onDraw draws the remaining 360 minus this value.
     */
    private float sweepAngle = 1;
    private String text = "0%";
    private boolean drawText = false;

    private float textSize;
    private int textColor;
    private TextPaint textPaint;    //文字画笔
    private Rect textBounds;
    private Paint.FontMetrics fontMetrics;
    private Paint paint;

    /**
     * Recomputed on every draw by computeTextPosition while text drawing is on.
     */
    private float textX, textY;
    /**
     * Filled in by measureSize during measurement; both stay 0 until the first measure pass.
     */
    private float viewWidth, viewHeight;

    public ProgressView(Context context) {
        super(context);
        initAttrs(null, 0);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs, 0);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(attrs, defStyleAttr);
    }

    private void initAttrs(AttributeSet attrs, int def_style) {
        if (PatchProxy.proxy(new Object[]{attrs, new Integer(def_style)}, this, changeQuickRedirect, false, 9547,
                new Class[]{AttributeSet.class, int.class}, void.class).isSupported) {
            return;
        }
        // Unset attributes fall back to green, white, a 20 px stroke, 20sp text and black text.
        // The typed array is read here and never recycled.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.Platform_ProgressView,
                def_style, 0);
        progressColor = typedArray.getColor(R.styleable
                .Platform_ProgressView_pa_progressColor, Color.GREEN);
        progressBackColor = typedArray.getColor(R.styleable
                .Platform_ProgressView_pa_progressBackColor, Color.WHITE);
        progressWidth = typedArray.getDimensionPixelSize(R.styleable
                .Platform_ProgressView_pa_progressWidth, 20);
        textSize = typedArray.getDimensionPixelSize(R.styleable
                .Platform_ProgressView_pa_textSize, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources()
                        .getDisplayMetrics()));
        textColor = typedArray.getColor(R.styleable
                .Platform_ProgressView_pa_textColor, Color.BLACK);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textBounds = new Rect();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(progressWidth);//圆弧宽度
        // The arc stroke uses progressBackColor.
        paint.setColor(progressBackColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9548,
                new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        super.onDraw(canvas);

        if (drawText) {
            computeTextPosition();
            canvas.drawText(text, textX, textY, textPaint);
        }
        //圆弧
        float width = getWidth() / 2;
        int height = getHeight() / 2;
        float radius = width - getPaddingLeft() - progressWidth;
        RectF oval = new RectF(width - radius, width - radius, width + radius, width + radius);  //用于定义的圆弧的形状和大小的界限
        // Starts at the top and sweeps counterclockwise, because the sweep is negative. At
        // progress 25, sweepAngle is 90 and the sweep is -270, so the quarter going clockwise from
        // the top is left blank. At 0 the full circle is drawn.
        canvas.drawArc(oval, -90, sweepAngle - 360, false, paint);
    }

    private void computeTextPosition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9549, new Class[0], void.class).isSupported) {
            return;
        }
        fontMetrics = textPaint.getFontMetrics();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        float textWidth = textBounds.width();
        // Centers the glyph box vertically: half the ascent-to-descent height below the middle,
        // less the descent, gives a baseline with equal space above and below. It relies on
        // viewHeight having been set by a measure pass.
        float baseline = viewHeight / 2 - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2;
        // Horizontal centering uses the tight bounds of the current label, since the paint is
        // left-aligned.
        textX = viewWidth / 2 - textWidth / 2;
        textY = baseline;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this,
                changeQuickRedirect, false, 9550, new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The second argument tells measureSize which dimension to record: 0 for width and 1 for
        // height.
        int w = measureSize(widthMeasureSpec, 0);
        int h = measureSize(heightMeasureSpec, 1);
        setMeasuredDimension(w, h);
    }

    private int measureSize(int measureSpec, int w_h) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(measureSpec), new Integer(w_h)}, this,
                changeQuickRedirect, false, 9551, new Class[]{int.class, int.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        //如果mode是确定值，则按照确定值操作，否则使用默认值300。
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            // Both AT_MOST and UNSPECIFIED give 300 px, so wrap_content yields 300 whatever the
            // parent's limit.
            result = 300;
        }
        if (w_h == 0) {
            viewWidth = result;
        } else {
            viewHeight = result;
        }
        return result;
    }

    public void setIsDrawText(boolean isDraw) {
        // Does not call invalidate, so the change shows on the next draw.
        drawText = isDraw;
    }

    //大于100时忽略
    public void setProgress(float progress) {
        if (PatchProxy.proxy(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, 9552,
                new Class[]{float.class}, void.class).isSupported) {
            return;
        }
        // Values above 100 leave the label and angle unchanged. Example: 45 gives the label
        // "45.0%" and a sweepAngle of 162, because 3.6 degrees stand for one percent.
        if (progress <= 100) {
            text = progress + "%";
            sweepAngle = (float) (progress * 3.6);  //圆弧转换到360度了，所以乘以3.6
            invalidate();
        }
    }

}
