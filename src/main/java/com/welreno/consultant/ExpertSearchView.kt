package com.welreno.consultant

import android.widget.ImageView
import com.obtenia.ydl_image.ImageConfigHolder
import com.obtenia.ydlcommon.mvp.base.MvpView
import com.welreno.consultant.model.bean.Expert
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
}
