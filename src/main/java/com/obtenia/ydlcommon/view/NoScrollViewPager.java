/*
 * Keeps a ViewPager from changing pages by swipe unless swiping is switched on. Both touch hooks
 * check the scanScroll flag, and while it is false they return false, so the pager neither claims
 * nor handles the gesture. Code can still change pages through setCurrentItem, which only passes
 * the call to ViewPager. Every overridden method first offers its call to PatchProxy.proxy, and if
 * the result reports isSupported it returns that result instead of running its own body.
 */
package com.obtenia.ydlcommon.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 类描述：    没有滑动的ViewPager
 */
public class NoScrollViewPager extends ViewPager {
    /**
     * Passed to each PatchProxy.proxy call in this class, together with the arguments and the
     * method signature.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts as false, so a new pager ignores swipes until setScanScroll(true) is called.
     */
    private boolean scanScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 9541,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // While swiping is off, returning false means the pager never takes the gesture away from
        // its child views.
        if (scanScroll) {
            return super.onInterceptTouchEvent(ev);
        } else
            return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 9538,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returning false leaves the event unconsumed, so it goes back up to the parent instead of
        // dragging the pager.
        if (scanScroll) {
            return super.onTouchEvent(event);
        } else
            return false;
    }

    @Override
    public void scrollTo(int x, int y) {
        if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false,
                9537, new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item) {
        if (PatchProxy.proxy(new Object[]{new Integer(item)}, this, changeQuickRedirect, false, 9540,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Moving pages from code does not depend on scanScroll, so tabs or buttons can still
        // switch pages while swiping is off.
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (PatchProxy.proxy(new Object[]{new Integer(item), new Byte(smoothScroll ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 9539, new Class[]{int.class, boolean.class}, void.class).isSupported) {
            return;
        }
        super.setCurrentItem(item, smoothScroll);
    }

    //设置是否可以滑动
    public void setScanScroll(boolean isCanScanScroll) {
        // The new value is read on the next touch event, and a gesture already under way is not
        // reset.
        this.scanScroll = isCanScanScroll;
    }
}
