/*
 * Drives paged loading and scroll-direction callbacks for a RecyclerView. Each onScrolled call
 * finds the last visible position from the layout manager, uses a shrunk or grown item count to
 * end the pending load, and calls onLoadMore with the next page once the end comes within
 * visibleThreshold items. A load counts as finished only when a later scroll sees more items than
 * before, so subclasses must add items to the adapter for paging to go on. It also reports
 * reaching the top or scrolling up or down once a scroll step exceeds scrollThreshold.
 */
package com.obtenia.ydlcommon.view.listener

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class EndlessRecyclerViewScrollListener : RecyclerView.OnScrollListener {
    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private var visibleThreshold = 5
    // The current offset index of data you have loaded
    private var currentPage = 0
    // The total number of items in the dataset after the last load
    private var previousTotalItemCount = 0
    // True if we are still waiting for the last set of data to load.
    private var loading = true
    // Sets the starting page index
    private val startingPageIndex = 1
    // 滚动距离超过该值才响应滚动方向
    private var scrollThreshold = 5

    /**
     * Set by every constructor; the constructor chosen also decides whether visibleThreshold is
     * scaled by span count.
     */
    var layoutManager: RecyclerView.LayoutManager

    constructor(layoutManager: GridLayoutManager) : super() {
        this.layoutManager = layoutManager
        // The threshold counts rows, not items: with 3 columns it becomes 15 items.
        visibleThreshold *= layoutManager.spanCount
    }

    constructor(layoutManager: LinearLayoutManager) : super() {
        this.layoutManager = layoutManager
    }

    constructor(layoutManager: StaggeredGridLayoutManager) : super() {
        this.layoutManager = layoutManager
        visibleThreshold *= layoutManager.spanCount
    }

    fun getScrollThreshold(): Int {
        return scrollThreshold
    }

    /**
     * Returns the largest entry, e.g. [7, 9, 8] gives 9; an empty array gives 0.
     */
    fun findMaxPosition(lastVisibleItemPositions: IntArray): Int {
        var maxSize = 0
        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i]
            }
        }
        return maxSize
    }

    fun setScrollThreshold(scrollThreshold: Int) {
        this.scrollThreshold = scrollThreshold
    }

    // Defines the process for actually loading more data based on page
    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?)

    /**
     * 滚到顶部
     */
    open fun onTopReached() {

    }

    protected open fun onScrolledUp() {

    }

    protected open fun onScrolledDown() {

    }

    /**
     * Call when the list is reloaded from scratch; loading true means the next growth in item
     * count is taken as the first page arriving.
     */
    fun resetState() {
        this.currentPage = this.startingPageIndex
        this.previousTotalItemCount = 0
        this.loading = true
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        var lastVisibleItemPosition = 0
        val totalItemCount = layoutManager.itemCount

        if (layoutManager is StaggeredGridLayoutManager) {
            // Staggered grids report one last position per span, so the largest of them is used.
            val lastVisibleItemPositions = (layoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null)
            lastVisibleItemPosition = findMaxPosition(lastVisibleItemPositions)
        } else if (layoutManager is GridLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager, so it must be tested before the linear
            // branch; a manager of another type leaves the position at 0.
            lastVisibleItemPosition = (layoutManager as GridLayoutManager).findLastVisibleItemPosition()
        } else if (layoutManager is LinearLayoutManager) {
            lastVisibleItemPosition = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        }

        // If the total item count is zero and the previous isn't, assume the
        // list is invalidated and should be reset back to initial state
        if (totalItemCount < previousTotalItemCount) {
            // A shrunk list restarts paging at startingPageIndex; loading is re-armed only when
            // the list became empty, so the next growth ends it.
            this.currentPage = this.startingPageIndex
            this.previousTotalItemCount = totalItemCount
            if (totalItemCount == 0) {
                this.loading = true
            }
        }
        // If it’s still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the current page
        // number and total item count.
        if (loading && totalItemCount > previousTotalItemCount) {
            // Growth since the last recorded total means the pending load has arrived.
            loading = false
            previousTotalItemCount = totalItemCount
        }

        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        // threshold should reflect how many total columns there are too
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            // Example: last visible 16, threshold 5, total 20 gives 21 > 20, so a load fires. The
            // page is incremented before the call: the first load after construction asks for page
            // 1, the first after resetState for page 2.
            currentPage++
            onLoadMore(currentPage, totalItemCount, recyclerView)
            // Stays true until a later onScrolled sees a larger item count, so no second request
            // fires meanwhile.
            loading = true
        }

        // Check the offset and whether at the top already

        if (Math.abs(dy) > scrollThreshold) {
            // At the top, onTopReached takes precedence over the direction callbacks; steps within
            // scrollThreshold trigger none of them.
            if (!recyclerView.canScrollVertically(-1)) {
                onTopReached()
            } else if (dy > 0) {
                onScrolledDown()
            } else {
                onScrolledUp()
            }
        }
    }
}
