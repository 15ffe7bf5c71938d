/*
 * Shows a full-width popup, sized to its content, that lists filter items in a vertical
 * RecyclerView through a SortAdapter, which reports picks to the given listener. The adapter is
 * built once over the caller's list, so callers change that list in place and then call refresh.
 */
package com.welreno.tests.list.view.sort

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import com.welreno.tests.R
import com.welreno.tests.list.model.bean.FilterItem
import com.welreno.tests.list.view.adapter.SortAdapter

/**
 * 心理测试筛选条件PopupWindow
 */
class CategorySortPopup(val context: Context, private val items: ArrayList<FilterItem>, private val onItemSelectedListener: SortAdapter.OnItemSelectedListener) : PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    var adapter: SortAdapter

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.tests_ui_category_sort_popup_window, null)
        contentView = view
        isFocusable = true
        // A background drawable lets the popup be dismissed by outside touches together with
        // isOutsideTouchable.
        setBackgroundDrawable(BitmapDrawable())
        isOutsideTouchable = true

        val recyclerView = view.findViewById<RecyclerView>(R.id.rvSortItem)

        adapter = SortAdapter(context, items, onItemSelectedListener)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * Only notifies the adapter, which re-reads the same items list passed to the constructor.
     */
    fun refresh() {
        adapter.notifyDataSetChanged()
    }
}
