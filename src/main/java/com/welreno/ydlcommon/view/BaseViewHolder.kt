package com.welreno.ydlcommon.view

import android.util.SparseArray
import android.view.View
import android.widget.TextView

/**
 * Row holder of list adapters: finds each child view once and keeps it by id.
 */
class BaseViewHolder(val convertView: View) {

    private val views = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    fun <V : View> getView(id: Int): V {
        var view = views.get(id)
        if (view == null) {
            view = convertView.findViewById(id)
            views.put(id, view)
        }
        return view as V
    }

    fun setText(id: Int, text: CharSequence?): BaseViewHolder {
        getView<TextView>(id).text = text
        return this
    }
}
