/*
 * Wraps another RecyclerView adapter and adds one load-more footer row after its items. Every
 * other position is handed to the wrapped adapter. In grid mode the count is padded with invisible
 * placeholder cells, so the footer comes after a full last row. The footer holder is created once
 * and cached, and setFooterState then changes its text, arrow and progress bar directly rather
 * than through binding, so that holder must exist first. Clicks on the footer reach the
 * FooterCallback only while the state is 3.
 */
package com.welreno.tests.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obtenia.burypointlib.ClickTracker
import com.welreno.tests.R

class AdapterWrapper(private val mAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    private var showFooter = true//是否显示Footer
    private var footerMode = modeNormal//普通模式
    /**
     * Must be above zero before grid mode counts items with the footer shown, because getItemCount
     * takes the item count modulo this value.
     */
    private var spanCount: Int = 0//列数
    /**
     * Set by onCreateViewHolder the first time the footer type is requested and reused after that;
     * setFooterState dereferences it without a null check.
     */
    private var footerHolder: WrapperHolder? = null//底部的ViewHolder
    private var footerState = 1//Footer状态：1 上拉加载更多，2 正在加载，3 查看全部
    private var footerCallback: FooterCallback? = null

    companion object {
        val modeNormal = 1
        val modeGrid = 2
        private val footerViewType = Integer.MAX_VALUE / 2 //超大int值，用作Footer类型，尽量不要与mAdapter的其他类型冲突
    }

    /**
     * 设置模式
     */
    fun setFooterMode(mode: Int) {
        // Unlike setShowFooter, this issues no notifyDataSetChanged, so the new padding shows only
        // after the list is next refreshed.
        if (footerMode != mode) {
            footerMode = mode
        }
    }

    /**
     * 设置回调接口
     */
    fun setFooterCallback(footerCallBack: FooterCallback) {
        footerCallback = footerCallBack
    }

    /**
     * 设置是否显示footer
     */
    fun setShowFooter(showFooter: Boolean) {
        if (this.showFooter != showFooter) {
            this.showFooter = showFooter
            // Toggling the footer changes both the item count and the type of the last position,
            // so the whole list is rebound.
            notifyDataSetChanged()
        }
    }

    /**
     * 设置列数
     */
    fun setSpanCount(count: Int) {
        if (count != spanCount) {
            spanCount = count
        }
    }

    /**
     * 设置当前状态
     */
    fun setFooterState(state: Int) {
        // The state is stored before the switch, so an unknown value still changes what onClick
        // checks but leaves the footer view unchanged.
        footerState = state
        val loading: Boolean
        when (state) {
            1 -> {
                footerHolder!!.setText("上拉加载更多")
                footerHolder!!.hideArrow()
                loading = false
            }
            3 -> {
                footerHolder!!.setText("查看全部测评")
                footerHolder!!.showArrow()
                loading = false
            }
            2 -> {
                footerHolder!!.setText("正在加载...")
                footerHolder!!.hideArrow()
                loading = true
            }
            else -> return
        }
        footerHolder!!.setLoading(loading)
    }

    internal inner class WrapperHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun setText(txt: CharSequence) {
            itemView.findViewById<TextView>(com.welreno.tests.R.id.item_load_tv).text = txt
        }

        /**
         * Puts the more-arrow drawable to the right of the footer text; hideArrow clears all four
         * compound drawables.
         */
        fun showArrow() {
            val drawable = itemView.context.resources.getDrawable(R.drawable.tests_testhome_more)
            val minimumWidth = drawable.minimumWidth
            val minimumHeight = drawable.minimumHeight

            drawable.setBounds(0, 0, minimumWidth, minimumHeight)
            itemView.findViewById<TextView>(com.welreno.tests.R.id.item_load_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        }

        fun hideArrow() {
            itemView.findViewById<TextView>(com.welreno.tests.R.id.item_load_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }

        fun setLoading(show: Boolean) {
            itemView.findViewById<ProgressBar>(R.id.item_load_pb).visibility = (if (show) View.VISIBLE else View.GONE)
        }
    }

    /**
     * 计算item的个数
     */
    override fun getItemCount(): Int {
        if (footerMode == modeNormal) {//普通模式
            return if (showFooter) mAdapter.itemCount + 1 else mAdapter.itemCount
        } else {//Grid模式
            if (!showFooter) {
                return mAdapter.itemCount
            }

            //如果mAdapter的个数不能被列数整除，需要填充几个位置
            val remains = mAdapter.itemCount % spanCount

            // Example with 7 items and spanCount 3: remains is 1, so the count is 7 + 1 + 2 = 10,
            // positions 7 and 8 are blank placeholders and position 9 is the footer; with 6 items
            // the count is 7.
            return if (remains == 0) {
                mAdapter.itemCount + 1//如果mAdapter的个数刚好能被列数整除，就加1个显示footer
            } else {
                mAdapter.itemCount + 1 + (spanCount - remains)//否则，在只显示一个footer的基础上，再加（spanCount-remains）个item占位
            }
        }
    }

    /**
     * 计算当前位置的type
     * 显示footer时，最后一个位置type为加载更多的type，否则使用mAdapter的type
     */
    override fun getItemViewType(position: Int): Int {
        // Only the final position is the footer, so in grid mode the padding positions still ask
        // the wrapped adapter for a type.
        return if (showFooter && position == itemCount - 1) footerViewType else mAdapter.getItemViewType(position)
    }

    /**
     * 主要是替换显示ViewHolder
     * 如果是最后一个位置，说明是加载更多视图，不做处理
     * 如果不是最后一个位置，走mAdapter的展示逻辑
     * 如果是mAdapter填充的占位位置，我们让其隐身，只充当布局占位
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer position is skipped because its content comes from setFooterState, not from
        // binding.
        if (!showFooter || position != itemCount - 1) {
            if (position < mAdapter.itemCount) {//这里的mAdapter的实际位置和position的位置是一样的（前提，加载更多视图只在position最大的地方显示），所以取值直接使用就行
                holder.itemView.visibility = View.VISIBLE
                mAdapter.onBindViewHolder(holder, position)
            } else {
                // Padding cells are INVISIBLE rather than GONE, so they still take up their grid
                // cell.
                holder.itemView.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * 根据不同type创建不同的ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == footerViewType) {
            // Only one footer view is ever inflated; later requests for the footer type return the
            // same holder.
            if (footerHolder == null) {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.tests_testhome_item_load_more, parent, false)
                view.setOnClickListener(this)
                footerHolder = WrapperHolder(view)
            }
            return footerHolder!!
        }

        return mAdapter.onCreateViewHolder(parent, viewType)
    }

    override fun onClick(v: View?) {
        ClickTracker.onClick(v) //统计点击
        // In states 1 and 2 the click is only tracked; state 3 needs a callback to have been set,
        // because it is dereferenced with !!.
        if (3 == footerState)
            footerCallback!!.onFooterClick()
    }

    interface FooterCallback {

        fun onFooterClick()
    }
}
