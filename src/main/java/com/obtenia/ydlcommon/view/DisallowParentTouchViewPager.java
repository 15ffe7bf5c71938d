package com.obtenia.ydlcommon.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that, while a gesture is on it, asks the nesting pull-to-refresh frame
 * ({@link #setNestParent}) not to intercept. {@link #touching} is set by the owner (LoopViewPager)
 * while a finger is down, so auto-scrolling waits.
 */
public class DisallowParentTouchViewPager extends ViewPager {

    /** True while the user touches the pager. */
    public boolean touching;

    private FixRequestDisallowTouchEventPtrFrameLayout parent;

    public DisallowParentTouchViewPager(Context context) {
        super(context);
    }

    public DisallowParentTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNestParent(FixRequestDisallowTouchEventPtrFrameLayout parent) {
        this.parent = parent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (parent != null) {
            parent.myRequestDisallowInterceptTouchEvent(true);
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                parent.myRequestDisallowInterceptTouchEvent(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
