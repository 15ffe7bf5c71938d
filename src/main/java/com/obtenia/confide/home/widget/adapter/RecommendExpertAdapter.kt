/*
 * Serves a fixed list of ready-made views as the pages of a classic ViewPager. Each page object is
 * the view itself: it is added to the container when instantiated and removed when destroyed.
 * replaceItems swaps the whole list and then tells the pager to refresh.
 */
package com.obtenia.confide.home.widget.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

class RecommendExpertAdapter(var mContext: Context, var dataList: List<View>) :
        PagerAdapter() {
    private var items : MutableList<View>? = null

    init {
        resetItems()
        items!!.addAll(dataList)
    }

    /**
     * Clears the existing list, or creates it on the first call, so items is non-null once this
     * returns.
     */
    private fun resetItems() {
        items?.run {
            clear()
        } ?: run {
            items = mutableListOf()
        }
    }

    fun replaceItems(dataList: List<View>) {
        resetItems()
        items!!.addAll(dataList)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return items!!.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val v = items!!.get(position)
        container.addView(v)
        return v
    }
}
