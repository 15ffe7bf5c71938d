/*
 * Shows the categories in a three-column grid no taller than 320dp, and edits the shared selected
 * list through the adapter. Reset leaves only the first category picked, or none when the list is
 * empty. Confirm hands the listener a copy of the picks and closes the popup.
 */
package com.obtenia.vestframework.expert.view

import android.content.Context
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.recyclerview.widget.GridLayoutManager
import com.obtenia.vestframework.expert.adapter.CustomCategoryRecyclerViewAdapter
import com.welreno.consultant.listener.CateSelectListener
import com.welreno.consultant.model.bean.CateItem

/**
 * The expert list's theme panel: a grid of the categories (the first one stands for "all"), several
 * may be picked; confirming hands the picks to the listener.
 */
class CatePopup(
    context: Context,
    categories: ArrayList<CateItem>,
    private val selected: ArrayList<CateItem>
) : PopupWindow(context) {

    private var listener: CateSelectListener? = null
    /**
     * The adapter and the reset action share selected, so notifyDataSetChanged after reset redraws
     * the picks.
     */
    private val adapter = CustomCategoryRecyclerViewAdapter(context, categories, selected)

    init {
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val list = panelList(context, 320)
        list.layoutManager = GridLayoutManager(context, 3)
        list.adapter = adapter
        root.addView(list)
        // Confirm passes a copy, so later edits of selected do not change the list the listener
        // received.
        root.addView(panelButtons(context, onReset = {
            selected.clear()
            if (categories.isNotEmpty()) selected.add(categories[0])
            adapter.notifyDataSetChanged()
        }, onConfirm = {
            listener?.onCateSelected(ArrayList(selected))
            dismiss()
        }))
        setupPanel(root)
    }

    fun setSelectListener(listener: CateSelectListener) {
        this.listener = listener
    }
}
