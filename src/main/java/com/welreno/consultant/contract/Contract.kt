/*
 * Groups the MVP interfaces for hot search. The model supplies HotSearchData as an Observable, the
 * presenter loads it and opens search, and the view shows either the results or an empty state.
 */
package com.welreno.consultant.contract

import android.content.Context

import com.welreno.consultant.bean.HotSearchData
import com.obtenia.ydlcommon.mvp.base.MvpPresenter
import com.obtenia.ydlcommon.mvp.base.MvpView
import com.obtenia.ydlcommon.mvp.base.ModelMarker

import io.reactivex.Observable

class Contract {
    interface View2 : MvpView{
        fun showSearchResults(it: HotSearchData)
        fun showEmpty()
    }

    interface Presenter : MvpPresenter<View2> {
        fun loadData()
        fun openSearch(context: Context)
    }

    interface SearchModel : ModelMarker {
        fun searchData(): Observable<HotSearchData>
    }
}
