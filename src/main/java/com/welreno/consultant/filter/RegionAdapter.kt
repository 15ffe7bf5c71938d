/*
 * Shows the RegionItem list as selectable rows, with one extra row at position 0 built with an
 * empty list and a null key. Adapter position p maps to items[p - 1]. A click stores the row's
 * item in selected, rebinds all rows and calls the listener with the position and item. bindItem
 * marks every row whose key equals selected's key with bold theme-colored text and a visible
 * view_select indicator.
 */
package com.welreno.consultant.filter

import android.content.Context
import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.obtenia.ydlcommon.adapter.BaseRecyclerAdapter
import com.welreno.consultant.R
import com.welreno.consultant.model.bean.RegionItem
import kotlinx.android.synthetic.main.consultant_item_region.view.*

class RegionAdapter(val context: Context, regionList: ArrayList<RegionItem>, selectedRegion: RegionItem) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = regionList

    var listener: BaseRecyclerAdapter.OnDataItemClickListener<RegionItem>? = null

    // Compared only by key in bindItem. A null-key selection matches row 0 and any item whose key
    // is null.
    var selected: RegionItem = selectedRegion


    // One extra row at position 0 for the nationwide entry
    override fun getItemCount(): Int {
        return items.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as RegionViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    fun bindItem(holder: RegionViewHolder?, position: Int) {
        var region = RegionItem(ArrayList(), "全国", null)
        // Example: position 1 binds items[0], the first real region.
        if (position > 0) region = items[position - 1]
        // A null holder turns every safe call below into a no-op, so nothing is drawn and nothing
        // fails.
        holder?.itemView?.tvRegionName?.text = region.value
        if (selected.key == region.key) {
            holder?.itemView?.tvRegionName?.typeface = Typeface.DEFAULT_BOLD
            holder?.itemView?.tvRegionName?.setTextColor(context.resources.getColor(R.color.platform_main_theme))
            // The indicator is switched in both branches so that recycled holders do not keep a
            // stale mark.
            holder?.itemView?.view_select?.visibility = View.VISIBLE
        } else {
            holder?.itemView?.tvRegionName?.typeface = Typeface.DEFAULT
            holder?.itemView?.tvRegionName?.setTextColor(context.resources.getColor(R.color.platform_default_text_color))
            // INVISIBLE keeps the indicator's layout space, so the row's text does not shift when
            // the selection changes.
            holder?.itemView?.view_select?.visibility = View.INVISIBLE
        }
    }

    fun createHolder(parent: ViewGroup?, viewType: Int): RegionViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.consultant_item_region, parent, false)
        return RegionViewHolder(itemView)
    }

    inner class RegionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    var position = adapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        // Row 0 is rebuilt on each click rather than shared, so selection relies
                        // on key equality and not on identity.
                        selected = if (position == 0) RegionItem(ArrayList(), "全国", null) else items[position - 1]
                        // A full rebind is used because the old selected row's position is not
                        // stored, so that row could not be refreshed alone.
                        notifyDataSetChanged()
                        listener?.onItemClick(itemView, position, selected)
                    }
                }
            })
        }
    }


}
