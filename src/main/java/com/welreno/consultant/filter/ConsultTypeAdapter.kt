/*
 * Shows the SubRegionItem list as selectable rows, with one extra row at position 0 built on the
 * fly with a null key. So adapter position p maps to items[p - 1]. A click on a row stores its
 * item in selected, rebinds every row and then tells the listener. bindItem draws the selected
 * look on every row whose key equals selected's key.
 */
package com.welreno.consultant.filter

import android.content.Context
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.obtenia.ydlcommon.adapter.BaseRecyclerAdapter
import com.welreno.consultant.R
import com.welreno.consultant.model.bean.SubRegionItem
import kotlinx.android.synthetic.main.consultant_item_consult_type.view.*

class ConsultTypeAdapter(val context: Context, subList: ArrayList<SubRegionItem>, selectedSub: SubRegionItem) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = subList

    var listener: BaseRecyclerAdapter.OnDataItemClickListener<SubRegionItem>? = null

    // Rows are matched to this value only by key. So a selection with a null key lights up row 0
    // and any list item whose key is also null.
    var selected: SubRegionItem = selectedSub

    // One extra row at position 0 for the "no limit" entry
    override fun getItemCount(): Int {
        return items.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as ConsultTypeAdapter.ConsultTypeViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    fun bindItem(holder: ConsultTypeViewHolder?, position: Int) {
        var subRegion = SubRegionItem("不限", null)
        // Example: position 3 binds items[2], and position 0 keeps the built-in entry.
        if (position > 0) subRegion = items[position - 1]
        holder?.let {
            it.itemView.tvConsultTypeName.text = subRegion.value
            // Each branch sets both the typeface and the color, so a recycled holder never keeps
            // the look of the row it last showed.
            if (selected.key == subRegion.key) {
                it.itemView.tvConsultTypeName.typeface = Typeface.DEFAULT_BOLD
                it.itemView.tvConsultTypeName.setTextColor(ContextCompat.getColor(context, R.color.platform_main_theme))
            } else {
                it.itemView.tvConsultTypeName.typeface = Typeface.DEFAULT
                it.itemView.tvConsultTypeName.setTextColor(ContextCompat.getColor(context, R.color.platform_default_text_color))
            }
        }
    }

    fun createHolder(parent: ViewGroup?, viewType: Int): ConsultTypeViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.consultant_item_consult_type, parent, false)
        return ConsultTypeViewHolder(itemView)
    }

    inner class ConsultTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                var position = adapterPosition
                // adapterPosition is NO_POSITION while the holder is removed or waiting for
                // layout. Such clicks are ignored.
                if (position != RecyclerView.NO_POSITION) {
                    // Row 0 gets a fresh object on each click, so later matching cannot rely on
                    // identity and uses the key instead.
                    selected = if (position == 0) SubRegionItem("不限", null) else items[position - 1]
                    // selected is updated before the listener runs, so the listener's item and
                    // adapter.selected are the same.
                    notifyDataSetChanged()
                    listener?.onItemClick(itemView, position, selected)
                }
            }
        }
    }
}
