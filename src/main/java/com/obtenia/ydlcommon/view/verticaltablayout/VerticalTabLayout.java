package com.obtenia.ydlcommon.view.verticaltablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A column of tabs joined to a ViewPager: one {@link TabView} per page, titled by the adapter's
 * {@link TabAdapter#createTabTitle} (or its page title), the tab of the current page checked. A tap
 * on a tab shows its page; a page change checks its tab.
 */
public class VerticalTabLayout extends ScrollView {
    private final LinearLayout container;
    private ViewPager viewPager;
    private int selected = -1;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setTabSelected(position);
        }
    };

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null) viewPager.removeOnPageChangeListener(pageListener);
        viewPager = pager;
        if (pager == null) {
            container.removeAllViews();
            return;
        }
        pager.addOnPageChangeListener(pageListener);
        populate();
    }

    private void populate() {
        container.removeAllViews();
        selected = -1;
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            TabView tab = new TabView(getContext());
            if (adapter instanceof TabAdapter) {
                TabAdapter tabs = (TabAdapter) adapter;
                tab.setTitle(tabs.createTabTitle(i));
                tab.setBadge(tabs.getTabBadge(i));
                int bg = tabs.getTabBackground(i);
                if (bg != 0) tab.setBackgroundResource(bg);
            } else {
                CharSequence t = adapter.getPageTitle(i);
                tab.setTitle(new TabView.TabTitle.Builder().setContent(t == null ? "" : t.toString()).build());
            }
            final int position = i;
            tab.setOnClickListener(v -> {
                if (viewPager != null) viewPager.setCurrentItem(position);
                setTabSelected(position);
            });
            container.addView(tab, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        setTabSelected(viewPager.getCurrentItem());
    }

    public int getTabCount() {
        return container.getChildCount();
    }

    public TabView getTabAt(int position) {
        return (TabView) container.getChildAt(position);
    }

    public int getSelectedTabPosition() {
        return selected;
    }

    public void setTabSelected(int position) {
        if (position < 0 || position >= container.getChildCount()) return;
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TabView) container.getChildAt(i)).setChecked(i == position);
        }
        selected = position;
        TabView tab = getTabAt(position);
        if (tab.getTop() < getScrollY() || tab.getBottom() > getScrollY() + getHeight()) {
            smoothScrollTo(0, tab.getTop());
        }
    }
}
