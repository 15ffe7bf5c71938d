/*
 * Wraps another RecyclerView adapter and appends one footer row that shows load-more status and
 * can fire a callback when clicked. Counts, view types, holder creation and binding go to the
 * wrapped adapter, except the last position while load-more is enabled, which becomes the footer.
 * In footer mode, invisible rows pad the list so the footer follows a full page. The footer holder
 * is created once and cached, and setLoadState changes its text and progress bar directly on that
 * cached holder.
 */
package com.obtenia.ydlcommon.view.loadmore

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydlcommon.R

class LoadMoreAdapter(private val mAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),View.OnClickListener {
    companion object ScrollState {
        private var normalMode = 1
        private var footerMode = 2
        /**
         * View type reported for the footer position; onCreateViewHolder checks it to build the
         * footer instead of delegating.
         */
        private var loadMoreViewType = 1073741823

        /**
         * defaultState returns the normal-mode value and STATE_IDLE the footer-mode value; callers
         * pass these to setMode.
         */
        fun defaultState(): Int {
            return normalMode
        }

        fun STATE_IDLE(): Int {
            return footerMode
        }
    }

    /**
     * Divisor for padding in footer mode; it must be nonzero before getItemCount runs in that
     * mode, or the modulo throws.
     */
    private var pageSize: Int = 0
    private var footerCallback : LoadMoreTrigger? = null
    private var loadMoreHolder: LoadMoreViewHolder? = null
    private var loadMoreEnabled = true
    private var mode: Int = normalMode
    /**
     * Values 1, 2 and 3 match the branches of setLoadState; onClick forwards only in state 3.
     */
    private var loadState = 1
    private var footerText = ""
    private var iconResId : Int? = 0

    override fun getItemCount(): Int {
        return if (mode == normalMode) {
            if (loadMoreEnabled)
                mAdapter.itemCount + 1
            else
                mAdapter.itemCount
        } else {
            if (!loadMoreEnabled)
                mAdapter.itemCount
            else
                // pad the last page up to a full page before the footer
                if (mAdapter.itemCount % pageSize == 0) {
                    mAdapter.itemCount + 1
                } else {
                    mAdapter.itemCount + 1 + (pageSize - mAdapter.itemCount % pageSize)
                }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The footer is always the last position of the padded count, so padding rows come before
        // it.
        return if(loadMoreEnabled && position == itemCount - 1){
            loadMoreViewType
        }else{
            mAdapter.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer is skipped here; its content comes only from setLoadState.
        if (!loadMoreEnabled || position != itemCount - 1) {
            // Positions past the wrapped count are padding rows, hidden with INVISIBLE so they
            // still take up space.
            if (position < mAdapter.itemCount) {
                if(holder.itemView != null) {
                    // Visibility is reset because a recycled holder may have been hidden as
                    // padding before.
                    holder.itemView.visibility = View.VISIBLE
                }
                mAdapter.onBindViewHolder(holder, position)
            }else{
                if(holder.itemView != null) {
                    holder.itemView.visibility = View.INVISIBLE
                }

            }
        }
    }

    override fun onClick(v: View?) {
        ClickTracker.onClick(v)
        if(3 == loadState) {
            footerCallback?.loadMore()
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == loadMoreViewType) {
            // The cached holder is returned for every footer request, so the footer is never
            // inflated twice.
            if(loadMoreHolder == null) {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.platform_swipelayout_item_load_more, parent, false)
                itemView.setOnClickListener(this)
                loadMoreHolder = LoadMoreViewHolder(itemView)
            }
            return loadMoreHolder as LoadMoreViewHolder
        } else {
            return mAdapter.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Both adapters are notified so the wrapped adapter and this wrapper redraw together.
     */
    fun refresh() {
        mAdapter.notifyDataSetChanged()
        notifyDataSetChanged()
    }

    /**
     * No notify is sent here or in setPageSize; the new row count appears after refresh or another
     * change.
     */
    fun setMode(mode: Int) {
        if (this.mode != mode) {
            this.mode = mode
        }
    }

    fun setFooterCallback(footerCallBack : LoadMoreTrigger){
        this.footerCallback = footerCallBack
    }

    fun setFooterText(uiText : String){
        this.footerText = uiText
    }

    fun setLoadMoreEnabled(enabled: Boolean) {
        if (loadMoreEnabled != enabled) {
            this.loadMoreEnabled = enabled
            // Notifying is needed because enabling or disabling adds or removes the footer row.
            notifyDataSetChanged()
        }
    }

    fun setPageSize(pageSize: Int) {
        if (pageSize != this.pageSize) {
            this.pageSize = pageSize
        }
    }

    /**
     * The state is stored first for onClick; the safe calls mean that before the footer exists,
     * only the stored state changes. Other values change nothing on screen.
     */
    fun setLoadState(i: Int) {
        loadState = i
        when(i) {
            1 -> {
                loadMoreHolder?.setText("上拉加载更多")
                loadMoreHolder?.hideIcon()
                loadMoreHolder?.setLoading(false)
            }

            2 -> {
                loadMoreHolder?.setText("正在加载...")
                loadMoreHolder?.hideIcon()
                loadMoreHolder?.setLoading(true)
            }

            3 -> {
                loadMoreHolder?.setText("没有更多数据...")
                loadMoreHolder?.hideIcon()
                loadMoreHolder?.setLoading(false)
            }
        }
    }

    fun setIconResId(iconResId: Int){
        this.iconResId = iconResId
    }

    inner class LoadMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun showIcon() {
            // iconResId must be non-null here or the forced unwrap throws; the icon is drawn right
            // of the text.
            val drawable = itemView.context.resources
                    .getDrawable(iconResId!!)
            drawable.setBounds(0, 0, drawable.minimumWidth,
                    drawable.minimumHeight)
            itemView.findViewById<TextView>(R.id.item_load_tv).setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null)
        }
        fun setText(text : CharSequence) {
            val textView = itemView.findViewById<TextView>(R.id.item_load_tv)
            if (textView != null) {
                textView.text =  text
            }
        }

        fun setLoading(loading : Boolean) {
            val progressBar = itemView.findViewById<ProgressBar>(R.id.item_load_pb)
            if(progressBar != null) {
                // GONE removes the bar from layout, not just from view.
                progressBar.visibility = if (loading) View.VISIBLE else View.GONE
            }
        }

        fun hideIcon() {
            val drawable = null
            itemView.findViewById<TextView>(R.id.item_load_tv).setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null)
        }
    }

    /**
     * Implemented by the caller and run from onClick when the footer is in state 3.
     */
    interface LoadMoreTrigger {
        fun loadMore()
    }

}
