/*
 * Wraps another RecyclerView adapter and appends one footer row that shows load-more text, a
 * progress bar and an optional icon. Item count, view type and binding pass through to the wrapped
 * adapter except at the last position, which is the footer; in grid mode, empty padding slots fill
 * the last row first. The footer holder is created once and kept, so setLoadState updates it
 * directly without rebinding. Clicks on the footer reach FooterCallback only in the error state.
 */
package com.obtenia.ydlcommon.view.swapelayout

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydlcommon.R

/**
 *
 * 描述：Adapter列表加载更多包装类
 *
 */
class YDLAdapterWrapper(private val mAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    /**
     * 是否显示footer
     */
    private var showFooter = true
    /**
     * 当前显示的列表类型
     */
    private var mode = ModeConstants.linearMode
    /**
     * 当前的加载状态
     */
    private var loadState = 1
    /**
     * 加载状态的回调接口
     */
    private var footerCallback: FooterCallback? = null

    private var loadingText = ""
    private var footerDrawableRes: Int? = 0
    /**
     * 网格的列数
     */
    private var spanCount = 0
    /**
     * Single cached footer holder; it is null until the footer view type is first created, and
     * setLoadState calls before that only store the state.
     */
    private var footerHolder: WrapperHolder? = null

    /**
     * 设置显示列表模式
     */
    fun setMode(newMode: Int) {
        // Changing mode or spanCount alters getItemCount but does not notify observers, so both
        // should be set before the list is laid out.
        if (mode != newMode) {
            mode = newMode
        }
    }

    /**
     * 设置回调
     */
    fun setFooterCallback(footerCallBack: FooterCallback) {
        this.footerCallback = footerCallBack
    }

    fun setLoadingText(uiText: String) {
        loadingText = uiText
    }

    fun setShowFooter(show: Boolean) {
        if (showFooter != show) {
            showFooter = show
            // Adding or removing the footer changes the item count, hence the full refresh.
            notifyDataSetChanged()
        }
    }


    fun setSpanCount(count: Int) {
        if (count != spanCount) {
            spanCount = count
        }
    }

    fun setFooterDrawableRes(@DrawableRes res: Int) {
        footerDrawableRes = res
    }

    /**
     * 加载状态回调
     */
    interface FooterCallback {

        fun onFooterClick()
    }

    /**
     * footer状态处理
     */
    fun setLoadState(loadState: Int) {
        // States 1, 2 and 3 update the footer text; any other value is stored but returns before
        // the icon and progress bar are touched. Only state 2 shows the progress bar, and the icon
        // is cleared for every recognised state.
        this.loadState = loadState

        when (loadState) {
            //上拉加载更多
            1 -> footerHolder?.setFooterText("上拉加载更多")
            //正在加载中
            2 -> {
                footerHolder?.setFooterText(if (loadingText.isNotEmpty()) loadingText else "正在加载...")
            }
            //没有更多数据了
            3 -> footerHolder?.setFooterText("没有更多数据...")
            else -> return
        }
        footerHolder?.clearFooterIcon()
        footerHolder?.setLoadingVisible(loadState == 2)
    }

    /**
     * 刷新数据
     */
    fun notifyDataChanged() {
        mAdapter.notifyDataSetChanged()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {

        if (mode == ModeConstants.linearMode) {
            return if (showFooter) mAdapter.itemCount + 1 else mAdapter.itemCount
        } else {
            return if (showFooter) {
                // Pads the last grid row so the footer starts a new row: 7 items with spanCount 3
                // leave lastRow 1, giving 7 + 1 + 2 = 10 positions, with 7 and 8 empty and 9 the
                // footer. spanCount must be non-zero here.
                val lastRow = mAdapter.itemCount % spanCount
                if (lastRow == 0) mAdapter.itemCount + 1 else mAdapter.itemCount + 1 + (spanCount - lastRow)
            } else {
                mAdapter.itemCount
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The footer is always the last position, whatever the mode.
        return if (showFooter && position == itemCount - 1) {
            footerViewType
        } else {
            mAdapter.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer is not bound here; its content is set through setLoadState. Positions past
        // the wrapped count are padding and never reach the wrapped adapter's bind.
        if (!showFooter || position != itemCount - 1) {
            if (position < mAdapter.itemCount) {
                holder.itemView.visibility = View.VISIBLE
                mAdapter.onBindViewHolder(holder, position)
            } else {
                holder.itemView.visibility = View.INVISIBLE
            }
        }
    }

    override fun onClick(v: View?) {
        ClickTracker.onClick(v)
        // loadStateError is 3, the same value setLoadState treats as no more data.
        if (loadStateError == loadState) {
            footerCallback?.onFooterClick()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == footerViewType) {
            // Reuses one footer view for the list's lifetime, so its text and progress state
            // persist across scrolls.
            if (null == footerHolder) {
                val footerView = LayoutInflater.from(parent.context).inflate(R.layout.platform_swipelayout_item_load_more, parent, false)
                footerView.setOnClickListener(this)
                footerHolder = WrapperHolder(footerView)
            }
            return footerHolder as WrapperHolder
        } else {
            return mAdapter.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * 封装viewHolder，添加一些其他功能
     */
    inner class WrapperHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * 设置footer的图标
         */
        fun bindFooterIcon() {
            val resources = itemView.context.resources
            // Requires footerDrawableRes to name a drawable; the icon goes to the end side of the
            // footer text at its intrinsic size.
            val drawable: Drawable = resources.getDrawable(footerDrawableRes!!)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            itemView.findViewById<TextView>(R.id.item_load_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        }

        /**
         * 设置footer的描述
         */
        fun setFooterText(text: CharSequence) {
            itemView.findViewById<TextView>(R.id.item_load_tv)
                    ?.text = text
        }

        /**
         * 设置加载进度显隐
         */
        fun setLoadingVisible(visible: Boolean) {
            itemView.findViewById<ProgressBar>(R.id.item_load_pb)
                    ?.visibility = if (visible) View.VISIBLE else View.GONE
        }

        /**
         * 清除底部图标 描述跟图标不同时显示
         */
        fun clearFooterIcon() {
            // Removes all compound drawables from the footer text so that text and icon are not
            // shown together.
            itemView.findViewById<TextView>(R.id.item_load_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    /**
     * linearMode and gridMode select the counting in getItemCount; footerViewType must differ from
     * every view type the wrapped adapter returns, or those items would be created as the footer.
     */
    companion object ModeConstants {
        //列表模式
        val linearMode = 1
        //网格列表模式
        val gridMode = 2
        //底部view的类型
        private var footerViewType = Int.MAX_VALUE / 2

        //错误状态
        private const val loadStateError = 3
    }


}
