/*
 * Shows or hides a floating filter bar and its divider during scrolling, based on the view type of
 * the first visible row. Nothing happens until setAdapter is called, and bindSuspendViews must
 * supply the filter view before then because onScrolled assumes it is present. The divider is
 * optional.
 */
package com.obtenia.confide.home.listener

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.confide.home.adapter.ConfideHomeAdapter
import com.obtenia.confide.home.widget.ConfideHomeFilterView
import com.welreno.common.tools.DensityUtils
import com.welreno.common.tools.LogUtils

/**
 * 倾诉首页滚动列表监听，优化列表体验
 */
class ConfideHomeRecyleSuspendListener : RecyclerView.OnScrollListener() {

    //列表位置相关
    private var firstVisiblePosition = 0

    /**
     * Pixel threshold for revealing the bar. It is 48 dp until a scroll-state change copies in the
     * bar's measured height.
     */
    private var filterHeight: Int = DensityUtils.dpToPx(48f)
    private var filterView: ConfideHomeFilterView? = null
    private var divView: View? = null
    private var adapter: ConfideHomeAdapter? = null


    fun setAdapter(adapter: ConfideHomeAdapter) {
        this.adapter = adapter
    }


    fun bindSuspendViews(filterView: ConfideHomeFilterView, divView: View) {
        this.filterView = filterView
        this.divView = divView
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (filterView != null) {
            filterHeight = filterView!!.height
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Without an adapter the view types cannot be read, so scroll events are ignored.
        if (null == adapter) return
        // 当前位置
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        if (firstVisiblePosition != layoutManager.findFirstVisibleItemPosition()) {
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        }
        LogUtils.log("http----------------type=" + adapter!!.getItemViewType(firstVisiblePosition))

        //悬浮顶部相关处理
        if (adapter!!.getItemViewType(firstVisiblePosition) == 5) {
            // With a type 5 row on top, the bar shows once the next row's top reaches
            // filterHeight, for example a top of 40 against 48. Otherwise the method returns and
            // the visibility stays as it was.
            val scrollView = layoutManager.findViewByPosition(firstVisiblePosition + 1)
            if (scrollView != null) {
                if (scrollView.top <= filterHeight) {
                    filterView!!.setVisibility(View.VISIBLE)
                    if (null != divView) {
                        divView!!.setVisibility(View.VISIBLE)
                    }
                } else {
                    return
                }
            } else {
                return
            }
        } else {
            // For other top rows, type 6 shows the bar and any other type hides it with INVISIBLE,
            // which keeps its layout space.
            if (adapter!!.getItemViewType(firstVisiblePosition) == 5 || adapter!!.getItemViewType(firstVisiblePosition) == 6) {
                filterView!!.setVisibility(View.VISIBLE)
                if (null != divView) {
                    divView!!.setVisibility(View.VISIBLE)
                }
            } else {
                filterView!!.setVisibility(View.INVISIBLE)
                if (null != divView) {
                    divView!!.setVisibility(View.INVISIBLE)
                }
            }
        }


    }
}
