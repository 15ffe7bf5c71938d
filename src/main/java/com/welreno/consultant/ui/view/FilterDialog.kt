package com.welreno.consultant.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.PopupWindow
import com.welreno.consultant.callback.ResultListener
import com.welreno.consultant.filter.SortAdapter
import com.welreno.consultant.model.bean.ReorderFilter

/**
 * The sort drop-down of the expert search: one row per sort order, the selected one marked; a tap
 * tells [listener] (which dismisses the drop-down).
 */
class FilterDialog(
    private val context: Context,
    private val reorders: ArrayList<ReorderFilter>,
    /** The sort order marked in the list. */
    var selectedReorder: ReorderFilter,
    private val listener: ResultListener
) : PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    /** The screen told of the sort order picked. */
    interface OnOkListener : ResultListener

    private val list = RecyclerView(context)

    init {
        list.layoutManager = LinearLayoutManager(context)
        contentView = list
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        refresh()
    }

    fun getReorder(): ReorderFilter = selectedReorder

    fun setReorder(reorder: ReorderFilter) {
        selectedReorder = reorder
    }

    /** Rebuilds the rows so that they mark [selectedReorder]. */
    fun refresh() {
        list.adapter = SortAdapter(context, reorders, selectedReorder, listener)
    }

    fun updateSelection() = refresh()
}
