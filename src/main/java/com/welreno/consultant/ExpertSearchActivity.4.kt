package com.welreno.consultant

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.ydlcommon.base.BaseMvpActivity
import com.welreno.common.tools.ToastUtils
import com.welreno.consultant.callback.CateCallback
import com.welreno.consultant.FilterResultListener
import com.welreno.consultant.callback.ResultListener
import com.welreno.consultant.filter.ExpertSearchAdapter
import com.welreno.consultant.model.bean.AllFilter
import com.welreno.consultant.model.bean.CateItem
import com.welreno.consultant.model.bean.Expert
import com.welreno.consultant.model.bean.RegionItem
import com.welreno.consultant.model.bean.ReorderFilter
import com.welreno.consultant.model.bean.SearchResult
import com.welreno.consultant.model.bean.SubRegionItem
import com.welreno.consultant.modular.singlton.ConsultAssistantManager
import com.welreno.consultant.ui.view.FilterDialog
import com.welreno.consultant.ui.view.FilterPopupWindow
import kotlinx.android.synthetic.main.activity_expert_search.*

@Route(path = "/consult/list")
class ExpertSearchActivity :
    BaseMvpActivity(),
    SwipeRefreshLayout.OnRefreshListener,
    View.OnClickListener, ExpertSearchView, CateCallback, FilterResultListener, ResultListener {

    companion object {
        const val REQUEST_CODE = 1
        const val KEY_CATEGORY = "category"
        const val KEY_CATEGORY_NAME = "category_name"
    }

    override fun createPresenter() = ExpertSearchPresenter()
    private var searchResult: SearchResult? = null
    private var page = 1

    private val searchParams = AllFilter()
    private val backupParams = AllFilter()

    private var filterDialog: FilterDialog? = null

    private var adapter: ExpertSearchAdapter? = null
    private val expertList = ArrayList<Expert>()
    private var tab = 1


    private fun showSortPopup() {
        if (searchResult?.reorder != null) {
            filterDialog = FilterDialog(this, searchResult?.reorder!!, searchParams.reorder, this)
            filterDialog!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    viewDim.visibility = View.INVISIBLE
                    // The first reorder option counts as the default, as in resetParams. Any other
                    // choice leaves the sort tab marked 1.
                    if (this@ExpertSearchActivity.searchParams.reorder != searchResult!!.reorder[0]) {
                        applyTabStyle(tvSort, 1)
                    } else {
                        applyTabStyle(tvSort, 0)
                    }
                }
            })
            // A new dialog is built on each call. Its selection is reset only when its reorder
            // differs from the current one.
            if (filterDialog!!.getReorder() != this.searchParams.reorder) {
                filterDialog!!.setReorder(this.searchParams.reorder)
                filterDialog!!.updateSelection()
            }
            filterDialog!!.showAsDropDown(viewSep2)
            // State 2 is set while the dropdown is open; on dismiss it falls back to 1 or 0.
            applyTabStyle(tvSort, 2)
            viewDim.visibility = View.VISIBLE
        } else {
            // Reached before any search result with reorder options has loaded.
            ToastUtils.showToast("数据初始化失败，请重试")
            (getPresenter() as ExpertSearchPresenter).releaseView()
        }
    }

    private fun resetParams() {
        this.searchParams.categories.clear()
        // After a reset, categories always holds exactly one item. It is an empty CateItem when no
        // result has loaded.
        this.searchParams.categories.add(searchResult?.cates?.get(0) ?: CateItem())
        this.searchParams.reorder = searchResult?.reorder?.get(0) ?: ReorderFilter()
        this.searchParams.region = RegionItem()
        this.searchParams.sub = SubRegionItem()
        this.searchParams.enquiries.clear()
        this.searchParams.ages.clear()
        this.searchParams.others.clear()
        applyTabStyle(tvSubject, 0)
        applyTabStyle(tvArea, 0)
        applyTabStyle(tvSort, 0)
        if (searchResult != null) {
            // Fails if filters.showType has fewer than two entries.
            if (this.searchParams.showType != searchResult!!.filters.showType[1]) {
                applyTabStyle(tvFilter, 1)
            } else {
                applyTabStyle(tvFilter, 0)
            }
        }
    }

    private fun hideKeyboard() {
        // Does nothing when no view has focus.
        this.currentFocus?.let {
            val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    // Loads backupParams from searchParams and hands only backupParams to the filter popup, so
    // edits in the popup never touch searchParams directly. The lists are copied element by
    // element, but reorder, region, sub and the price fields are shared references.
    private fun copyParams() {
        backupParams.categories.clear()
        backupParams.categories.addAll(this.searchParams.categories)
        backupParams.reorder = this.searchParams.reorder
        backupParams.region = this.searchParams.region
        backupParams.sub = this.searchParams.sub
        backupParams.showType = this.searchParams.showType
        backupParams.ages.clear()
        backupParams.ages.addAll(this.searchParams.ages)
        backupParams.enquiries.clear()
        backupParams.enquiries.addAll(this.searchParams.enquiries)
        backupParams.others.clear()
        backupParams.others.addAll(this.searchParams.others)
        backupParams.priceRanges = this.searchParams.priceRanges
        backupParams.priceRangesView = this.searchParams.priceRangesView
        if (searchResult?.filters != null) {
            val filterPopup = FilterPopupWindow(
                this@ExpertSearchActivity,
                searchResult?.filters!!,
                backupParams
            )
            filterPopup.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    viewDim_filter.visibility = View.GONE
                    // The filter tab is marked 1 if any of others, enquiries, ages or title is
                    // non-empty, or if a minimum or maximum price is set; otherwise it is marked
                    // 0.
                    if (this@ExpertSearchActivity.searchParams.others.size + searchParams.enquiries.size + searchParams.ages.size + searchParams.title.size > 0 || !TextUtils.isEmpty(
                            searchParams.priceRanges?.minPrice ?: null
                        ) || !TextUtils.isEmpty(
                            searchParams.priceRanges?.maxPrice ?: null
                        )
                    ) {
                        applyTabStyle(tvFilter, 1)
                    } else {
                        applyTabStyle(tvFilter, 0)
                    }
                    // Runs on dismiss, after hideFloatDialog was called when the popup opened.
                    ConsultAssistantManager.getInstance().handleOrigin(this@ExpertSearchActivity,"doctor_list",true)
                }
            })
            // With clipping off, the popup may extend past the screen bounds.
            filterPopup.isClippingEnabled = false
            // 53 = Gravity.TOP | Gravity.RIGHT
            filterPopup.showAtLocation(viewSep2.getRootView(), 53, 0, 0)
            ConsultAssistantManager.getInstance().hideFloatDialog()
            filterPopup.setFilterListener(this)
            applyTabStyle(tvFilter, 2)
            viewDim_filter.visibility = View.VISIBLE
        } else {
            ToastUtils.showToast("数据初始化失败，请重试")
            (getPresenter() as ExpertSearchPresenter).releaseView()
        }
    }
}
