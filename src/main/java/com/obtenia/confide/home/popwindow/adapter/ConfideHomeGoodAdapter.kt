/*
 * Shows goods as tappable labels, where each tap adds the good to a shared selection list or
 * removes it, and each label's selected state and background follow that list. The selection list
 * comes from the caller and is changed in place, so the owner sees every change without a
 * callback. clearSelection empties it and redraws all rows.
 */
package com.obtenia.confide.home.popwindow.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.confide.R
import com.obtenia.confide.home.bean.ConfideHomeFiterItemBean

class ConfideHomeGoodAdapter(private val context: Context, private val goods: ArrayList<ConfideHomeFiterItemBean>, private val selectedGood: ArrayList<ConfideHomeFiterItemBean>) : RecyclerView.Adapter<ConfideHomeGoodAdapter.ViewHolder>() {
    /**
     * Clearing in place also empties the caller's list, and the full refresh is needed because any
     * row may have been selected.
     */
    fun clearSelection() {
        selectedGood.clear()
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val nameView: TextView = itemView.findViewById(R.id.tvGoodName)

        init {
            itemView.setOnClickListener {
                ClickTracker.onClick(it)
                run {
                    // -1 is RecyclerView.NO_POSITION, meaning the holder is not bound to a row, so
                    // indexing goods would be invalid.
                    if (adapterPosition != -1) {
                        val good = goods[adapterPosition]
                        // Membership uses the bean's equals. Removing a good redraws only its own
                        // row, while adding one redraws every row.
                        if (selectedGood.contains(good)) {
                            selectedGood.remove(good)
                            notifyItemChanged(adapterPosition)
                        } else {
                            selectedGood.add(good)
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.confide_good_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return goods.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val good = goods[position]
        holder.nameView.text = goods[position].name
        // Both branches set a background, because a recycled view keeps whatever background its
        // previous row left on it.
        holder.nameView.isSelected = selectedGood.contains(good)
        if (holder.nameView.isSelected) {
            holder.nameView.setBackgroundResource(R.drawable.confide_filter_select_sel)
        } else {
            holder.nameView.setBackgroundResource(R.drawable.confide_filter_select_nor)
        }
    }

}
