/*
 * Shows a full-width, content-height popup that lists categories in a three-column grid. The
 * categories and selectedCategories lists go straight to SubjectAdapter. The confirm button passes
 * the selected list to callback and then closes the popup.
 */
package com.welreno.consultant.ui.view

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.obtenia.ydlcommon.view.GridSpaceItemDecoration
import com.welreno.common.tools.DensityUtils
import com.welreno.consultant.R
import com.welreno.consultant.callback.CateCallback
import com.welreno.consultant.filter.SubjectAdapter
import com.welreno.consultant.model.bean.CateItem

class CategoryPopupWindow(context: Context, categories: ArrayList<CateItem>, selectedCategories: ArrayList<CateItem>) : PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    /**
     * Optional; when it is null, confirm only dismisses the popup.
     */
    var callback: CateCallback? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.consultant_ui_subject_popup_window, null)
        contentView = view
        isFocusable = true
        // A non-null background together with isOutsideTouchable lets a touch outside the popup
        // dismiss it.
        setBackgroundDrawable(BitmapDrawable())
        isOutsideTouchable = true
        val rvSubject = view.findViewById<RecyclerView>(R.id.rvSubject)
        val adapter = SubjectAdapter(context, categories, selectedCategories)
        rvSubject.adapter = adapter
        // Span count 3 must match the span count given to GridSpaceItemDecoration on the next
        // line.
        rvSubject.layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        rvSubject.addItemDecoration(GridSpaceItemDecoration(DensityUtils.dp2px(5f), 3))
        inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        // 确认选择
        view.findViewById<TextView>(R.id.btnConfirm).setOnClickListener {
            // Returns the same selectedCategories list that was passed to the adapter, since this
            // class never edits it itself.
            callback?.onCateLoaded(selectedCategories)
            dismiss()
        }
    }
}
