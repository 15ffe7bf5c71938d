/*
 * Shows a list of regions in a RecyclerView and keeps one of them marked as selected.
 * onBindViewHolder compares each row's code with selectedRegion.code. A match gets bold blue text
 * and a visible marker; any other row gets plain dark text and a hidden marker. A tap on a row,
 * handled in the ViewHolder, replaces selectedRegion, tells the optional listener and then redraws
 * every row so the old selection loses its highlight.
 */
package com.obtenia.vestframework.expert.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.vestframework.R
import com.obtenia.ydlcommon.adapter.MyBaseAdapter
import com.welreno.consultant.model.bean.RegionItem
import java.util.ArrayList

class CustomRegionRecyclerViewAdapter(
    val context: Context,
    val regionList: ArrayList<RegionItem>,
    var selectedRegion: RegionItem
) : RecyclerView.Adapter<CustomRegionRecyclerViewAdapter.ViewHolder>() {

    /**
     * Optional callback. When it is null, taps still change the selection and redraw the rows, but
     * nothing outside is told.
     */
    var listener: MyBaseAdapter.ItemActionListener<RegionItem>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder{
        val view = LayoutInflater.from(context).inflate(R.layout.custom_consultant_item_region, parent, false);
        return ViewHolder(view);
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = regionList[position]
        holder.itemView.findViewById<TextView>(R.id.tvRegionName).text = item.value;
        // Matching goes by code, so if two items share a code, both are drawn as selected.
        if (selectedRegion.code == item.code) { //当前选中项
            //选中
            holder.itemView.findViewById<TextView>(R.id.tvRegionName).typeface = Typeface.DEFAULT_BOLD
            holder.itemView.findViewById<TextView>(R.id.tvRegionName).setTextColor(context.resources.getColor(R.color.custom_color_4d86ff))
            holder.itemView.findViewById<View>(R.id.view_select).visibility = View.VISIBLE
        } else {
            //不选中
            holder.itemView.findViewById<TextView>(R.id.tvRegionName).typeface = Typeface.DEFAULT
            holder.itemView.findViewById<TextView>(R.id.tvRegionName).setTextColor(context.resources.getColor(R.color.custom_color_182238))
            // INVISIBLE rather than GONE keeps the marker's space, so rows keep the same layout
            // whether selected or not.
            holder.itemView.findViewById<View>(R.id.view_select).visibility = View.INVISIBLE
        }
    }

    override fun getItemCount(): Int {
        return regionList.size;
    }

    //给itemview添加点击事件
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                ClickTracker.onClick(it)
                var position = adapterPosition
                // adapterPosition is NO_POSITION while the row is being removed or a layout pass
                // is pending; indexing regionList with -1 would throw.
                if (position != RecyclerView.NO_POSITION) {
                    selectedRegion = regionList[position];
                    listener?.onItemClick(itemView, adapterPosition, selectedRegion)
                    // A full refresh is needed because the previously selected row, wherever it
                    // is, must be rebound to drop its highlight.
                    notifyDataSetChanged();
                }
            }
        }
    }
}
