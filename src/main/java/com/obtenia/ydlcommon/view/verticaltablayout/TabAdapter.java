package com.obtenia.ydlcommon.view.verticaltablayout;

/**
 * What a {@link VerticalTabLayout} asks its pager adapter for each tab: the title (text, colours,
 * background colours, typefaces and size for the selected and the normal state), an optional badge
 * and an optional background resource (0 for none).
 */
public interface TabAdapter {
    int getCount();

    TabView.TabBadge getTabBadge(int position);

    TabView.TabTitle createTabTitle(int position);

    int getTabBackground(int position);
}
