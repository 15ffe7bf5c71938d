/*
 * Draws an on/off switch: a rounded track, a round thumb that slides between two x positions and a
 * halo behind it, all painted in onDraw from fields the other methods compute. onLayout derives
 * the geometry from the view's size. Every visual change goes through applyProgress, which maps a
 * progress from 0 (off) to 1 (on) onto the thumb position, the halo size and a track colour
 * blended between the off and on colours. toggle, setOn and setOff animate that progress over 500
 * ms with an overshoot and notify the listener, while resetOn and resetOff jump to the end state
 * silently. A click toggles it.
 */
package com.obtenia.ydlcommon.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.obtenia.burypointlib.ClickTracker;
import com.obtenia.ydlcommon.R;

public class MyToggleButton extends View {
    /**
     * Drives progress from 0 to 1 or back, sending each frame to applyProgress.
     */
    private ValueAnimator animator;
    /**
     * Logical state, which changes at once in the setters while the drawing catches up through the
     * animation.
     */
    private boolean checked;
    /**
     * Reused for every shape in onDraw so that drawing allocates nothing.
     */
    private RectF rect;
    private OnToggleListener listener;

    public static ChangeQuickRedirect patchRedirect;
    /**
     * leftEdge and rightEdge are the centres of the track's rounded ends, one radius in from each
     * side.
     */
    private float leftEdge;
    private int offColor;
    private Paint paint;
    /**
     * Gap in pixels between each thumb end position and the track end centre; thumbSize is also
     * reduced by four times this value.
     */
    private int padding;
    /**
     * Half the smaller side, so the track's ends are full semicircles.
     */
    private float radius;
    private float rightEdge;
    private int onColor;
    private int rippleColor;
    /**
     * Diameter of the halo, halved before drawing; set to 0 by onLayout, so no halo shows until
     * applyProgress runs.
     */
    private float rippleRadius;
    private float centerY;
    /**
     * x of the thumb centre at progress 0 and at progress 1.
     */
    private float thumbOffX;
    private float thumbOnX;
    private int thumbColor;
    private int thumbSize;
    private float thumbX;
    private int trackColor;

    public MyToggleButton(Context context) {
        this(context, null);
    }

    public MyToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.checked = false;
        this.padding = 1;
        this.rect = new RectF();
        initView();
    }

    /**
     * Linear map between ranges: value 0.25 from 0..1 onto 10..30 gives 0.25*20+10 = 15. Values
     * outside the input range, such as the animator's overshoot, land outside the output range.
     */
    private double interpolate(double value, double fromLow, double fromHigh, double toLow, double toHigh) {
        return ((value - fromLow) / (fromHigh - fromLow)) * (toHigh - toLow) + toLow;
    }

    /**
     * Keeps a blended colour channel within 0..255, which the overshoot could otherwise push past.
     */
    private int clamp(int val, int min, int max) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(val), Integer.valueOf(min), Integer.valueOf(max)}, this, patchRedirect, false, 9524, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return Math.min(Math.max(val, min), max);
    }

    /**
     * For a 110x60 layout (thumbOffX 31, thumbOnX 79, thumbSize 56), progress 0.5 puts the thumb
     * at 31+0.5*48 = 55 and the halo at 0.5*46+10 = 33.
     */
    private void applyProgress(double progress) {
        if (PatchProxy.proxy(new Object[]{Double.valueOf(progress)}, this, patchRedirect, false, 9526, new Class[]{Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.thumbX = (float) interpolate(progress, 0.0d, 1.0d, this.thumbOffX, this.thumbOnX);
        // The halo runs the other way: full thumbSize when off, 10 when on.
        this.rippleRadius = (float) interpolate(1.0d - progress, 0.0d, 1.0d, 10.0d, this.thumbSize);
        int onRed = Color.red(this.onColor);
        int onGreen = Color.green(this.onColor);
        int onBlue = Color.blue(this.onColor);
        int offRed = Color.red(this.offColor);
        int offGreen = Color.green(this.offColor);
        int offBlue = Color.blue(this.offColor);
        // Blending from on to off by 1 - progress equals blending from off to on by progress, so
        // progress 1 gives the on colour.
        int r = (int) interpolate(1.0d - progress, 0.0d, 1.0d, onRed, offRed);
        int g = (int) interpolate(1.0d - progress, 0.0d, 1.0d, onGreen, offGreen);
        int b = (int) interpolate(1.0d - progress, 0.0d, 1.0d, onBlue, offBlue);
        this.trackColor = Color.rgb(clamp(r, 0, 255), clamp(g, 0, 255), clamp(b, 0, 255));
        // invalidate may only be called on the main thread, while the reset methods may be called
        // from any thread, so off the main thread the redraw is posted instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * Runs progress from 0 to 1 for on and from 1 to 0 for off; the one shared animator is reused
     * for every change.
     */
    @SuppressLint("NewApi")
    private void animateTo(boolean val) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(val ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 9527, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (val) {
            this.animator.setFloatValues(0.0f, 1.0f);
        } else {
            this.animator.setFloatValues(1.0f, 0.0f);
        }
        this.animator.start();
    }

    private void initColors() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9520, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.onColor = getResources().getColor(R.color.platform_main_theme);
        this.offColor = getResources().getColor(R.color.platform_gray7);
        // The halo uses the same grey as the off track.
        this.rippleColor = getResources().getColor(R.color.platform_gray7);
        this.thumbColor = getResources().getColor(R.color.platform_white);
        // The track starts fully off, matching checked = false.
        this.trackColor = this.offColor;
    }

    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9519, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @SuppressLint("NewApi")
    private void initAnimator() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9521, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.animator = new ValueAnimator();
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 9534, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The animated value is read through its string form and parsed as a double.
                MyToggleButton.this.applyProgress(Double.parseDouble(animation.getAnimatedValue().toString()));
            }
        });
        // The overshoot lets progress pass 1, or drop below 0, near the end, so the thumb briefly
        // slides past its end point and the colour blend relies on clamp.
        this.animator.setInterpolator(new OvershootInterpolator(1.5f));
        this.animator.setDuration(500L);
    }

    /**
     * Paints four layers from back to front: the track, the halo when its radius is positive, a
     * track-coloured capsule around the thumb that covers the halo there, and the thumb.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false, 9525, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        this.rect.set(0.0f, 0.0f, getWidth(), getHeight());
        this.paint.setColor(this.trackColor);
        canvas.drawRoundRect(this.rect, this.radius, this.radius, this.paint);
        if (this.rippleRadius > 0.0f) {
            // Half the halo diameter serves as both the corner radius and the half-height.
            float r = this.rippleRadius * 0.5f;
            this.rect.set(this.thumbX - r, this.centerY - r, this.rightEdge + r, this.centerY + r);
            this.paint.setColor(this.rippleColor);
            canvas.drawRoundRect(this.rect, r, r, this.paint);
        }
        // Full-height capsule centred on the thumb, reaching a little over one radius to each
        // side.
        this.rect.set((this.thumbX - 1.0f) - this.radius, this.centerY - this.radius, this.thumbX + 1.1f + this.radius, this.centerY + this.radius);
        this.paint.setColor(this.trackColor);
        canvas.drawRoundRect(this.rect, this.radius, this.radius, this.paint);
        // The thumb is a circle of thumbSize diameter centred at thumbX.
        float thumbRadius = this.thumbSize * 0.5f;
        this.rect.set(this.thumbX - thumbRadius, this.centerY - thumbRadius, this.thumbX + thumbRadius, this.centerY + thumbRadius);
        this.paint.setColor(this.thumbColor);
        canvas.drawRoundRect(this.rect, thumbRadius, thumbRadius, this.paint);
    }

    /**
     * For 110x60: radius 30, centerY 30, leftEdge 30, rightEdge 80, thumbOffX 31, thumbOnX 79,
     * thumbSize 56. The thumb snaps to the end that matches checked, and the halo is cleared.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)}, this, patchRedirect, false, 9523, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        int height = getHeight();
        this.radius = Math.min(width, height) * 0.5f;
        this.centerY = this.radius;
        this.leftEdge = this.radius;
        this.rightEdge = width - this.radius;
        this.thumbOffX = this.leftEdge + this.padding;
        this.thumbOnX = this.rightEdge - this.padding;
        this.thumbSize = height - (4 * this.padding);
        this.thumbX = this.checked ? this.thumbOnX : this.thumbOffX;
        this.rippleRadius = 0.0f;
    }

    /**
     * Only EXACTLY specs pass through unchanged; the fallback uses the system display metrics from
     * Resources.getSystem(), not this view's context.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)}, this, patchRedirect, false, 9522, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The AT_MOST bound is ignored in favour of the fixed size.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        MeasureSpec.getSize(widthMeasureSpec);
        MeasureSpec.getSize(heightMeasureSpec);
        Resources resources = Resources.getSystem();
        // unspecified or wrap_content falls back to a fixed 55dp x 30dp size
        int widthSpec = (widthMode == MeasureSpec.UNSPECIFIED || widthMode == MeasureSpec.AT_MOST)
                ? MeasureSpec.makeMeasureSpec((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55.0f, resources.getDisplayMetrics()), MeasureSpec.EXACTLY)
                : widthMeasureSpec;
        int heightSpec = (heightMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.AT_MOST)
                ? MeasureSpec.makeMeasureSpec((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0f, resources.getDisplayMetrics()), MeasureSpec.EXACTLY)
                : heightMeasureSpec;
        super.onMeasure(widthSpec, heightSpec);
    }

    /**
     * Only one listener is kept; a new call replaces it, and null stops notifications.
     */
    public void setOnToggleChanged(OnToggleListener listener) {
        this.listener = listener;
    }

    /**
     * Called from the three-argument constructor, which the other two delegate to, so paint,
     * colours and animator all exist before the first draw or click.
     */
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9518, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initPaint();
        initColors();
        initAnimator();
        setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 9533, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The click is reported to ClickTracker before the state flips.
                ClickTracker.onClick(v);
                MyToggleButton.this.toggle();
            }
        });
    }

    /**
     * Jumps to off without animating or notifying the listener; if the animator is still running,
     * its next frames overwrite this.
     */
    public void resetOff() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9532, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.checked = false;
        applyProgress(0.0d);
    }

    /**
     * checked flips first, so the listener receives the new value while the animation is only
     * starting.
     */
    public void toggle() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9528, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.checked = !this.checked;
        animateTo(this.checked);
        if (this.listener != null) {
            this.listener.onToggleChanged(this.checked);
        }
    }

    /**
     * Even when already off, it replays the 1-to-0 animation and notifies again, so the thumb is
     * redrawn from the on end back to off.
     */
    public void setOff() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9530, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.checked = false;
        animateTo(this.checked);
        if (this.listener != null) {
            this.listener.onToggleChanged(this.checked);
        }
    }

    /**
     * Counterpart of resetOff: no animation and no listener call.
     */
    public void resetOn() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9531, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.checked = true;
        applyProgress(1.0d);
    }

    /**
     * Same as setOff with the ends swapped; a repeat call replays the 0-to-1 slide and reports
     * true again.
     */
    public void setOn() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9529, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.checked = true;
        animateTo(this.checked);
        if (this.listener != null) {
            this.listener.onToggleChanged(this.checked);
        }
    }

    /**
     * Receives the new state after each toggle, setOn or setOff, but not after resetOn or
     * resetOff.
     */
    public interface OnToggleListener {
        void onToggleChanged(boolean checked);
    }
}
