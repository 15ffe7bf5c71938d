/*
 * Shows consult types in a RecyclerView with one marked as selected, working the same way as the
 * region list. onBindViewHolder decides each row's look by comparing selectedSub.key with the row
 * item's code. A tap replaces selectedSub, reports it to the optional listener and rebinds all
 * rows. Views are looked up with findViewById on every bind, so the holder keeps no view
 * references of its own.
 */
package com.obtenia.vestframework.expert.adapter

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
import com.obtenia.vestframework.R
import com.obtenia.ydlcommon.adapter.MyBaseAdapter
import com.welreno.consultant.model.bean.SubItem
import java.util.ArrayList

class CustomSubRecyclerViewAdapter(val context: Context,
                                   val subList: ArrayList<SubItem>,
                                   var selectedSub: SubItem)
    : RecyclerView.Adapter<CustomSubRecyclerViewAdapter.ViewHolder>() {

    /**
     * May stay null. Selection and redraw still happen on a tap; only the outside notification is
     * skipped.
     */
    var listener: MyBaseAdapter.ItemActionListener<SubItem>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.custom_expert_item_consult_type, parent, false);
        return ViewHolder(view);
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = subList[position]
        holder.itemView.findViewById<TextView>(R.id.tvConsultTypeName).text = item.value;
        if (selectedSub.key == item.code) { //当前选中项
            //选中
            holder.itemView.findViewById<TextView>(R.id.tvConsultTypeName).typeface = Typeface.DEFAULT_BOLD
            holder.itemView.findViewById<TextView>(R.id.tvConsultTypeName).setTextColor(ContextCompat.getColor(context, R.color.custom_color_4d86ff))
            holder.itemView.findViewById<ImageView>(R.id.ivCheckCircle).visibility = View.VISIBLE
        } else {
            //不选中
            holder.itemView.findViewById<TextView>(R.id.tvConsultTypeName).typeface = Typeface.DEFAULT
            holder.itemView.findViewById<TextView>(R.id.tvConsultTypeName).setTextColor(ContextCompat.getColor(context, R.color.custom_color_182238))
            // INVISIBLE keeps the check circle's space, so names line up on selected and
            // unselected rows alike.
            holder.itemView.findViewById<ImageView>(R.id.ivCheckCircle).visibility = View.INVISIBLE
        }
    }

    override fun getItemCount(): Int {
        return subList.size;
    }

    //给itemview添加点击事件
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                ClickTracker.onClick(it)
                var position = adapterPosition
                // adapterPosition is NO_POSITION while the row is being removed or the data
                // changed without a layout yet. Skipping then avoids indexing subList with -1.
                if (position != RecyclerView.NO_POSITION) {
                    selectedSub = subList[position];
                    // The listener runs before the redraw, so it sees the new selectedSub while
                    // the rows still show the old highlight.
                    listener?.onItemClick(itemView, adapterPosition, selectedSub)
                    // Rebinds every row because the adapter does not remember which position held
                    // the previous selection.
                    notifyDataSetChanged();
                }
            }
        }
    }
}
