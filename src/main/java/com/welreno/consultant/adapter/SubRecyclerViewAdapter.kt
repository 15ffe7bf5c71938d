/*
 * Lists the sub-options of a filter drop-down, with one selected item in selectedSub, a public var
 * the host can read or replace. A click records the tapped item and passes it with its position to
 * itemClickListener. It then redraws every row. onBindViewHolder highlights the row whose code
 * equals the selection and resets the rest.
 */
package com.welreno.consultant.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydlcommon.adapter.MyBaseAdapter
import com.welreno.consultant.R
import com.welreno.consultant.model.bean.SubItem
import java.util.ArrayList

/**
 *
 * Description : 筛选下拉框子列表Adapter
 */

class SubRecyclerViewAdapter(
    val context: Context,
    val subList: ArrayList<SubItem>,
    var selectedSub: SubItem
) :
    RecyclerView.Adapter<SubRecyclerViewAdapter.ViewHolder>() {

    /**
     * May be null, in which case clicks only change the selection and redraw the list.
     */
    var itemClickListener: MyBaseAdapter.ItemActionListener<SubItem>? = null

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener {
                ClickTracker.onClick(it)
                val curPosition = this.adapterPosition
                // A click on a holder already detached from its row reports -1 and is dropped, so
                // subList is never indexed with it.
                if (curPosition == -1) {
                    return@setOnClickListener
                }

                selectedSub = subList[curPosition]
                itemClickListener?.onItemClick(itemView, adapterPosition, selectedSub)

                // A full refresh is needed because both the newly chosen and the previously chosen
                // rows must repaint, and the old position is not kept.
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.consultant_item_consult_type, parent, false))

    override fun getItemCount() = subList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val subItem = subList[position]
        holder.itemView.findViewById<TextView>(R.id.tvConsultTypeName).text = subItem.value

        // Compared by code, so selectedSub need not be the same object as the list entry. If two
        // entries share a code, both are highlighted.
        if (selectedSub.code == subItem.code) {
            holder.itemView.findViewById<TextView>(R.id.tvConsultTypeName).typeface = Typeface.DEFAULT_BOLD
            holder.itemView.findViewById<TextView>(R.id.tvConsultTypeName)
                .setTextColor(ContextCompat.getColor(context, R.color.platform_main_theme))
        } else {
            // The else branch restores the default font and color, since views are reused across
            // rows.
            holder.itemView.findViewById<TextView>(R.id.tvConsultTypeName).typeface = Typeface.DEFAULT
            holder.itemView.findViewById<TextView>(R.id.tvConsultTypeName)
                .setTextColor(ContextCompat.getColor(context, R.color.platform_default_text_color))
        }

    }

}
