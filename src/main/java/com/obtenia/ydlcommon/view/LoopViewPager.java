/*
 * Shows a row of pages inside a relative layout, turns them on its own and draws one indicator dot
 * per page. Each constructor inflates the layout, finds the inner pager and the dot row, then
 * starts a daemon timer. Every fifth unpaused tick hops to the main thread through an RxJava
 * observable and advances the page, wrapping to page 0 after the last. setAdapter rebuilds the
 * dots and registers a listener that keeps currentPage and the highlighted dot in step with the
 * page on screen. Touches flag the inner pager as touched, and the host can pause, resume or
 * cancel the ticking.
 */
package com.obtenia.ydlcommon.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.obtenia.ydlcommon.R;
import com.welreno.common.tools.DensityUtils;
import com.welreno.common.tools.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Timer;
import java.util.TimerTask;

public class LoopViewPager extends RelativeLayout {
    /**
     * Set only by setAdapter; until then advancePage returns early because adapterReady is false.
     */
    private PagerAdapter adapter;
    /**
     * Guards advancePage: false from construction and during setAdapter's rebuild, true once the
     * dots and listener are in place.
     */
    boolean adapterReady;
    /**
     * Created by startAutoScroll and stopped by onCancel; calling startAutoScroll again creates a
     * new timer.
     */
    private Timer autoScrollTimer;
    /**
     * Index of the page on screen, written by the page listener and by advancePage, whose modulo
     * keeps it below the adapter count.
     */
    int currentPage;
    private boolean paused;
    /**
     * Counts unpaused ticks, one per second, and is never reset, so the first advance comes on the
     * fifth unpaused tick after start.
     */
    private int tickCount;
    /**
     * Wall-clock times of the last down and of the last up or cancel, recorded in
     * dispatchTouchEvent.
     */
    private long touchDownTime;
    private long touchUpTime;
    /**
     * One dot per adapter page, with the array index matching the page index; rebuilt by
     * setAdapter and repainted by setImageBackground.
     */
    ImageView[] tipViews;
    LinearLayout tipContainer;
    DisallowParentTouchViewPager viewPager;
    public static ChangeQuickRedirect patchRedirect;
    ImageView[] spareTipViews;
    /**
     * Kept so that the next setAdapter call can remove the old listener before adding a new one;
     * otherwise listeners would pile up.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Inflation must come before initViews, whose lookups need the inflated children; the timer
     * starts at once, but pages only move after an adapter is set.
     */
    public LoopViewPager(Context context) {
        super(context);
        this.adapterReady = false;
        this.currentPage = 0;
        this.paused = false;
        this.tickCount = 0;
        inflate(context, R.layout.platform_head_view_pager, this);
        initViews();
        startAutoScroll();
    }

    /**
     * Same steps as the one-argument constructor, with XML attributes passed to the parent.
     */
    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.adapterReady = false;
        this.currentPage = 0;
        this.paused = false;
        this.tickCount = 0;
        inflate(context, R.layout.platform_head_view_pager, this);
        initViews();
        startAutoScroll();
    }

    public LoopViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.adapterReady = false;
        this.currentPage = 0;
        this.paused = false;
        this.tickCount = 0;
        inflate(context, R.layout.platform_head_view_pager, this);
        initViews();
        startAutoScroll();
    }

    /**
     * Highlights the dot at selectItems and clears all others; an index outside the array leaves
     * every dot unselected.
     */
    private void setImageBackground(int selectItems) {
        if (PatchProxy.proxy(new Object[]{selectItems}, this, patchRedirect, false, 9501, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < this.tipViews.length; i++) {
            if (i == selectItems) {
                this.tipViews[i].setBackgroundResource(R.drawable.platform_tip_select);
            } else {
                this.tipViews[i].setBackgroundResource(R.drawable.platform_tip_unselect);
            }
        }
    }

    /**
     * Runs on the main thread via postAdvance. With 4 pages, currentPage 3 becomes 4 and 4 % 4
     * gives 0, so the pager wraps to the first page; an empty adapter makes the divisor 1, so
     * currentPage stays 0.
     */
    private void advancePage(Integer theItem) throws Exception {
        if (PatchProxy.proxy(new Object[]{theItem}, this, patchRedirect, false, 9503, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Skips while no adapter is set or while setAdapter is still rebuilding.
        if (!this.adapterReady) {
            return;
        }
        this.currentPage++;
        this.currentPage %= this.adapter.getCount() == 0 ? 1 : this.adapter.getCount();
        // The listener registered in setAdapter then repaints the dots for the new page.
        this.viewPager.setCurrentItem(this.currentPage);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9495, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.viewPager = findViewById(R.id.viewPager);
        this.tipContainer = findViewById(R.id.index_viewGroup);
    }

    /**
     * Runs before any child sees the event, so the inner pager's touching flag covers the whole
     * gesture, from ACTION_DOWN to ACTION_UP or ACTION_CANCEL; the event always continues to
     * normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, patchRedirect, false, 9497, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int action = ev.getAction();
        // MOVE leaves the touching flag as it is.
        if (action == MotionEvent.ACTION_DOWN) {
            LogUtils.log("action down");
            this.touchDownTime = System.currentTimeMillis();
            this.viewPager.touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            LogUtils.log("action up or cancel");
            this.touchUpTime = System.currentTimeMillis();
            this.viewPager.touching = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Stops the timer for good, unlike pauseAutoScroll, which keeps it running; does nothing if no
     * timer exists.
     */
    public void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9502, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.autoScrollTimer == null) {
            return;
        }
        LogUtils.log("timer cancel");
        this.autoScrollTimer.cancel();
    }

    /**
     * Needs tipContainer from construction and a non-null adapter, since getCount is called on it.
     * adapterReady is cleared first so a timer-driven advance arriving mid-rebuild is skipped.
     */
    public void setAdapter(PagerAdapter theNewAdapter) {
        if (PatchProxy.proxy(new Object[]{theNewAdapter}, this, patchRedirect, false, 9500, new Class[]{PagerAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        this.adapter = theNewAdapter;
        this.adapterReady = false;
        int photoCount = this.adapter.getCount();
        this.tipViews = new ImageView[photoCount];
        // Old dots are removed so repeated calls do not stack rows of dots.
        this.tipContainer.removeAllViews();
        for (int i = 0; i < photoCount; i++) {
            ImageView imageView = new ImageView(getContext());
            int width = DensityUtils.dpToPx(10.0f);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(width, width));
            this.tipViews[i] = imageView;
            // Page 0 is shown first after the reset below, so dot 0 starts selected.
            if (i == 0) {
                this.tipViews[i].setBackgroundResource(R.drawable.platform_tip_select);
            } else {
                this.tipViews[i].setBackgroundResource(R.drawable.platform_tip_unselect);
            }
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The 5-pixel margins are raw pixels, not dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            this.tipContainer.addView(imageView, layoutParams);
        }
        this.viewPager.setAdapter(theNewAdapter);
        if (this.pageChangeListener != null) {
            this.viewPager.removeOnPageChangeListener(this.pageChangeListener);
        }
        this.pageChangeListener = new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(arg0)}, this, patchRedirect, false, 9505, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Swipes update currentPage too, so the next automatic advance continues from the
                // page the user left.
                LoopViewPager.this.currentPage = arg0;
                // The modulo maps the page index onto a dot; with 3 dots, page 4 would light dot
                // 1.
                LoopViewPager.this.setImageBackground(arg0 % LoopViewPager.this.tipViews.length);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        };
        this.viewPager.addOnPageChangeListener(this.pageChangeListener);
        // Marked ready only after the dots and the listener exist; counting then restarts from
        // page 0.
        this.adapterReady = true;
        this.currentPage = 0;
        this.viewPager.setAdapter(theNewAdapter);
    }

    /**
     * The timer thread never touches views; it only counts and hands off to postAdvance.
     */
    void startAutoScroll() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9496, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.autoScrollTimer = new Timer(true);
        // ticks every second; advances the page on every fifth tick
        this.autoScrollTimer.schedule(new TimerTask() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9504, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Paused ticks are not counted, so the five-tick spacing picks up where it
                // stopped.
                if (LoopViewPager.this.paused) {
                    return;
                }
                LoopViewPager.this.tickCount++;
                if (LoopViewPager.this.tickCount % 5 == 0) {
                    LoopViewPager.this.postAdvance();
                }
            }
        }, 0L, 1000L);
    }

    /**
     * Passes the given parent layout on to the inner pager through setNestParent.
     */
    public void setParentLayout(FixRequestDisallowTouchEventPtrFrameLayout theParent) {
        if (PatchProxy.proxy(new Object[]{theParent}, this, patchRedirect, false, 9499, new Class[]{FixRequestDisallowTouchEventPtrFrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        this.viewPager.setNestParent(theParent);
    }

    /**
     * Called from the timer thread; observeOn moves advancePage onto the main thread, where view
     * changes such as setCurrentItem must run.
     */
    void postAdvance() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9498, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Observable.just(0).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> advancePage(integer));
    }

    /**
     * Only sets the flag; the timer keeps ticking every second, but each tick returns early.
     */
    public void pauseAutoScroll() {
        this.paused = true;
    }

    /**
     * Counting resumes from the stored tickCount, so if it was paused at 3 the next advance comes
     * two ticks after resuming.
     */
    public void resumeAutoScroll() {
        this.paused = false;
    }
}
