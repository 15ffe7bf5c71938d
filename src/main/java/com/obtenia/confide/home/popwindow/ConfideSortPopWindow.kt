/*
 * A PopupWindow whose content is a full-width RecyclerView that lists sortItems, with selectedSort
 * passed to the adapter. When the user taps an item, the adapter reports it through an inner
 * listener, which closes the window and then forwards the item to the caller's listener.
 */
package com.obtenia.confide.home.popwindow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.confide.home.bean.ConfideHomeFiterItemBean
import com.obtenia.confide.home.popwindow.adapter.ConfideHomeSortAdapter

/**
 * Drop-down list of the sort orders under the filter bar; choosing one tells the listener and
 * closes the list.
 */
class ConfideSortPopWindow(
    context: Context,
    sortItems: ArrayList<ConfideHomeFiterItemBean>,
    selectedSort: ConfideHomeFiterItemBean,
    private val listener: OnSortItemSelectedListener
) : PopupWindow(context) {

    interface OnSortItemSelectedListener {
        fun onItemSelected(item: ConfideHomeFiterItemBean)
    }

    init {
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.setBackgroundColor(Color.WHITE)
        list.adapter = ConfideHomeSortAdapter(context, sortItems, selectedSort, object : OnSortItemSelectedListener {
            override fun onItemSelected(item: ConfideHomeFiterItemBean) {
                // The window is dismissed before the caller is told, so the list is already closed
                // when the caller reacts to the new sort.
                dismiss()
                listener.onItemSelected(item)
            }
        })
        contentView = list
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable and outside-touchable with a background drawable set, the popup closes on Back
        // or on a tap outside it. The background is transparent, so only the list's white shows.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
