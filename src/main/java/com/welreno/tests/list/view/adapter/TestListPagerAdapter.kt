/*
 * Feeds a pager and a vertical tab layout from one list of TestCategory, so page i and tab i
 * always describe the same category. getCount, getPageTitle and createTabTitle read the category
 * at the given position. getItem builds a new TestListFragment through createFragment, which also
 * stores it in fragmentCache under that position. getCachedFragment reads that map back, so it
 * only knows positions whose fragment this adapter instance created. Each method with a
 * PatchProxy.proxy call returns the proxy's result instead of its own when isSupported is true.
 */
package com.welreno.tests.list.view.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.obtenia.ydlcommon.view.verticaltablayout.TabAdapter
import com.obtenia.ydlcommon.view.verticaltablayout.TabView
import com.welreno.tests.list.model.bean.TestCategory
import com.welreno.tests.list.view.TestListFragment

/**
 * 测试列表Pager适配器
 * Vertical TabLayout的适配器实现
 */
class TestListPagerAdapter(fm: FragmentManager, private val context: Context, private val testCategoryList: List<TestCategory>) : FragmentPagerAdapter(fm), TabAdapter {

    // Fragment缓存
    private val fragmentCache = HashMap<Int, TestListFragment>()

    override fun getCount(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 15727, arrayOfNulls<Class<*>>(0), Int::class.java)
        if (result.isSupported) {
            return result.result as Int
        }
        return testCategoryList.size
    }

    override fun getItem(position: Int): Fragment {
        return createFragment(position)
    }

    override fun getPageTitle(position: Int): CharSequence {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(position), this, changeQuickRedirect, false, 15724, arrayOf<Class<*>>(Integer.TYPE), CharSequence::class.java)
        if (result.isSupported) {
            return result.result as CharSequence
        }
        // A category with a null name gets an empty title.
        val name = testCategoryList[position].name
        return name ?: ""
    }

    /**
     * No tab shows a badge.
     */
    override fun getTabBadge(position: Int): TabView.TabBadge? {
        return null
    }

    override fun createTabTitle(i: Int): TabView.TabTitle {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(i), this, changeQuickRedirect, false, 15723, arrayOf<Class<*>>(Integer.TYPE), TabView.TabTitle::class.java)
        if (result.isSupported) {
            return result.result as TabView.TabTitle
        }
        // Each styling setter receives two values, one for each tab state as
        // TabView.TabTitle.Builder defines them.
        return TabView.TabTitle.Builder()
                .setContent(testCategoryList[i].name) // 标题
                .setTextColor(Color.parseColor("#333333"), Color.parseColor("#666666")) // 颜色
                .setBgColor(Color.parseColor("#FFFFFF"), Color.parseColor("#F7F7F7")) // 背景色
                .setFontFamily(Typeface.defaultFromStyle(Typeface.BOLD), Typeface.defaultFromStyle(Typeface.NORMAL)) // 字体
                .setTextSize(14) // 字号
                .build()
    }

    /**
     * The same value, 0, is returned for every tab.
     */
    override fun getTabBackground(i: Int): Int {
        return 0
    }

    /**
     * 创建Fragment，并缓存
     * @param position 位置
     * @return TestListFragment实例
     */
    fun createFragment(position: Int): TestListFragment {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(position), this, changeQuickRedirect, false, 15725, arrayOf<Class<*>>(Integer.TYPE), TestListFragment::class.java)
        if (result.isSupported) {
            return result.result as TestListFragment
        }
        // The category's tab, id and name are handed to newInstance in that order; position must
        // be a valid index.
        val fragment = TestListFragment.newInstance(
                testCategoryList[position].tab,
                testCategoryList[position].id,
                testCategoryList[position].name
        )
        // A later call for the same position replaces the earlier fragment, so the map keeps only
        // the newest one.
        fragmentCache[position] = fragment
        return fragment
    }

    /**
     * 获取缓存的Fragment
     * @param position 位置
     * @return TestListFragment实例或null
     */
    fun getCachedFragment(position: Int): TestListFragment? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(position), this, changeQuickRedirect, false, 15726, arrayOf<Class<*>>(Integer.TYPE), TestListFragment::class.java)
        // Returns null for any position that has no stored fragment, including out-of-range ones.
        return (if (result.isSupported) result.result else fragmentCache[position]) as TestListFragment?
    }

    companion object {
        /**
         * Exposed as a static Java field, shared by every instance, for PatchProxy to read.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
