/*
 * This ViewPager keeps a parent registered through setNestParent from intercepting its gestures.
 * On every touch dispatch, intercept check and touch handling, it calls the parent's
 * myRequestDisallowInterceptTouchEvent(true). On ACTION_UP or ACTION_CANCEL it follows that with
 * false, so the parent may intercept again once the gesture ends. With no parent set, it behaves
 * as a plain ViewPager.
 */
package com.jalvitra.welreno.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DisallowParentTouchViewPager extends ViewPager {

    /**
     * Stays null unless setNestParent is called, and while it is null no requests are sent.
     */
    private FixRequestDisallowTouchEventPtrFrameLayout parent;
    public boolean isClick;

    public DisallowParentTouchViewPager(Context context) {
        super(context);
    }


    public DisallowParentTouchViewPager(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public void setNestParent(FixRequestDisallowTouchEventPtrFrameLayout parent){
        this.parent = parent;
    }

    /**
     * Read by each overridden method. When PatchProxy accepts it for a method's key, that method's
     * body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, 3907, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, 3907, new Class[]{MotionEvent.class}, Boolean.TYPE);
        } else {
            // The request is sent before the superclass handles the event. The same call repeats
            // in onInterceptTouchEvent and onTouchEvent, so a single event can send it up to three
            // times.
            setIntercepTouchEvent(ev);
            return super.dispatchTouchEvent(ev);
        }

    }

    private void setIntercepTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, 3908, new Class[]{MotionEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, 3908, new Class[]{MotionEvent.class}, Void.TYPE);
        } else {
            if(parent!=null) {
                // 通知父控件，此View需要父控件不处理此View的TouchEvent的事件
                parent.myRequestDisallowInterceptTouchEvent(true);
                // UP or CANCEL ends the gesture, so the true just sent is followed at once by
                // false, which releases the parent. For a MOVE event, only true is sent.
                if (ev.getAction() == MotionEvent.ACTION_CANCEL|| ev.getAction() == MotionEvent.ACTION_UP) {
                    parent.myRequestDisallowInterceptTouchEvent(false);
                }
            }
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, 3909, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, 3909, new Class[]{MotionEvent.class}, Boolean.TYPE);
        } else {
            setIntercepTouchEvent(ev);
            // The request is repeated here for events that reach the intercept check.
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, 3910, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, 3910, new Class[]{MotionEvent.class}, Boolean.TYPE);
        } else {
            setIntercepTouchEvent(ev);
            return super.onTouchEvent(ev);
        }
    }
}
