package com.welreno.consultant

import android.support.v4.widget.SwipeRefreshLayout
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.ydlcommon.base.BaseMvpFragment
import com.obtenia.ydlcommon.ui.LogoLoadingView
import com.welreno.common.tools.ToastUtils
import com.welreno.consultant.callback.CateCallback
import com.welreno.consultant.callback.DoneListener
import com.welreno.consultant.callback.ResultListener
import com.welreno.consultant.filter.ExpertSearchAdapter
import com.welreno.consultant.model.bean.AllFilter
import com.welreno.consultant.model.bean.SearchResult
import com.welreno.consultant.ui.view.FilterDialog
import com.welreno.consultant.ui.view.FilterPopupWindow

@Route(path = "/consultant/consultant")
class ExpertSearchFragment : BaseMvpFragment(), ExpertSearchView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, ResultListener, DoneListener, CateCallback {

    companion object {
        const val FROM_PAGE = "fromPage"
        const val GRID_SPAN_COUNT = 2

        const val CATEGORY_NAME_KEY = "category_name"
        const val CATEGORY_KEY = "category"
    }

    private var categoryBean: SearchResult? = null

    private var selectedCateId = 0

    private var filterDialog: FilterDialog? = null

    private lateinit var doctorAdapter: ExpertSearchAdapter

    private val searchParams = AllFilter()

    private val selectParams = AllFilter()

    private var currentPage = 1

    private var isFirstLoad = true


    /**
     * 初始化LoadingView
     */
    private fun initLoadingView() {
        v_loading.setListener(object : LogoLoadingView.LoadingListener {
            override fun onBackClick() {
            }

            // Retrying hides the list and the error view and shows loading before requesting
            // again.
            override fun onResetClick() {
                rvExperts.visibility = View.GONE
                v_loading.visibility = View.VISIBLE
                ll_network_error.visibility = View.GONE
                v_loading.setState(1, null)
                requestConsultants(false)
            }

        })
    }

    /**
     * 显示筛选弹窗，弹窗编辑的是当前条件的副本
     */
    private fun showFilterPopup() {
        // The popup edits selectParams, not searchParams, so each opening first resets this
        // working copy to the current conditions. The lists are cleared and refilled so leftover
        // choices from an earlier opening do not remain.
        selectParams.categories.clear()
        selectParams.categories.addAll(searchParams.categories)
        selectParams.reorder = searchParams.reorder
        selectParams.region = searchParams.region
        selectParams.sub = searchParams.sub
        selectParams.showType = searchParams.showType

        selectParams.ages.clear()
        selectParams.ages.addAll(searchParams.ages)
        selectParams.enquiries.clear()
        selectParams.enquiries.addAll(searchParams.enquiries)
        selectParams.others.clear()
        selectParams.others.addAll(searchParams.others)

        selectParams.priceRanges = searchParams.priceRanges
        selectParams.priceRangesView = searchParams.priceRangesView

        if (categoryBean?.filters != null) {
            val filterWindow = FilterPopupWindow(context, categoryBean?.filters!!, selectParams)
            filterWindow.setOnDismissListener {
                viewDim_filter.visibility = View.GONE
                // Tab style 1 marks the filter as active when any list condition or a minimum or
                // maximum price is set. Otherwise it uses style 0, and style 2 applies while the
                // popup is open.
                if (searchParams.others.size + searchParams.enquiries.size + searchParams.ages.size + searchParams.title.size > 0
                        || !TextUtils.isEmpty(searchParams.priceRanges?.minPrice) || !TextUtils.isEmpty(searchParams.priceRanges?.maxPrice)) {
                    setTabStyle(tvFilter, 1)
                } else {
                    setTabStyle(tvFilter, 0)
                }
                // The list is reopened on every dismissal, whether or not anything changed.
                openDoctorList()
            }
            // With clipping off, a PopupWindow may extend past the screen bounds. It is anchored
            // to the top-right of the root view.
            filterWindow.isClippingEnabled = false
            filterWindow.showAtLocation(viewSep2.rootView, Gravity.TOP or Gravity.RIGHT, 0, 0)
            loadFilterData()
            filterWindow.setFilterListener(this)
            setTabStyle(tvFilter, 2)
            viewDim_filter.visibility = View.VISIBLE
        } else {
            ToastUtils.showToast("数据初始化失败，请重试")
            presenter.releaseView()
        }
    }

    /**
     * 显示排序弹窗
     */
    private fun showSortPopup() {

        if (categoryBean?.reorder != null) {
            filterDialog = FilterDialog(activity, categoryBean?.reorder!!, searchParams.reorder, this)
            filterDialog!!.setOnDismissListener {
                viewDim.visibility = View.INVISIBLE
                // The first reorder entry is treated as the default, so only a different choice
                // marks the sort tab as active.
                if (searchParams.reorder != categoryBean!!.reorder!![0]) {
                    setTabStyle(tvSort, 1)
                } else {
                    setTabStyle(tvSort, 0)
                }
            }

            // The dialog is refreshed only when its selection differs from the current reorder
            // value.
            if (filterDialog!!.selectedId != searchParams.reorder) {
                filterDialog!!.selectedId = searchParams.reorder
                filterDialog!!.refresh()
            }
            filterDialog!!.showAsDropDown(viewSep2)

            setTabStyle(tvSort, 2)
            viewDim.visibility = View.VISIBLE
        } else {
            ToastUtils.showToast("数据初始化失败，请重试")
            presenter.releaseView()
        }
    }


}
