/*
 * A RecyclerView adapter that shows a list of T between an optional header view and an optional
 * footer view, each of which takes exactly one position. Item rows are inflated from one layout
 * resource and filled by the ItemBinder set with withBinder, while header and footer holders wrap
 * the given views directly. Every change to data or to the header or footer calls
 * notifyDataSetChanged, so the whole list rebinds. withLoadMoreListener hooks a scroll listener
 * onto the RecyclerView given to the constructor, and that listener calls onLoadMore when
 * scrolling stops at the last position.
 */
package com.obtenia.ydlcommon.adapter

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obtenia.ydlcommon.view.CommonViewHolder

class CommonRecyclerAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //注册更多监听
    var loadMoreListener: LoadMoreListener? = null
    /**
     * These four fields are written only by the scroll listener, and each holds the values from
     * the most recent scroll callback.
     */
    private var visibleCount: Int = 0
    private var scrollState: Int = 0
    private var totalCount: Int = 0
    private var lastVisiblePosition: Int = 0

    interface LoadMoreListener {
        fun onLoadMore();
    }

    var data: ArrayList<T> = ArrayList()
    var footerView: View? = null
        set(footerView) {
            field = footerView
        }
    var headerView: View? = null
        set(headerView) {
            field = headerView
        }
    internal var layoutResId: Int = 0
    var recyclerView: RecyclerView? = null
    /**
     * Starts as LinearLayout and is reassigned on every onScrolled call.
     */
    private var layoutManagerType: LayoutManagerType
    /**
     * init recyclerView
     * @param recyclerView
     */
    constructor(recyclerView: RecyclerView?, resLayout: Int) {
        this.layoutResId = resLayout
        this.recyclerView = recyclerView
        this.layoutManagerType = LayoutManagerType.LinearLayout
    }

    fun withLoadMoreListener(loadmoreListener: LoadMoreListener): CommonRecyclerAdapter<T> {
        this.loadMoreListener = loadmoreListener
        // Each call adds another scroll listener, so calling it twice registers two listeners that
        // both invoke the current loadMoreListener.
        attachScrollListener()
        return this
    }

    val headerCount: Int
        get() = if (headerView == null) 0 else 1

    val footerCount: Int
        get() = if (footerView == null) 0 else 1

    private fun attachScrollListener() {
        // With no RecyclerView, no listener is attached and onLoadMore never fires.
        if (this.recyclerView != null) {
            this.recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    visibleCount = recyclerView.childCount
                    // GridLayoutManager is a subclass of LinearLayoutManager, so grids pass this
                    // check; a StaggeredGridLayoutManager never triggers a load.
                    if (recyclerView.layoutManager is LinearLayoutManager) {
                        val manager = recyclerView.layoutManager as LinearLayoutManager
                        totalCount = manager.itemCount
                        lastVisiblePosition = manager
                                .findLastVisibleItemPosition()
                        scrollState = newState
                        // totalCount comes from the layout manager and so includes the header and
                        // footer: with 10 items plus both, totalCount is 12 and the load fires
                        // once position 11 is visible. It fires again on every later idle state
                        // while the end stays in view.
                        if (visibleCount > 0 && scrollState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition >= totalCount - 1) {
                            if (this@CommonRecyclerAdapter.loadMoreListener != null) {
                                this@CommonRecyclerAdapter.loadMoreListener!!.onLoadMore()
                            }
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    val layoutManager = recyclerView?.layoutManager

                    // Determine type
                    layoutManagerType = when (layoutManager) {
                        is LinearLayoutManager -> LayoutManagerType.LinearLayout
                        is GridLayoutManager -> LayoutManagerType.GridLayout
                        is StaggeredGridLayoutManager -> LayoutManagerType.StaggeredGridLayout
                        else -> throw RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager")
                    }

                    // Max position
                    when (layoutManagerType) {
                        CommonRecyclerAdapter.LayoutManagerType.LinearLayout -> lastVisiblePosition =
                                (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                        CommonRecyclerAdapter.LayoutManagerType.GridLayout -> lastVisiblePosition =
                                (layoutManager as GridLayoutManager).findLastVisibleItemPosition()
                        else -> {
                        }
                    }

                }
            })
        }
    }


    enum class LayoutManagerType {
        LinearLayout, StaggeredGridLayout, GridLayout
    }

    override fun getItemCount(): Int {
        // For example, 5 items with both a header and a footer give 7 positions.
        return data.size + headerCount + footerCount
    }

    override fun getItemViewType(position: Int): Int {
        // With a header, position 0 is the header, positions 1 to 5 are the items and position 6
        // is the footer.
        if (position < headerCount) return headerType
        if (position >= data.size + headerCount) return  footerType
        else return itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        //true ==> header or footer
        if (getItemViewType(position) == headerType) return
        if (getItemViewType(position) == footerType) return

        // The header offset turns the adapter position into a data index, so position 3 binds
        // data[2]. Without a binder, item rows stay unbound.
        binder?.bindDatabindData(holder as CommonViewHolder, data[position - headerCount], position - headerCount)

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            headerType -> {
                // This branch is reached only when headerCount was 1, that is, when headerView was
                // not null at the time getItemViewType ran.
                return CommonViewHolder(headerView)
            }
            footerType -> {
                return CommonViewHolder(footerView)
            }
            else -> {
                // The parent supplies the layout params, and attachToRoot is false because
                // RecyclerView adds the view itself.
                val view = LayoutInflater.from(viewGroup.context)
                        .inflate(this.layoutResId, viewGroup, false)
                return CommonViewHolder(view)
            }
        }
    }

    fun updateFooterView(view: View?) {
        footerView = view
        // A full refresh is needed because adding or removing the footer changes itemCount and
        // where the footer sits.
        notifyDataSetChanged()
    }

    fun updateHeaderView(view: View?) {
        this.headerView = view
        notifyDataSetChanged()
    }

    /**
     * position is an index into data, not an adapter position. A null item is ignored, and an
     * index out of range throws from ArrayList.add.
     */
    fun addItem(position: Int, item: T?) {
        if (item == null) return
        data.add(position, item)
        notifyDataSetChanged()
    }


    fun addItem(item: T?) {
        if (item == null) return
        data.add(item)
        notifyDataSetChanged()
    }

    fun replaceData(list: List<T>?) {
        // A null list leaves data untouched, while an empty list clears it.
        if (list == null) return
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun addAll(datas1: List<T>) {
        this.data.addAll(datas1)
        notifyDataSetChanged()
    }

    interface ItemBinder<in T> {
        fun bindDatabindData(holder: CommonViewHolder, item: T,position: Int)
    }

    var binder: ItemBinder<T>? = null

    fun withBinder(callback: ItemBinder<T>): CommonRecyclerAdapter<T> {
        this.binder = callback
        return this
    }

    /**
     * The view-type constants are private, so these getters let outside code compare them with the
     * result of getItemViewType.
     */
    companion object {
        fun getHeaderType() = headerType
        fun getItemType() = itemType
        fun getFooterType() = footerType

        private val headerType = 1
        private val itemType = 2
        private val footerType = 3
    }

}
