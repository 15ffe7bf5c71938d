/*
 * Wraps another RecyclerView adapter and appends one footer row while load-more is enabled.
 * Outside STATE_IDLE, invisible blank rows are added before the footer so the rows round up to a
 * whole page. updateFooterState changes the footer's text, arrow and spinner through the single
 * cached FooterHolder, so onCreateViewHolder must already have created the footer. A footer click
 * reaches the FooterCallBack only in STATE_EMPTY.
 */
package com.welreno.tests.home.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import com.welreno.tests.R
import com.obtenia.burypointlib.ClickTracker

class LoadMoreAdapter(private val mAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {
    /**
     * Only stores the value, which getItemCount reads; nothing here notifies the RecyclerView.
     */
    fun setState(state: Int) {
        if (this.state == state) {
            return
        }
        this.state = state
    }

    /**
     * 接口回调
     */
    interface FooterCallBack {
        fun onLoadMore()
    }

    private var footerHolder: FooterHolder? = null
    private var state = STATE_IDLE
    private var pageSize: Int = 0
    private var footerState = STATE_IDLE



    private var footerCallBack: FooterCallBack? = null
    /**
     * 更新footer状态
     *
     * @param state
     */
    fun updateFooterState(state: Int) {
        // The state is kept so onClick can tell whether the footer currently offers the full list.
        footerState = state
        when (footerState) {
            STATE_IDLE -> {
                footerHolder!!.setText("上拉加载更多")
                footerHolder!!.hideMoreArrow()
                footerHolder!!.setLoadingVisible(false)
            }
            STATE_LOADING -> {
                footerHolder!!.setText("正在加载...")
                footerHolder!!.hideMoreArrow()
                footerHolder!!.setLoadingVisible(true)
            }
            STATE_EMPTY -> {
                footerHolder!!.setText("查看全部测评")
                footerHolder!!.showMoreArrow()
                footerHolder!!.setLoadingVisible(false)
            }
            else -> {
            }
        }
    }

    /**
     * 是否有更多
     */
    private var loadMoreEnabled = true
    fun setLoadMoreEnabled(loadMoreEnabled: Boolean) {
        if (this.loadMoreEnabled == loadMoreEnabled) {
            return
        }
        this.loadMoreEnabled = loadMoreEnabled
        // The footer row appears or disappears, so every position after it shifts.
        notifyDataSetChanged()
    }

    /**
     * 一页的条数
     *
     * @param pageSize
     */
    fun setPageSize(pageSize: Int) {
        if (pageSize == this.pageSize) {
            return
        }
        this.pageSize = pageSize
    }

    /**
     * Outside STATE_IDLE the count is divided by pageSize, so setPageSize needs a nonzero value
     * first. For example, with pageSize 10 and 23 inner items, the remainder is 3 and the result
     * is 23 + 1 + 7 = 31. Positions 23 to 29 are blank and position 30 is the footer.
     */
    override fun getItemCount(): Int {
        if (state == STATE_IDLE) {
            return if (loadMoreEnabled) mAdapter.itemCount + 1 else mAdapter.itemCount
        }

        if (!loadMoreEnabled) {
            return mAdapter.itemCount
        }

        val remainder = mAdapter.itemCount % pageSize

        if (remainder == 0) {
            return mAdapter.itemCount + 1
        }

        return  mAdapter.itemCount + 1 + (pageSize - remainder)
    }

    override fun getItemViewType(position: Int): Int {
        // The last position is the footer whenever load-more is on, because getItemCount adds that
        // row last.
        return if (loadMoreEnabled && position == itemCount -1) TYPE_FOOTER else mAdapter.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_FOOTER) {
            // One footer view is inflated and then reused, so updateFooterState always has one
            // holder to change and the click listener is attached only once.
            if (footerHolder == null) {
                val itemview = LayoutInflater.from(parent.context).inflate(R.layout.tests_testhome_item_load_more, parent, false)
                itemview.setOnClickListener(this)
                footerHolder = FooterHolder(itemview)
            }
            return footerHolder as RecyclerView.ViewHolder
        }
        return mAdapter.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The footer's content comes from updateFooterState, not from binding.
        if (loadMoreEnabled && position == itemCount -1) {
            return
        }
        if (position < mAdapter.itemCount) {
            holder.itemView.visibility = View.VISIBLE
            mAdapter.onBindViewHolder(holder, position)
        } else {
            // Padding rows use INVISIBLE rather than GONE, so they still take space and push the
            // footer down.
            holder.itemView.visibility = View.INVISIBLE
        }
    }

    override fun onClick(v: View?) {
        ClickTracker.onClick(v)
        // In the other states a click does nothing.
        if (STATE_EMPTY == footerState) {
            footerCallBack!!.onLoadMore()
        }
    }


    inner class FooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun setText(text: CharSequence) {
            val tv = itemView.findViewById<TextView>(R.id.item_load_tv)
            tv!!.text = text
        }

        fun hideMoreArrow() {
            val tv = itemView.findViewById<TextView>(R.id.item_load_tv)
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }

        fun showMoreArrow() {
            val arrow = itemView.context.resources.getDrawable(R.drawable.tests_testhome_more)
            arrow.setBounds(0, 0, arrow.minimumWidth, arrow.minimumHeight)
            val tv = itemView.findViewById<TextView>(R.id.item_load_tv)
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null)
        }

        fun setLoadingVisible(visible: Boolean) {
            val pb = itemView.findViewById<ProgressBar>(R.id.item_load_pb)
            pb!!.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }


    fun setFooterCallBack(footerCallBack: FooterCallBack) {
        this.footerCallBack = footerCallBack
    }

    companion object {
        /**
         * The footer type stays separate from the inner adapter's view types only while those
         * never use this value.
         */
        private val TYPE_FOOTER = Integer.MAX_VALUE / 2
        val STATE_IDLE = 1
        val STATE_LOADING = 2
        private const val STATE_EMPTY = 3
    }
}
