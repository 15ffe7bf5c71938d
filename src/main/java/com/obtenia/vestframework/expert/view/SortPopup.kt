package com.obtenia.vestframework.expert.view

import android.content.Context
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.vestframework.expert.adapter.CustomSortRecyclerViewAdapter
import com.welreno.consultant.listener.SortSelectListener
import com.welreno.consultant.model.bean.SortItem

/**
 * The expert list's sort panel: one row per sort order, the current one marked; picking a row
 * tells the listener.
 */
class SortPopup(
    private val context: Context,
    private val sortItems: ArrayList<SortItem>,
    sort: SortItem,
    private val listener: SortSelectListener
) : PopupWindow(context) {

    /** The sort order marked in the list. */
    var currentSort: SortItem = sort
        private set

    private val list: RecyclerView = panelList(context, 360)

    init {
        refreshList()
        setupPanel(list)
    }

    fun setSort(sort: SortItem) {
        currentSort = sort
    }

    /** Rebuilds the rows so that they mark [currentSort]. */
    fun refreshList() {
        list.adapter = CustomSortRecyclerViewAdapter(context, sortItems, currentSort, listener)
    }
}
