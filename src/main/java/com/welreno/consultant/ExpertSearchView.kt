package com.welreno.consultant

import android.widget.ImageView
import com.obtenia.ydl_image.ImageConfigHolder
import com.obtenia.ydlcommon.mvp.base.MvpView
import com.welreno.consultant.model.bean.AllFilter
import com.welreno.consultant.model.bean.Expert
import com.welreno.consultant.model.bean.ExpertItem
import com.welreno.consultant.model.bean.SearchBean
import com.welreno.consultant.model.bean.SearchData
import com.welreno.consultant.model.bean.ExpertSearchResult
import com.welreno.consultant.model.bean.SearchResult

interface ExpertSearchView: MvpView {
    fun showLoading()
    fun hideLoading()
    fun showSearchData(showType: Int, bean: ExpertSearchResult)
    fun showSearchConditions(bean: SearchResult?)
    fun showError(msg: String?)

    fun loadImage(url: String?, view: ImageView)
    fun loadImage(url: String?, view: ImageView, width: Int, height: Int, options: ImageConfigHolder.ImageOptions)
    fun loadImage(url: String?, view: ImageView, options: ImageConfigHolder.ImageOptions)

    /**
     * Replaces the list shown; pages is the total page count, used together with page.
     */
    fun showExperts(experts: List<Expert>, page: Int, pages: Int)

    fun showEmptyHint(msg: String?)

    /**
     * Adds experts after those already shown; page 1 comes from a cache hit or the first search
     * request.
     */
    fun appendExperts(experts: List<Expert>, page: Int, pages: Int)
    fun showErrorToast(msg: String?)

    // The expert list tab (vestframework's CustomExpertSearchFragment) is told through the members
    // below; the search screens of this module don't take them, so they do nothing by default.

    /** The filter options arrived. */
    fun onSearchDataLoaded(data: SearchData?) {}

    /** An action entry of the list was picked. */
    fun onActionSelected(position: Int, searchBean: SearchBean) {}

    /** A page of services arrived; pageIndex counts from 1. */
    fun onServiceListFetched(data: List<ExpertItem>, pageIndex: Int, totalPages: Int) {}

    /** A page of experts arrived; pageIndex counts from 1. */
    fun onDoctorListFetched(data: List<ExpertItem>, pageIndex: Int, totalPages: Int) {}

    fun showRefreshing() {}

    fun showNetworkError(msg: String?) {}

    /** A request failed. */
    fun onRequestError(errMsg: String?) = showError(errMsg)

    fun onLoadFailed(errMsg: String?) = showError(errMsg)

    /** A page request starts / ends. */
    fun onLoadStart() {}

    fun onLoadEnd() {}

    // The expert search screen (ExpertSearchActivity) also takes the members below; by default they do nothing.

    /** Searches again from the first page. */
    fun refreshSearch() {}

    /** The filters the next search uses. */
    fun getPageParam(): AllFilter = AllFilter()

    fun getTabIndex(): Int = 0

    fun getOrder(): Int = 0

    /** The page the next search asks for. */
    fun getPageNum(): Int = 1

    /** The filter options came with experts found. */
    fun onResult(result: SearchResult) {}

    /** Shows [data] of [total] experts found. */
    fun showExperts(data: ArrayList<Expert>?, total: Int) {}

    /** Loads an expert's avatar into a row of the list. */
    fun loadAvatar(url: String?, view: ImageView, width: Int, height: Int, options: ImageConfigHolder.ImageOptions) =
            loadImage(url, view, width, height, options)
}
