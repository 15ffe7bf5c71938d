package com.obtenia.ydlcommon.view

import android.util.SparseArray
import android.view.View
import android.widget.TextView

/**
 * Holder of a list item's views (for ListView/GridView adapters): finds each child once.
 */
class BaseViewHolder(val itemView: View) {
    private val views = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(id: Int): T {
        var view = views.get(id)
        if (view == null) {
            view = itemView.findViewById(id)
            views.put(id, view)
        }
        return view as T
    }

    fun setText2(id: Int, text: CharSequence?): BaseViewHolder {
        getView<TextView>(id).text = text
        return this
    }
}
