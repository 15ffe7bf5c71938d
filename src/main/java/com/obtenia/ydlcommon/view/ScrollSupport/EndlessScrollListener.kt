/*
 * Turns RecyclerView scroll events into paging requests and scroll-direction callbacks. onScrolled
 * reads the item count and last visible position from the layout manager given to the constructor.
 * It tracks whether a page is pending by comparing the count with the previous call, and calls
 * onLoadMore once the end comes within visibleThreshold. reset clears that state.
 */
package com.obtenia.ydlcommon.view.ScrollSupport

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import kotlin.math.abs

abstract class EndlessScrollListener : RecyclerView.OnScrollListener {
    var scrollThreshold = 5
    private var previousItemCount = 0
    private var pageNumber = 0
    private var visibleThreshold = 5
    private var loading = true
    private val startingPage: Int = 1
    var layoutManager: RecyclerView.LayoutManager

    constructor(linearLayoutManager: LinearLayoutManager) {
        layoutManager = linearLayoutManager
    }

    constructor(gridLayoutManager: GridLayoutManager) {
        layoutManager = gridLayoutManager
        // Grid rows hold spanCount items, so the threshold counts rows: 5 with 3 spans becomes 15
        // items.
        visibleThreshold = visibleThreshold * gridLayoutManager.spanCount
    }

    constructor(staggeredGridLayoutManager: StaggeredGridLayoutManager) {
        layoutManager = staggeredGridLayoutManager
        visibleThreshold = visibleThreshold * staggeredGridLayoutManager.spanCount
    }

    // Largest of the last visible positions reported per span.
    fun getLastVisiblePosition(lastVisibleItemPositions: IntArray): Int {
        // An empty array yields 0; spans reporting [7, 9, 8] give 9.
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

    override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
        val totalItemCount = layoutManager.itemCount
        var lastVisibleItemPosition = 0

        lastVisibleItemPosition = when (layoutManager) {
            is StaggeredGridLayoutManager -> {
                val lastVisibleItemPositions =
                        (layoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null)
                getLastVisiblePosition(lastVisibleItemPositions)
            }
            is GridLayoutManager -> {
                (layoutManager as GridLayoutManager).findLastVisibleItemPosition()
            }
            is LinearLayoutManager -> {
                (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            }
            else -> {
                // Any other layout manager gives 0, so a request fires whenever fewer than
                // visibleThreshold items exist.
                0
            }
        }

        // A shrinking count means the data was replaced, so paging restarts from startingPage. An
        // empty list is marked loading, so the next growth is taken as a page arriving.
        if (totalItemCount < previousItemCount) {
            this.pageNumber = startingPage
            this.previousItemCount = totalItemCount
            if (totalItemCount == 0) {
                this.loading = true
            }
        }

        // Growth while loading means the requested page arrived, so the pending request is
        // cleared.
        if (loading && totalItemCount > previousItemCount) {
            loading = false
            previousItemCount = totalItemCount
        }

        // With threshold 5 and 40 items, reaching position 36 requests the next page. loading then
        // blocks repeats until the count grows.
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            pageNumber++
            onLoadMore(pageNumber, totalItemCount, recyclerView)
            loading = true
        }

        // Moves of up to scrollThreshold pixels fire no direction callback. A list that cannot
        // scroll further up reports top instead of a direction.
        if (abs(dy) > scrollThreshold) {
            if (dy > 0) {
                if (recyclerView == null) {
                    throw NullPointerException()
                } else if (!recyclerView.canScrollVertically(-1)) {
                    onScrolledToTop()
                } else {
                    onScrolledDown()
                }
            } else {
                if (recyclerView == null) {
                    throw NullPointerException()
                } else if (!recyclerView.canScrollVertically(-1)) {
                    onScrolledToTop()
                } else {
                    onScrolledUp()
                }
            }
        }
    }

    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?)

    open fun onScrolledDown() {
    }
    open fun onScrolledToTop() {

    }

    open fun onScrolledUp() {

    }

    /**
     * Puts the counters back so the next growth in count is treated as loaded data arriving.
     */
    fun reset() {
        this.pageNumber = startingPage
        this.previousItemCount = 0
        this.loading = true
    }
}
