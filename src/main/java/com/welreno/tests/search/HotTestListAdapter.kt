/*
 * Shows hot tests in a RecyclerView with one fixed header row on top, so adapter position 0 is the
 * header and position n maps to hotTestList[n - 1]. getItemViewType picks the header type only for
 * position 0, and onCreateViewHolder inflates the matching layout. Only normal rows are bound and
 * clickable; a click is tracked and then passed to clickListener with its position and item.
 */
package com.welreno.tests.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydlcommon.adapter.MyBaseAdapter
import com.welreno.tests.R
import com.welreno.tests.list.model.bean.HotTestItem

class HotTestListAdapter(val hotTestList: MutableList<HotTestItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var clickListener: MyBaseAdapter.ItemActionListener<HotTestItem>? = null

    companion object {
        private const val normalViewType = 0
        private var headerViewType = normalViewType + 1
    }


    override fun getItemCount(): Int {
        // 第一项为头部
        return hotTestList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return headerViewType
        } else {
            return normalViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NormalViewHolder -> {
                // Shift by one for the header: position 3 shows hotTestList[2].
                holder.titleView.text = hotTestList[position - 1].name
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == normalViewType) {
            NormalViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tests_item_hot_test, parent, false))
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.tests_item_hot_test_header, parent, false)
            // The header has nothing to bind, so a bare anonymous holder is enough;
            // onBindViewHolder skips it because it is not a NormalViewHolder.
            object : RecyclerView.ViewHolder(view) {}
        }
    }

    inner class NormalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById<TextView>(R.id.tvTestName)!!

        init {
            itemView.setOnClickListener {
                ClickTracker.onClick(it)
                // -1 means the holder has no current position; without this check the lookup below
                // would read hotTestList[-2] and throw.
                if (adapterPosition != -1) {
                    clickListener?.onItemClick(itemView, adapterPosition, hotTestList[adapterPosition - 1])
                }
            }
        }
    }
}
