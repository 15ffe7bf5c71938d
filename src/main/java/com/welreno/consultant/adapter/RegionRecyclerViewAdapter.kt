/*
 * Lists regions for a filter drop-down, with a single selection held in selectedRegion, a public
 * var the host can also replace. A click stores the tapped region and reports it to
 * itemClickListener with its position. It then redraws all rows so the old and new selection both
 * update. onBindViewHolder decides the highlight by comparing code values.
 */
package com.welreno.consultant.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydlcommon.adapter.MyBaseAdapter
import com.welreno.consultant.R
import com.welreno.consultant.model.bean.RegionItem
import java.util.ArrayList

/**
 *
 * Description : 地区筛选下拉框列表Adapter
 */

class RegionRecyclerViewAdapter(
    val context: Context,
    val regionList: ArrayList<RegionItem>,
    var selectedRegion: RegionItem
) :
    RecyclerView.Adapter<RegionRecyclerViewAdapter.ViewHolder>() {

    /**
     * When null, a click still changes the selection and redraws, but tells nobody.
     */
    var itemClickListener: MyBaseAdapter.ItemActionListener<RegionItem>? = null

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener {
                ClickTracker.onClick(it)
                val curPosition = this.adapterPosition
                if (curPosition == -1) {
                    return@setOnClickListener
                }

                // The selection is stored before the listener runs, so a listener reading
                // selectedRegion already sees the new value.
                selectedRegion = regionList[curPosition]
                itemClickListener?.onItemClick(itemView, adapterPosition, selectedRegion)

                // A full refresh is needed because the previously selected row's position is not
                // kept.
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            = ViewHolder(LayoutInflater.from(context).inflate(R.layout.consultant_item_region, parent, false))

    override fun getItemCount() = regionList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val regionItem = regionList[position]
        holder.itemView.findViewById<TextView>(R.id.tvRegionName).text = regionItem.value

        // Rows match by code rather than by object, so a selectedRegion built apart from
        // regionList still highlights the row with the same code.
        if (selectedRegion.code == regionItem.code) {
            holder.itemView.findViewById<TextView>(R.id.tvRegionName).typeface = Typeface.DEFAULT_BOLD
            holder.itemView.findViewById<TextView>(R.id.tvRegionName).setTextColor(context.resources.getColor(R.color.platform_main_theme))
            holder.itemView.findViewById<View>(R.id.view_select).visibility = View.VISIBLE
        } else {
            // Both branches set font, color and marker visibility, because a recycled view would
            // otherwise keep an earlier row's selected look.
            holder.itemView.findViewById<TextView>(R.id.tvRegionName).typeface = Typeface.DEFAULT
            holder.itemView.findViewById<TextView>(R.id.tvRegionName).setTextColor(context.resources.getColor(R.color.platform_default_text_color))
            holder.itemView.findViewById<View>(R.id.view_select).visibility = View.INVISIBLE

        }
    }

}
