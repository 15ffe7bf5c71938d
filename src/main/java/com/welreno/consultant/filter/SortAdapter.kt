/*
 * Lists sort options in a RecyclerView and passes a tapped option to the ResultListener. The
 * option whose key matches the selection given at construction is drawn in bold with the theme
 * colour. The framework calls onCreateViewHolder and onBindViewHolder, which hand off to
 * createHolder and bindHolder. Each holder records its view's starting typeface and colours so a
 * recycled row can be reset. The adapter never reassigns selectedSort, so the highlight stays on
 * the option given at construction.
 */
package com.welreno.consultant.filter

import android.content.Context
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.obtenia.burypointlib.ClickTracker
import com.welreno.consultant.R
import com.welreno.consultant.callback.ResultListener
import com.welreno.consultant.model.bean.ReorderFilter

class SortAdapter(private val context: Context,
                  private val sortItems: ArrayList<ReorderFilter>,
                  private val selectedSort: ReorderFilter,
                  private val onItemSelectedListener: ResultListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun createHolder(parent: ViewGroup?, viewType: Int): SortViewHolder {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while parent
        // still supplies layout params.
        val itemView = LayoutInflater.from(context).inflate(R.layout.consultant_item_sort, parent, false)
        return SortViewHolder(itemView)
    }

    fun bindHolder(holder: SortViewHolder?, position: Int) {
        val item = sortItems[position]
        holder?.let {
            holder.nameView.text = item.value
            // Highlight the currently selected sort option
            if (item.key == selectedSort.key) {
                holder.nameView.typeface = Typeface.DEFAULT_BOLD
                holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.platform_main_theme))
            } else {
                // A recycled holder may still carry bold text and theme colour from an earlier
                // selected row, so this branch restores the captured defaults rather than leaving
                // the view untouched.
                holder.nameView.typeface = holder.defaultTypeface
                holder.nameView.setTextColor(holder.defaultTextColors)
            }
        }
    }

    inner class SortViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val nameView: TextView
        val checkView: ImageView

        init {
            nameView = itemView.findViewById(R.id.tvSort)
            checkView = itemView.findViewById(R.id.ivCheck)
            itemView.setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View?) {
                    ClickTracker.onClick(v)
                    // A tap that arrives while a layout is pending or after the row was removed
                    // yields NO_POSITION, which would index outside sortItems.
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        onItemSelectedListener.onResult(sortItems[adapterPosition])
                    }
                }
            })
        }

        /**
         * These are declared after the init block, so they read nameView once it has been assigned
         * and before any binding has altered it.
         */
        val defaultTypeface = nameView.typeface
        val defaultTextColors = nameView.textColors

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        bindHolder(holder as SortViewHolder?, position)
    }

    override fun getItemCount(): Int {
        return this.sortItems.size
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

}
