/*
 * Drives paged load more for a RecyclerView wrapped in a LoadMoreAdapter, registering itself as
 * both the list's scroll listener and the adapter's footer callback. When scrolling comes to rest
 * with the last item (the footer) fully visible, it sets the loading flag, updates the footer
 * state and asks the LoadMoreListener to load. The flag blocks further triggers until the owner
 * calls resetLoadingState or setLoadComplete. Every method first offers its call to PatchProxy
 * with the shared changeQuickRedirect and returns early when the proxy reports it as supported.
 */
package com.welreno.tests.home.widget

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.welreno.tests.home.adapter.LoadMoreAdapter

/**
 * 加载更多滑动监听
 */
class LoadMoreScrollListener(recyclerView: RecyclerView, mAdapterWrapper: LoadMoreAdapter) : RecyclerView.OnScrollListener(), LoadMoreAdapter.FooterCallBack {
    private var recyclerView: RecyclerView? = null
    // 上拉加载更多监听接口
    private var loadMoreListener: LoadMoreListener? = null
    // 是否正在加载更多
    private var loading: Boolean = false
    // 包装的Adapter
    private val adapterWrapper: LoadMoreAdapter
    // 加载更多是否可用
    private var loadMoreEnabled: Boolean = true
    // 缓存的LayoutManager
    private val layoutManager: RecyclerView.LayoutManager

    /**
     * The layout manager is read once here, so a manager set on the RecyclerView later is not
     * seen. Grid lists start in the loading footer state with the span count as page size, and
     * plain linear lists start idle.
     */
    init {
        adapterWrapper = mAdapterWrapper
        loadMoreEnabled = true
        layoutManager = recyclerView.layoutManager
        // 配置GridLayout。
        if (layoutManager is GridLayoutManager) {
            adapterWrapper.setState(LoadMoreAdapter.STATE_LOADING)
            adapterWrapper.setPageSize(layoutManager.spanCount)
        } else if (layoutManager is LinearLayoutManager) {
            adapterWrapper.setState(LoadMoreAdapter.STATE_IDLE)
        }
        adapterWrapper.setFooterCallBack(this)
        recyclerView.addOnScrollListener(this)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
        if (PatchProxy.proxy(arrayOf(recyclerView, newState), this, changeQuickRedirect,
                        false, 15508, arrayOf(RecyclerView::class.java, Int::class.java),
                        Void.TYPE).isSupported) return
        // 如果没有开启加载更多，直接返回
        if (!loadMoreEnabled) {
            return
        }
        // 没有处于滚动空闲状态或者正在加载更多数据，直接返回
        if (newState != RecyclerView.SCROLL_STATE_IDLE || loading) {
            return
        }
        // GridLayoutManager设置具体滑动逻辑。
        if (layoutManager is GridLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager subclass, so after this lookup is
            // installed the linear branch below also runs for grids; the lookup is replaced on
            // every idle event.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val result: PatchProxyResult = PatchProxy.proxy(arrayOf(position), this, changeQuickRedirect,
                            false, 15515, arrayOf(Int::class.java), Int::class.java)
                    if (result.isSupported) {
                        return result.result as Int
                    }
                    // The last position, which is the footer, spans the whole row while load more
                    // is on; with 3 spans and 10 items, position 9 takes 3 spans and positions 0
                    // to 8 take 1.
                    return if (loadMoreEnabled && position == layoutManager.getItemCount() - 1) (layoutManager as GridLayoutManager).spanCount else 1
                }
            }
        }
        // 当RiecyclerView是线性布局的时候，LoadMore。
        if (layoutManager is LinearLayoutManager) {
            // 如果RecyclerView最后一项是加载状态，自动调整到可见位置
            var lastPosition = layoutManager.findLastCompletelyVisibleItemPosition()
            // The item just before the footer is fully shown but the footer is not;
            // findViewByPosition gives null when that position has no laid-out view, which ends
            // the handling.
            if (lastPosition == layoutManager.itemCount - 2) {
                val firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                val lastView = layoutManager.findViewByPosition(lastPosition) ?: return
                // 计算滚动高度
                val dy = recyclerView!!.bottom - recyclerView!!.paddingBottom - lastView!!.bottom
                if (dy > 0 && firstPosition != 0) {
                    recyclerView!!.smoothScrollBy(0, -dy)
                }
                // 加载更多
            } else if (lastPosition == layoutManager.itemCount - 1) {
                // Set before the listener runs, so later idle events return early until the flag
                // is cleared.
                loading = true
                adapterWrapper.updateFooterState(2)
                if (loadMoreListener != null) {
                    loadMoreListener!!.onLoadMore()
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
        if (PatchProxy.proxy(arrayOf(recyclerView, dx, dy), this, changeQuickRedirect,
                        false, 15509, arrayOf(RecyclerView::class.java, Int::class.java, Int::class.java),
                        Void.TYPE).isSupported) return
        super.onScrolled(recyclerView, dx, dy)
    }

    /**
     * FooterCallBack 接口实现
     */
    override fun onLoadMore() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect,
                        false, 15513, arrayOf(), Void.TYPE).isSupported) return
        // setLoadMoreListener must have been called first, since the listener is dereferenced with
        // !!.
        loadMoreListener!!.loadNextPage()
    }

    /**
     * 设置上拉加载更多监听
     */
    fun setLoadMoreListener(loadMoreListener: LoadMoreListener) {
        if (PatchProxy.proxy(arrayOf(loadMoreListener), this, changeQuickRedirect,
                        false, 15514, arrayOf(LoadMoreListener::class.java), Void.TYPE).isSupported) return
        this.loadMoreListener = loadMoreListener
    }

    fun setLoadMoreEnabled(enable: Boolean) {
        if (PatchProxy.proxy(arrayOf(enable), this, changeQuickRedirect,
                        false, 15510, arrayOf(Boolean::class.java), Void.TYPE).isSupported) return
        // Only a real change is forwarded to the adapter, so repeated calls with the same value do
        // nothing.
        if (loadMoreEnabled != enable) {
            loadMoreEnabled = enable
            adapterWrapper.setLoadMoreEnabled(enable)
        }
    }

    /**
     * 重置加载状态
     */
    fun resetLoadingState() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect,
                        false, 15511, arrayOf(), Void.TYPE).isSupported) return
        loading = false
        adapterWrapper.updateFooterState(1)
    }

    /**
     * 标记加载完成
     */
    fun setLoadComplete() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect,
                        false, 15512, arrayOf(), Void.TYPE).isSupported) return
        loading = false
        // Same as resetLoadingState except for the footer state passed to the adapter.
        adapterWrapper.updateFooterState(3)
    }

    /**
     * 上拉加载更多监听
     */
    interface LoadMoreListener {
        // 加载下一页
        fun loadNextPage()

        // 滑动到列表最后
        fun onLoadMore()
    }

    companion object {
        /**
         * Starts null; every PatchProxy.proxy call in this class passes it.
         */
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
