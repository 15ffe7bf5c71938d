/*
 * Shows categories as toggleable rows and edits selectedCategories in place as the user taps them,
 * so the list passed in holds the current choice. Position 0 acts as an exclusive option: picking
 * it clears every other pick, picking any other row drops it, and removing the last pick restores
 * it. As a result, the selection is never empty after a click. bindHolder shows membership through
 * the TextView's selected state. A tap on position 0 refreshes every row, while other taps refresh
 * only the tapped row and row 0. Membership checks use ArrayList.contains and remove, so they
 * follow CateItem's equality.
 */
package com.welreno.consultant.filter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obtenia.burypointlib.ClickTracker
import com.welreno.consultant.R
import com.welreno.consultant.model.bean.CateItem

class SubjectAdapter(private val context: Context,
                     private val categories: ArrayList<CateItem>,
                     private val selectedCategories: ArrayList<CateItem>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun createHolder(parent: ViewGroup?, viewType: Int): SubjectViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.consultant_item_subject, parent, false)
        return SubjectViewHolder(itemView)
    }

    fun bindHolder(holder: SubjectViewHolder?, position: Int) {
        holder?.let {
            val item = categories[position]
            holder.nameView.text = categories[position].cateName
            // The selected state is set on every bind, true or false, so a recycled row does not
            // keep the state of the row it showed before.
            holder.nameView.isSelected = selectedCategories.contains(item)
        }
    }

    inner class SubjectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val nameView: TextView

        init {
            nameView = itemView.findViewById(R.id.tvSubjectName)
            // Clicks change the shared list directly and invoke no callback; the only outward
            // effect is the mutated selectedCategories.
            itemView.setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View?) {
                    ClickTracker.onClick(v)
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        val item = categories[adapterPosition]
                        // The first item excludes all others; an emptied selection falls back to it
                        if (adapterPosition == 0) {
                            // Any number of rows may lose their selection here, which is why the
                            // full refresh follows instead of a single notifyItemChanged.
                            selectedCategories.clear()
                            selectedCategories.add(item)
                            notifyDataSetChanged()
                        } else {
                            if (selectedCategories.contains(item)) {
                                selectedCategories.remove(item)
                                notifyItemChanged(adapterPosition)
                                // For example, if the selection is [item2] and item2 is tapped,
                                // the list becomes empty, so categories[0] is added back and row 0
                                // is redrawn.
                                if (selectedCategories.size == 0) {
                                    selectedCategories.add(categories[0])
                                    notifyItemChanged(0)
                                }
                            } else {
                                selectedCategories.add(item)
                                notifyItemChanged(adapterPosition)
                                // For example, if the selection is [categories[0]] and row 3 is
                                // tapped, the list becomes [categories[0], item3], then
                                // categories[0] is removed, leaving [item3].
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

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        bindHolder(holder as SubjectViewHolder?, position)
    }

    override fun getItemCount(): Int {
        return this.categories.size
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

}
