/*
 * Lists sort options and colours the option whose id matches the preselected one with the theme
 * colour, and all others with a second colour. A tap does not change the highlight here: it hands
 * the tapped item to the listener, and the owner acts on it. The preselected option is fixed when
 * the adapter is built.
 */
package com.obtenia.confide.home.popwindow.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.confide.R
import com.obtenia.confide.home.bean.ConfideHomeFiterItemBean
import com.obtenia.confide.home.popwindow.ConfideSortPopWindow

class ConfideHomeSortAdapter(private val context: Context, private val sortItems: ArrayList<ConfideHomeFiterItemBean>, private val selectedSort: ConfideHomeFiterItemBean, private val onItemSelectedListener: ConfideSortPopWindow.OnSortItemSelectedListener) : RecyclerView.Adapter<ConfideHomeSortAdapter.ViewHolder>() {
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val sortView: TextView = itemView.findViewById<TextView>(R.id.tvSort)!!

        init {
            itemView.setOnClickListener {
                ClickTracker.onClick(it)
                run {
                    // -1 is RecyclerView.NO_POSITION, so a tap on a holder that is not bound to a
                    // row is ignored.
                    if (adapterPosition != -1) {
                        val item = sortItems[adapterPosition]
                        onItemSelectedListener.onItemSelected(item)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.confide_sort_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return sortItems.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val sort = sortItems[position]
        holder.sortView.text = sort.name
        // The match is by id rather than by instance, so a different bean with the same id is
        // still highlighted. Both branches set a colour because recycled views keep their old
        // colour.
        if (sort.id == selectedSort.id) {
            holder.sortView.setTextColor(context.resources.getColor(R.color.platform_main_theme))
        } else {
            holder.sortView.setTextColor(ContextCompat.getColor(context, R.color._6))
        }
    }

}
