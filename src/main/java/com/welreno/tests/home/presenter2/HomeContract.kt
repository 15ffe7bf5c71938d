/*
 * Declares the MVP contract for the home screen. The Model exposes the two home requests as
 * Observables, and the Presenter loads data and requests pages. View2 receives loading state,
 * messages, an empty state, and the loaded beans, lists and banners.
 */
package com.welreno.tests.home.presenter2

import com.obtenia.ydlcommon.mvp.base.MvpPresenter
import com.obtenia.ydlcommon.mvp.base.MvpView
import com.obtenia.ydlcommon.mvp.base.ModelMarker
import com.welreno.tests.home.bean.TestHomeBean
import io.reactivex.Observable

interface HomeContract {
    interface Presenter : MvpPresenter<View2>{
        fun detachView2()
        fun requestData(page: Int)
        fun loadHomeData()
    }

    interface Model : ModelMarker {
        fun dailyChange(): Observable<TestHomeBean>
        fun newHomeRequest(): Observable<List<TestHomeBean>>
    }

    interface View2 : MvpView{
        fun showLoading()
        fun showMessage(msg:String?)
        fun hideLoading()
        fun showEmpty()
        fun showHomeBean(bean: TestHomeBean)
        fun showHomeList(list: List<TestHomeBean>)
        fun showBanners(banners: List<TestHomeBean>)
    }
}
