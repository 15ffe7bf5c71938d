/*
 * Shows search items in a RecyclerView as one header row at position 0 followed by one row per
 * entry of hotTestList. Item clicks are tracked and then passed, with the matching item, to an
 * optional listener. getItemViewType gives position 0 type 1 (header) and every other position
 * type 0 (item). onCreateViewHolder inflates a layout by that type. onBindViewHolder fills only
 * item holders, mapping adapter position p to list index p - 1.
 */
package com.welreno.tests.search

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydlcommon.adapter.BaseRecyclerAdapter
import com.welreno.tests.R
import com.welreno.tests.list.model.bean.SearchItemBean

/**
 * The list is read directly on every count, bind and click, so its size must stay in step with
 * what the RecyclerView was last told.
 */
class HotTestAdapter(val hotTestList: List<SearchItemBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: BaseRecyclerAdapter.OnDataItemClickListener<SearchItemBean>? = null

    fun getListener(): BaseRecyclerAdapter.OnDataItemClickListener<SearchItemBean>? {
        return listener
    }

    fun setDataItemClickListener(listener: BaseRecyclerAdapter.OnDataItemClickListener<SearchItemBean>?) {
        this.listener = listener
    }

    // One extra row for the header at position 0
    override fun getItemCount(): Int {
        return hotTestList.size + 1
    }

    /**
     * Example: with three items the count is 4; position 0 is the header and position 3 is an item
     * bound to hotTestList[2].
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) headerViewType else ITEM_VIEW_TYPE
    }

    /**
     * Header holders are anonymous and have no fields, so they skip binding and show only their
     * inflated layout.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is TestItemHolder) {
            holder.nameView.text = hotTestList[position - 1].getName()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == ITEM_VIEW_TYPE) {
            val view = LayoutInflater.from(parent!!.context).inflate(R.layout.tests_item_hot_test, parent, false)
            holder = TestItemHolder(view)
        } else {
            val view = LayoutInflater.from(parent!!.context).inflate(R.layout.tests_item_hot_test_header, parent, false)
            // This holder keeps no view references; any header content comes solely from the
            // layout.
            holder = object : RecyclerView.ViewHolder(view) {}
        }

        return holder
    }

    companion object {

        private val ITEM_VIEW_TYPE = 0

        private val headerViewType = 1
    }

    inner class TestItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val nameView: TextView

        init {
            // The non-null assertion requires the item layout to contain tvTestName; inflation
            // would otherwise fail here.
            nameView = itemView.findViewById<TextView>(R.id.tvTestName)!!
            itemView.setOnClickListener { v ->
                ClickTracker.onClick(v)
                // -1 means the holder has no current adapter position, for example while it is
                // being removed, so the click is ignored.
                if (getAdapterPosition() != -1) {
                    // The listener is read at click time, so a listener set after holders were
                    // created still receives clicks.
                    val listener = getListener()
                    // Data index is shifted by one because of the header row
                    listener?.onItemClick(itemView, getAdapterPosition(), hotTestList[getAdapterPosition() - 1])
                }
            }
        }
    }
}
