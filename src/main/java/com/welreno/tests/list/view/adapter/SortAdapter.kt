/*
 * Shows a list of FilterItem sort options in a RecyclerView, one TextView row per item, and
 * reports the tapped item to an OnItemSelectedListener. Binding and clicks share two pieces of
 * state: checkedItem decides which rows are drawn highlighted when bound, and selectedView
 * remembers the last highlighted row so the next click can turn it back to the normal color. Each
 * overridden or helper method first calls PatchProxy.proxy with changeQuickRedirect, and if that
 * result isSupported, returns it instead of running its own body.
 */
package com.welreno.tests.list.view.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.obtenia.burypointlib.ClickTracker
import com.welreno.tests.R
import com.welreno.tests.list.model.bean.FilterItem

/**
 * Sort Adapter
 * 排序适配器
 */
class SortAdapter(private val context: Context, private val sortItems: ArrayList<FilterItem>, private val onItemSelectedListener: OnItemSelectedListener) : RecyclerView.Adapter<SortAdapter.SortViewHolder>() {

    /**
     * Set by bindItem on a matching row and by every click; the next click resets its color.
     */
    var selectedView: TextView? = null
    /**
     * Text searched for inside each item's value while binding; null or empty highlights nothing.
     */
    var checkedItem: String? = null

    override fun getItemCount(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 15719, arrayOfNulls<Class<*>>(0), Integer.TYPE)
        if (result.isSupported) {
            return result.result as Int
        }
        return sortItems.size
    }

    override fun onBindViewHolder(holder: SortViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortViewHolder {
        return inflateViewHolder(parent, viewType)
    }

    fun inflateViewHolder(group: ViewGroup?, i: Int): SortViewHolder {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(group, i), this, changeQuickRedirect, false, 15720, arrayOf<Class<*>>(ViewGroup::class.java, Integer.TYPE), SortViewHolder::class.java)
        if (result.isSupported) {
            return result.result as SortViewHolder
        }
        val view = LayoutInflater.from(context).inflate(R.layout.tests_item_tab_pop_sort, group, false)
        return SortViewHolder(view)
    }

    fun bindItem(holder: SortViewHolder?, i: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(holder, i), this, changeQuickRedirect, false, 15721, arrayOf<Class<*>>(SortViewHolder::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // No bounds check: i must be a valid index into sortItems.
        val sortItem = sortItems[i]
        if (holder != null) {
            holder.titleView.text = sortItem.value
            // The normal color is set first because reused holders may still carry the highlight
            // from an earlier row.
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.platform_color_242424))
            // The match is a case-sensitive substring test, and row 0 is never highlighted; e.g.
            // checkedItem "price" highlights a value "price high" at position 2, but not at
            // position 0.
            if (!TextUtils.isEmpty(checkedItem) && sortItem.value.orEmpty().contains(checkedItem!!, false) && i != 0) {
                holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.platform_main_theme))
                selectedView = holder.titleView
            }
        }
    }

    inner class SortViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val titleView: TextView

        init {
            // The row layout must contain tvSort, or the !! throws while the holder is created.
            titleView = (itemView.findViewById<View>(R.id.tvSort) as TextView?)!!

            itemView.setOnClickListener { v ->
                if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 15722, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                    return@setOnClickListener
                }
                ClickTracker.onClick(v)
                // Resetting before highlighting means tapping the already selected row ends up
                // highlighted again.
                if (selectedView != null) {
                    selectedView!!.setTextColor(ContextCompat.getColor(context, R.color.platform_color_242424))
                }
                // Row 0 is still reported to the listener but never shows the highlight color.
                if (adapterPosition != 0) {
                    titleView.setTextColor(ContextCompat.getColor(context, R.color.platform_main_theme))
                }
                // NO_POSITION means the holder is not bound to an item, so no item is reported,
                // though selectedView still moves to this row.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    onItemSelectedListener.onItemSelected(sortItems[adapterPosition])
                }
                selectedView = titleView
            }
        }
    }

    interface OnItemSelectedListener {
        fun onItemSelected(item: FilterItem)
    }

    companion object {
        /**
         * Exposed as a static Java field, shared by every SortAdapter, so PatchProxy can read it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
