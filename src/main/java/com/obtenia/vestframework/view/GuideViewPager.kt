/*
 * Keeps the page views in a list it owns and wraps them in a private adapter. The adapter attaches
 * a view to the pager when the pager asks for that page and detaches it when the page is dropped.
 * The key object for each page is the view itself.
 */
package com.obtenia.vestframework.view

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * The pager of the first-launch guide: one page per given view, in order.
 */
class GuideViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    private val pages = ArrayList<View>()

    /**
     * Copies the references into its own list, so later changes to the caller's list don't reach
     * the pager. Each call sets a fresh adapter and jumps back to page 0.
     */
    fun setData(views: List<View>) {
        pages.clear()
        pages.addAll(views)
        adapter = GuidePagerAdapter(pages)
        currentItem = 0
    }

    fun getPages(): List<View> = pages

    private class GuidePagerAdapter(private val views: List<View>) : PagerAdapter() {
        override fun getCount(): Int = views.size

        /**
         * Matches by identity, since instantiateItem returns the view itself as the key.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // A view can still be inside an older container, for example under a previous adapter.
            // It is detached first, because addView fails for a child that already has a parent.
            val view = views[position]
            (view.parent as? ViewGroup)?.removeView(view)
            container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // The key is the view, so it is removed directly.
            container.removeView(obj as View)
        }
    }
}
