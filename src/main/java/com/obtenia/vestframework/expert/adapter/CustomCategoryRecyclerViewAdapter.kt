/*
 * Shows a list of categories as selectable labels, where the first entry is an exclusive choice
 * and the others can be combined. The ViewHolder's click listener edits the selectedCategories
 * list in place and refreshes the affected rows, and binding reads that list to set each label's
 * selected state. The selection always ends with at least one entry, falling back to the first
 * category when it would become empty.
 */
package com.obtenia.vestframework.expert.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.vestframework.R
import com.welreno.consultant.model.bean.CateItem

/**
 * Both lists come from the caller and are not copied, so the caller reads the current choice
 * straight from selectedCategories.
 */
class CustomCategoryRecyclerViewAdapter(private val context: Context, private val categories: ArrayList<CateItem>, private val selectedCategories: ArrayList<CateItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun createCategoryHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.custom_category_recycler_item_filter, parent, false)
        return ViewHolder(itemView)
    }

    fun bindCategoryHolder(holder: ViewHolder, position: Int) {
        val item = categories[position]
        holder.filterNameView.text = categories[position].cateName
        // The selected state comes from list membership, so it depends on how CateItem defines
        // equality.
        holder.filterNameView.isSelected = selectedCategories.contains(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val filterNameView: TextView = itemView.findViewById(R.id.tvFilterName)

        init {

            itemView.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    ClickTracker.onClick(v)
                    // A NO_POSITION tap, such as one on a holder being removed, is ignored.
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        val item = categories[adapterPosition]
                        // The first category is exclusive: tapping it leaves it as the only
                        // selection, and every row is refreshed because any of them may have been
                        // selected.
                        if (adapterPosition == 0) {
                            selectedCategories.clear()
                            selectedCategories.add(item)
                            notifyDataSetChanged()
                        } else {
                            if (selectedCategories.contains(item)) {
                                selectedCategories.remove(item)
                                notifyItemChanged(adapterPosition)
                                // Keeps the selection from becoming empty: with only item 2
                                // selected, tapping item 2 removes it, and item 0 becomes selected
                                // again.
                                if (selectedCategories.size == 0) {
                                    selectedCategories.add(categories[0])
                                    notifyItemChanged(0)
                                }
                            } else {
                                selectedCategories.add(item)
                                notifyItemChanged(adapterPosition)
                                // Picking a specific item drops the first category, so [item0]
                                // becomes [item3] after tapping item 3.
                                if (selectedCategories.contains(categories[0])) {
                                    selectedCategories.remove(categories[0])
                                    notifyItemChanged(0)
                                }
                            }
                        }
                    }
                }

            })

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createCategoryHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindCategoryHolder(holder as ViewHolder, position)
    }

    override fun getItemCount(): Int {
        return categories.size
    }
}
