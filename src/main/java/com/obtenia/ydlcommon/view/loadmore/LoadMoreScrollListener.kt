/*
 * Watches a RecyclerView's scrolling and asks a LoadMoreAdapter to change its footer state when
 * the list comes to rest at its last item. The constructor reads the layout manager, sets the
 * adapter's mode, registers itself as the footer callback and attaches itself to the RecyclerView.
 * onScrolled keeps the last completely visible position, and onScrollStateChanged checks it once
 * scrolling is idle. The loadingMore flag blocks repeat triggers until finishLoadMore clears it.
 */
package com.obtenia.ydlcommon.view.loadmore

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

class LoadMoreScrollListener(
        recyclerView: RecyclerView,
        private val mAdapterWrapper: LoadMoreAdapter) : RecyclerView.OnScrollListener(), LoadMoreAdapter.LoadMoreTrigger {
    /**
     * Read only once, in init, so a layout manager set on the RecyclerView later is not seen here.
     */
    private val layoutManager: RecyclerView.LayoutManager

    private var loadMoreListener: OnLoadMoreListener? = null
    private var loadingMore: Boolean = false
    private var lastVisiblePosition: Int = 0
    private var enabled: Boolean = false

    interface OnLoadMoreListener {
        fun onLoadMore()
    }

    init {
        this.layoutManager = recyclerView.layoutManager

        this.enabled = true

        // GridLayoutManager extends LinearLayoutManager, so it has to be tested first; the else-if
        // keeps a grid from getting the STATE_IDLE mode.
        if (layoutManager is GridLayoutManager) {
            this.mAdapterWrapper.setMode(LoadMoreAdapter.defaultState())
            this.mAdapterWrapper.setPageSize((layoutManager as GridLayoutManager).spanCount)
        } else if (layoutManager is LinearLayoutManager) {
            this.mAdapterWrapper.setMode(LoadMoreAdapter.STATE_IDLE())
        }
        this.mAdapterWrapper.setFooterCallback(this)
        recyclerView.addOnScrollListener(this)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
        if (enabled && newState == RecyclerView.SCROLL_STATE_IDLE && !loadingMore) {
            if (layoutManager is GridLayoutManager) {
                val gridLayoutManager = layoutManager as GridLayoutManager
                // The footer spans the whole row while load-more is enabled
                gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return if (enabled && position == layoutManager.itemCount - 1) {
                            gridLayoutManager.spanCount
                        } else 1
                    }
                }
            }
            // This is not an else-if, so grid managers also reach this end-of-list check.
            if (layoutManager is LinearLayoutManager) {
                // With 20 items this fires only when position 19 is completely visible; the
                // child-count test skips a list with no children laid out.
                if (layoutManager.getChildCount() > 0
                        && lastVisiblePosition >= layoutManager.getItemCount() - 1) {
                    // Set before calling the listener, so further idle events do nothing until
                    // finishLoadMore runs.
                    loadingMore = true
                    mAdapterWrapper.setLoadState(2)
                    if (loadMoreListener != null) {
                        loadMoreListener!!.onLoadMore()
                    }
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        if (layoutManager is LinearLayoutManager) {
            lastVisiblePosition = (layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
        }
    }


    override fun loadMore() {

    }

    fun setLoadMoreListener(loadMoreListener: OnLoadMoreListener) {
        this.loadMoreListener = loadMoreListener
    }

    fun setEnabled(enabled: Boolean) {
        // The adapter is told only when the value actually changes.
        if (this.enabled != enabled) {
            this.enabled = enabled
            mAdapterWrapper.setLoadMoreEnabled(enabled)
        }
    }

    fun finishLoadMore() {
        loadingMore = false
        mAdapterWrapper.setLoadState(1)
    }

    fun startLoadMore() {
        loadingMore = true
        mAdapterWrapper.setLoadState(3)
    }
}
