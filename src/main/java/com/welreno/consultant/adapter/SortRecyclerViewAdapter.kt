/*
 * Lists sort options for a search filter drop-down and hands the tapped option to
 * onItemSelectedListener. selectedSort is fixed when the adapter is made, so a click does not move
 * the highlight here; what follows is up to the listener. Binding marks the row whose key matches
 * selectedSort.
 */
package com.welreno.consultant.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.burypointlib.ClickTracker
import com.welreno.consultant.R
import com.welreno.consultant.listener.SortSelectListener
import com.welreno.consultant.model.bean.SortItem
import java.util.ArrayList

/**
 *
 * Description : 搜索筛选排序下拉框列表Adapter
 */

class SortRecyclerViewAdapter
/**
 * internal limits construction to this module. All four arguments are required, and none can be
 * swapped later.
 */
internal constructor(
        private val context: Context,
        private val sortItems: ArrayList<SortItem>,
        private val selectedSort: SortItem,
        private val onItemSelectedListener: SortSelectListener
) : RecyclerView.Adapter<SortRecyclerViewAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val sortName: TextView = itemView.findViewById(R.id.tvSort)
        val checkIcon: ImageView = itemView.findViewById(R.id.ivCheck)
        private val defaultTypeface: Typeface? = sortName.typeface
        private val defaultTextColors = sortName.textColors

        fun resetStyle() {
            sortName.typeface = defaultTypeface
            sortName.setTextColor(defaultTextColors)
        }

        init {

            itemView.setOnClickListener {
                ClickTracker.onClick(it)
                // -1 means the holder has no current row, so nothing is reported.
                if (adapterPosition == -1) return@setOnClickListener
                onItemSelectedListener.onSelected(sortItems[adapterPosition])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(LayoutInflater.from(context).inflate(R.layout.consultant_item_sort, parent, false))

    override fun getItemCount() = sortItems.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val sortItem = sortItems[position]
        holder.sortName.text = sortItem.value

        // 高亮选中的项
        if (sortItem.key == selectedSort.key) {
            holder.sortName.typeface = Typeface.DEFAULT_BOLD
            holder.sortName.setTextColor(ContextCompat.getColor(context, R.color.platform_main_theme))
        } else {
            holder.resetStyle()
        }
    }

}
