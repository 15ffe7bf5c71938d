/*
 * Attaches load-more behaviour to a RecyclerView through a YDLAdapterWrapper footer. The
 * constructor sets the wrapper's mode and span count from the layout manager and registers itself
 * as scroll listener and footer callback. onScrolled records the last fully visible position; when
 * scrolling stops with that position at the end, it marks loading, puts the footer into its
 * loading state and calls LoadMoreListener. The caller must then call showPullToLoad or
 * showNoMoreData, since loading blocks further requests until one of them runs.
 */
package com.obtenia.ydlcommon.view.swapelayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 *
 * 描述：列表加载更多工具类
 *
 */
class YDLSwipeToLoadHelper(recyclerView: RecyclerView, private val mAdapterWrapper: YDLAdapterWrapper) : RecyclerView.OnScrollListener(), YDLAdapterWrapper.FooterCallback {

    /**
     * recyclerView的LayoutManager
     */
    private val layoutManager: RecyclerView.LayoutManager?
    /**
     * 加载更多回调
     */
    private var loadMoreListener: LoadMoreListener? = null
    /**
     * 当前是否正加载
     */
    private var loading: Boolean = false
    /**
     * 最后显示的位置
     */
    private var lastVisiblePosition: Int = 0
    /**
     * 是否可以加载更多
     */
    private var loadMoreEnabled = true
    private var recyclerView: RecyclerView? = null

    init {
        layoutManager = recyclerView.layoutManager

        layoutManager.let {
            // Grid is checked first because GridLayoutManager extends LinearLayoutManager; a null
            // or other manager changes nothing.
            if (it is GridLayoutManager) {
                mAdapterWrapper.setMode(YDLAdapterWrapper.ModeConstants.gridMode)
                mAdapterWrapper.setSpanCount(it.spanCount)
            } else if (it is LinearLayoutManager) {
                mAdapterWrapper.setMode(YDLAdapterWrapper.ModeConstants.linearMode)
            }
        }

        mAdapterWrapper.setFooterCallback(this)
        recyclerView.addOnScrollListener(this)
    }

    /**
     * footer被点击
     */
    override fun onFooterClick() {

    }

    /**
     * 加载更多监听
     */
    interface LoadMoreListener {
        fun onLoadMore()
    }

    /**
     * 设置监听
     */
    fun setLoadMoreListener(loadMoreListener: LoadMoreListener) {
        this.loadMoreListener = loadMoreListener
    }

    /**
     * 设置加载更多是否开启
     */
    fun setLoadMoreEnabled(enabled: Boolean) {
        if (loadMoreEnabled != enabled) {
            loadMoreEnabled = enabled
            // Disabling also hides the footer through the wrapper.
            mAdapterWrapper.setShowFooter(enabled)
        }
    }

    /**
     * 上拉可加载状态
     */
    fun showPullToLoad() {
        // Clears loading so the next idle stop at the end can request again.
        loading = false
        mAdapterWrapper.setLoadState(1)
    }

    /**
     * 没有更多数据
     */
    fun showNoMoreData() {
        // Keeps loading set so no further request fires until showPullToLoad.
        loading = true
        mAdapterWrapper.setLoadState(3)
    }

    /**
     * 滚动状态改变
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        //上拉加载更多,没有加载中,并且是静止状态
        if (loadMoreEnabled && newState == RecyclerView.SCROLL_STATE_IDLE && !loading) {
            if (layoutManager is GridLayoutManager) {
                // Makes the last position, the footer, take the full row while load-more is
                // enabled; every other item takes one span.
                val gridManager = layoutManager as GridLayoutManager?
                gridManager!!.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return if (loadMoreEnabled && position == layoutManager!!.getItemCount() - 1) gridManager.spanCount else 1
                    }
                }
            }

            // 最后可见的位置是否达到了最后一个位置
            if (layoutManager is LinearLayoutManager) {
                val linearManager = layoutManager as LinearLayoutManager?
                if (linearManager!!.childCount > 0 && lastVisiblePosition >= linearManager.itemCount - 1) {
                    // Fires only when the last fully visible position reaches the final index:
                    // with 20 items plus the footer, itemCount is 21, so position 20 must be fully
                    // visible.
                    loading = true
                    mAdapterWrapper.setLoadState(2)
                    loadMoreListener?.onLoadMore()

                }
            }
        }
    }

    /**
     * 存储最后一个位置
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (layoutManager is LinearLayoutManager) {
            val linearManager = layoutManager as LinearLayoutManager
            // Returns -1 when no item is fully visible, which never meets the end check.
            lastVisiblePosition = linearManager.findLastCompletelyVisibleItemPosition()
        }
    }
}
