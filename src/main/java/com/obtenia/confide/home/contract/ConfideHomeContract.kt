package com.obtenia.confide.home.contract

import android.content.Context
import android.view.View
import com.obtenia.confide.home.bean.ConfideHomeBodyBean
import com.obtenia.confide.home.bean.ConfideHomeDataBean
import com.obtenia.confide.home.http.RecommendRequest
import com.obtenia.ydlcommon.mvp.base.BaseModel
import com.obtenia.ydlcommon.mvp.base.MvpPresenter
import com.obtenia.ydlcommon.mvp.base.MvpView
import com.obtenia.ydlcommon.view.DrawableRightTextView
import io.reactivex.Observable

/**
 * The confide home page's MVP contract. The presenter loads the home sections (recent listeners,
 * videos, the filter row) and the pages of recommended listeners; the page (ConfideHomeView) shows
 * them and hands filter and category clicks back.
 */
interface ConfideHomeContract {

    /** What the presenter reports to. */
    interface ConfideHomeBaseView : MvpView {
        fun getViewContext(): Context

        fun showMessage(msg: String)

        /** The home sections could not be loaded. */
        fun showLoadFailed()

        /** A home request ended (with or without data). */
        fun finishLoading()

        /** The home sections: recent listeners, videos, the filter row... */
        fun showHomeData(list: List<ConfideHomeDataBean>)

        /** A page of recommended listeners; its recommendId is the page number. */
        fun showRecommend(bean: ConfideHomeDataBean)

        fun showRefreshedRecommend(bean: ConfideHomeDataBean)

        fun onRefreshFailed(msg: String)
    }

    /** The confide home page. The presenter's reports are turned into the page's own calls. */
    interface ConfideHomeView : ConfideHomeBaseView {
        fun getContext(): Context

        /** Puts the home sections before the list's rows. */
        fun prependListData(list: MutableList<ConfideHomeDataBean>)

        /** Shows the first page of recommended listeners in place of the previous ones. */
        fun showHomeData(bean: ConfideHomeDataBean)

        /** Adds a further page of recommended listeners. */
        fun appendPage(bean: ConfideHomeDataBean)

        fun showLoadError(msg: String?)

        fun loadPage(page: Int)

        fun onSortFilterClick(view: View, tvSort: DrawableRightTextView, data: ConfideHomeBodyBean?)

        fun onSexAgeFilterClick(view: View, tvSexAge: DrawableRightTextView, data: ConfideHomeBodyBean?)

        fun onGoodFilterClick(view: View, tvGood: DrawableRightTextView, data: ConfideHomeBodyBean?)

        /** Marks the listener of row [position] as playing (status 1) or stopped. */
        fun updateItemState(status: Int?, position: Int, parentPos: Int, addPosition: Boolean)

        fun scrollListDown()

        fun onEmpty()

        fun hideLoading()

        /** Filter tab of type 1: the sort order. */
        fun onFilterTypeOneClick(view: View, tv: DrawableRightTextView, bean: ConfideHomeBodyBean?) =
            onSortFilterClick(view, tv, bean)

        /** Filter tab of type 2: sex and age. */
        fun onFilterTypeTwoClick(view: View, tv: DrawableRightTextView, bean: ConfideHomeBodyBean?) =
            onSexAgeFilterClick(view, tv, bean)

        /** Filter tab of type 3: what the listener is good at. */
        fun onFilterTypeThreeClick(view: View, tv: DrawableRightTextView, bean: ConfideHomeBodyBean?) =
            onGoodFilterClick(view, tv, bean)

        /** A category of type 2 leads to the listeners below. */
        fun onCategoryTypeTwoClick() = scrollListDown()

        override fun getViewContext(): Context = getContext()

        override fun showMessage(msg: String) = showLoadError(msg)

        override fun showLoadFailed() {
            hideLoading()
            showLoadError("加载失败，请下拉重试")
        }

        override fun finishLoading() = hideLoading()

        override fun showHomeData(list: List<ConfideHomeDataBean>) {
            if (list.isEmpty()) onEmpty() else prependListData(list.toMutableList())
        }

        override fun showRecommend(bean: ConfideHomeDataBean) {
            if (bean.recommendId <= 1) showHomeData(bean) else appendPage(bean)
        }

        override fun showRefreshedRecommend(bean: ConfideHomeDataBean) = showHomeData(bean)

        override fun onRefreshFailed(msg: String) = hideLoading()
    }

    interface ConfideHomePresenter : MvpPresenter<ConfideHomeBaseView> {
        /** The home sections; [isLoadRefresh] tells a pull-to-refresh from the first load. */
        fun loadHome(isLoadRefresh: Boolean)

        /** The first page of listeners for the filters in [params]; after setRefresh(true) the sections too. */
        fun loadHome(params: Map<String, String>)

        /** A further page of listeners for the filters in [params]. */
        fun loadHomeMore(params: Map<String, String>)

        /** The next loadHome(params) is a refresh and reloads the sections as well. */
        fun setRefresh(refresh: Boolean)

        fun loadRecommend(param: RecommendRequest)

        fun refreshRecommend(param: RecommendRequest)

        fun getModel(): BaseModel?

        fun getModelInstance(): ConfideHomeModel = getModel() as ConfideHomeModel
    }

    /** The home requests. */
    abstract class ConfideHomeModel : BaseModel() {
        /** The home sections. */
        abstract fun confideHomeRequest(): Observable<List<ConfideHomeDataBean>>

        /** A page of recommended listeners. */
        abstract fun recommendList(param: RecommendRequest): Observable<ConfideHomeDataBean>
    }
}
