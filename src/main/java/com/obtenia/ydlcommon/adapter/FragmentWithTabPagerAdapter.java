/*
 * Feeds a ViewPager a fixed list of fragments and the tab titles shown for them, matched by index.
 * FragmentPagerAdapter calls getItem only when it has no fragment for a position yet. The page
 * count comes from the fragment list alone.
 */
package com.obtenia.ydlcommon.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class FragmentWithTabPagerAdapter extends FragmentPagerAdapter {

    public static ChangeQuickRedirect redirect;
    List<String> titles;
    List<Fragment> fragments;

    public FragmentWithTabPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 8357, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            // titles must have at least this many entries, or getPageTitle throws for the last
            // positions.
            return fragments.size();
        }
    }

    @Override
    public Fragment getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, redirect, false, 8356, new Class[]{Integer.TYPE}, Fragment.class);
        return (Fragment) (result.isSupported ? result.result : fragments.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, redirect, false, 8358, new Class[]{Integer.TYPE}, CharSequence.class);
        // Uses the same index as getItem, so titles.get(i) labels fragments.get(i).
        return (CharSequence) (result.isSupported ? result.result : titles.get(position));
    }

}
