/*
 * Shows sort items as text rows and passes the tapped item to the OnItemSelectedListener given at
 * construction. Binding resets each row to the default color and tints it with the theme color
 * when keyword occurs in the item's value. Binding and click handling share selectedTextView,
 * which lets a click revert the previously tinted row before tinting the new one. Row 0 is never
 * tinted.
 */
package com.welreno.tests.list.view.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.burypointlib.ClickTracker
import com.welreno.tests.R
import com.welreno.tests.list.model.bean.SortItem
import java.util.ArrayList

/**
 * pop 中分类的适配器
 */
class CategoryConditionRecyclerViewAdapter(
        private val context: Context,
        private val sortItems: ArrayList<SortItem>,
        private val onItemSelectedListener: OnItemSelectedListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Last row tinted by a bind or a click. A click resets this row to the default color before it
     * records its own row here, so only one tinted row is tracked at a time.
     */
    var selectedTextView: TextView? = null
    var keyword: String? = null
    fun createSortViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater
                .from(context).inflate(R.layout.tests_item_tab_pop_sort, parent, false)
        return ViewHolder(view)
    }

    fun bindViewHolder(holder: ViewHolder, position: Int) {
        val sortItem = sortItems[position]
        holder.sortTextView.text = sortItem.value
        holder.sortTextView.setTextColor(
                ContextCompat.getColor(context, com.welreno.tests.R.color.platform_color_242424))
        // Matching is a substring test. With keyword "心理", an item valued "心理测试" at position 2 is
        // tinted and recorded as selectedTextView. The same item at position 0 keeps the default
        // color.
        if (!TextUtils.isEmpty(keyword) && sortItem.value.orEmpty().contains(keyword!!)) {
            if (position != 0) {
                holder.sortTextView.setTextColor(
                        ContextCompat.getColor(context, com.welreno.tests.R.color.platform_main_theme))
                selectedTextView = holder.sortTextView
            }
        }
    }

    override fun getItemCount(): Int = sortItems.size
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        bindViewHolder(viewHolder as ViewHolder, i)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder =
            createSortViewHolder(viewGroup, i)

    inner class ViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val sortTextView: TextView = itemView.findViewById(R.id.tvSort)
        init {
            itemView.setOnClickListener { view ->
                ClickTracker.onClick(view)
                if (selectedTextView != null) {
                    selectedTextView!!.setTextColor(
                            ContextCompat.getColor(context, com.welreno.tests.R.color.platform_color_242424))
                }
                // A tap on the first row leaves it in the default color, as bindViewHolder does,
                // yet it is still recorded as selectedTextView below.
                if (adapterPosition != 0) {
                    sortTextView.setTextColor(ContextCompat.getColor(context, com.welreno.tests.R.color.platform_main_theme))
                }
                // adapterPosition is NO_POSITION while the holder is detached or its item is
                // removed. Indexing sortItems with it would throw, so the listener is skipped in
                // that case.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    val sortItem = sortItems[adapterPosition]
                    onItemSelectedListener.onItemSelected(sortItem)
                }
                //记录当前点击item
                selectedTextView = sortTextView
            }
        }
    }

    /**
     * 分类项被选中时的回调
     */
    interface OnItemSelectedListener {
        fun onItemSelected(sortItem: SortItem)
    }
}
