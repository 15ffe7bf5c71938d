/*
 * Shows category tags and keeps a multi-select set in selectedCategories, the caller's own list
 * changed in place. The first category acts as an exclusive "no limit" tag. It is either the only
 * selected item or unselected. Each click refreshes only the rows whose state changed, and
 * onBindViewHolder repaints them from the set.
 */
package com.welreno.consultant.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.burypointlib.ClickTracker
import com.welreno.consultant.R
import com.welreno.consultant.model.bean.CateItem
import java.util.ArrayList

/**
 * categories must not be empty, because clicks read categories[0]. Items in selectedCategories are
 * found by contains and remove, so they are compared by their own equality.
 */
class CategoryRecyclerViewAdapter(
        private val context: Context,
        private val categories: ArrayList<CateItem>,
        private val selectedCategories: ArrayList<CateItem>
) : RecyclerView.Adapter<CategoryRecyclerViewAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val subjectName: TextView
                = itemView.findViewById(R.id.tvSubjectName)
        init {
            // 点击事件
            itemView.setOnClickListener {
                ClickTracker.onClick(it)
                // -1 means the holder is no longer bound to a row, so the click is ignored.
                if (adapterPosition == -1) return@setOnClickListener
                val selectedSubjectItem = categories[adapterPosition]
                // Tapping the first tag always leaves exactly that tag selected, even if it
                // already was. Every row is redrawn because any of them may have been deselected.
                if (adapterPosition == 0) {
                    // 点击了"不限"标签，清空所有已选的标签，并将"不限"标签选中
                    selectedCategories.clear()
                    selectedCategories.add(selectedSubjectItem)
                    notifyDataSetChanged()
                    return@setOnClickListener

                } else if(selectedCategories.contains(selectedSubjectItem)) {
                    // 再次点击了已选中的标签，删除当前已选择的标签
                    selectedCategories.remove(selectedSubjectItem)

                    notifyItemChanged(adapterPosition)
                    // Example: with only tag 2 selected, tapping tag 2 empties the set, so the
                    // first tag is added back and row 0 is refreshed below.
                    if (selectedCategories.size == 0) {
                        // 如果没有选择任何标签，则自动选中"不限"
                        selectedCategories.add(categories[0])
                    } else {
                        return@setOnClickListener
                    }
                } else {
                    // 点击了未选中的标签
                    selectedCategories.add(selectedSubjectItem)
                    notifyItemChanged(adapterPosition)
                    // Example: with only the first tag selected, tapping tag 3 leaves [tag 3], so
                    // row 0 must be redrawn too.
                    if (selectedCategories.contains(categories[0])) {
                        // 如果之前选择了"不限"标签，则"不限"标签取消选中
                        selectedCategories.remove(categories[0])
                    } else {
                        return@setOnClickListener
                    }
                }
                // Reached only when the first tag's state changed in a branch above.
                notifyItemChanged(0)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            = ViewHolder(LayoutInflater.from(context).inflate(R.layout.consultant_item_subject, parent, false))

    override fun getItemCount() = categories.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val categoryItem = categories[position]
        holder.subjectName.text = categories[position].cateName
        // Set in both directions on every bind, so a recycled view never keeps another row's
        // state.
        holder.subjectName.isSelected = selectedCategories.contains(categoryItem)
    }

}
