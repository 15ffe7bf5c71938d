/*
 * Scrolls a RecyclerView so the row set by setPosition sits at its top, either on demand through
 * alignToFilterView or once after a scroll in onScrolled.
 */
package com.obtenia.confide.home.listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.confide.home.widget.ConfideHomeFilterView

/**
 * 倾诉Home 父容器滑动监听 并提供对齐父容器的toTop 方法
 */
class ConfideHomeRecycleViewListener : RecyclerView.OnScrollListener() {
    // 需要滚动到Top的position
    private var position : Int = 0
    // 需要滚动的标志位
    private var scrollPending = false

    fun setPosition(position: Int) {
        this.position = position
        this.scrollPending = true
    }

    fun alignToFilterView(recyclerView: RecyclerView) {
        recyclerView.scrollBy(0, 1)

        // 对齐floatingBar
        val v = recyclerView.getChildAt(position)
        // Here position is a child index, not an adapter position, and any row that is not the
        // filter view stops the alignment.
        if (v !is ConfideHomeFilterView) {
            return
        }
        val offset = v.getTop()
        // Tops of 0 or 1 count as aligned, while a top of 40 scrolls the list 40 pixels.
        if (offset != 0 && offset != 1) {
            recyclerView.scrollBy(0, offset)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (!scrollPending) return

        scrollPending = false

        val lm = recyclerView.layoutManager as LinearLayoutManager

        // Turns the adapter position into a child index, so target 7 with first visible 4 gives
        // child 3.
        val index = position - lm.findFirstVisibleItemPosition()
        if (index >= 0 && index < recyclerView.childCount) {
            val child = recyclerView.getChildAt(index)
            recyclerView.scrollBy(0, child.top)
        }
    }
}
