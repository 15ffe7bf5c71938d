/*
 * Shows sort options in a RecyclerView and highlights the one whose key equals selectedSort.key
 * with bold blue text and a visible check icon. The adapter never changes the selection itself:
 * selectedSort is a private val, and a tap only hands the tapped SortItem to
 * onItemSelectedListener. A different highlight therefore needs a new adapter built with another
 * SortItem. Every non-matching row is explicitly reset, because recycled holders may still carry
 * the selected styling from an earlier bind.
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
import com.welreno.consultant.listener.SortSelectListener
import com.welreno.consultant.model.bean.SortItem
import java.util.ArrayList

class CustomSortRecyclerViewAdapter(private val context: Context,
                                    private val sortItems: ArrayList<SortItem>,
                                    private val selectedSort: SortItem,
                                    private val onItemSelectedListener: SortSelectListener)
    : RecyclerView.Adapter<CustomSortRecyclerViewAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val sortItem = sortItems[position]
        holder.nameView.text = sortItem.value;

        if (sortItem.key == selectedSort.key) { //当前选中项
            //选中
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.custom_color_4d86ff))
            //设置textview字体变化（斜体，加粗等）
            holder.nameView.typeface = Typeface.DEFAULT_BOLD
            holder.checkView.visibility = View.VISIBLE
        } else {
            //不选中
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.custom_color_182238))
            holder.nameView.typeface = Typeface.DEFAULT
            // Hiding with INVISIBLE keeps the icon's space, so the text sits in the same place on
            // every row.
            holder.checkView.visibility = View.INVISIBLE
        }
    }

    override fun getItemCount() = sortItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context)
            .inflate(R.layout.custom_expert_item_sort, parent, false)
        return ViewHolder(v)
    }

    //给itemview添加点击事件
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both views are looked up once per holder and reused on every bind. The !! makes holder
         * creation throw a NullPointerException if the inflated layout lacks either id.
         */
        val nameView: TextView = itemView.findViewById<TextView>(R.id.tvSort)!!
        val checkView: ImageView = itemView.findViewById<ImageView>(R.id.ivCheck)!!

        init {
            itemView.setOnClickListener {
                ClickTracker.onClick(it)
                val position = adapterPosition;
                // Skips taps that arrive while the row has no adapter position, such as during
                // removal. Otherwise sortItems would be indexed with -1.
                if (position != RecyclerView.NO_POSITION) {
                    onItemSelectedListener.onSortSelected(sortItems[position])
                }
            }
        }
    }
}
