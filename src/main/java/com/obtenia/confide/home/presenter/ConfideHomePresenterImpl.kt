/*
 * Loads confide home data through the model and sends the results to the view. loadHome fetches
 * the home list, while loadRecommend and refreshRecommend send the same recommend request but
 * report to different view methods. Each method checks the network first and returns early without
 * making a request. Every chain passes through an identity mapper and an accept-all filter, then
 * HttpTransformers.applySchedulers with the view, and subscribes with a success consumer and an
 * ErrorConsumer that receives a message string.
 */
package com.obtenia.confide.home.presenter

import com.obtenia.confide.home.bean.ConfideHomeDataBean
import com.obtenia.confide.home.contract.ConfideHomeContract
import com.obtenia.confide.home.model.ConfideHomeModelImpl
import com.obtenia.confide.home.http.RecommendRequest
import com.obtenia.ydlcommon.data.http.ErrorConsumer
import com.obtenia.ydlcommon.data.http.RxTransformers as HttpTransformers
import com.obtenia.ydlcommon.mvp.base.BaseModel
import com.obtenia.ydlcommon.mvp.base.BasePresenter
import com.obtenia.ydlcommon.mvp.base.MvpView as IView
import com.welreno.common.tools.NetworkUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

class ConfideHomePresenterImpl : ConfideHomeContract.ConfideHomePresenter, BasePresenter<BaseModel, ConfideHomeContract.ConfideHomeBaseView>() {
    /**
     * Builds a new model on every call, with no caching here.
     */
    override fun createModel(): ConfideHomeContract.ConfideHomeModel = ConfideHomeModelImpl()

    override fun loadRecommend(param: RecommendRequest) {
        // When offline, a fixed message is shown and no request is made, so showRecommend is not
        // called.
        if (!NetworkUtils.isNetworkAvailable(getView().getViewContext())) {
            getView().showMessage("\u7f51\u7edc\u4e0d\u7ed9\u529b")
            return
        }
        // The mapper returns its input and the filter accepts everything, so each emitted bean
        // reaches showRecommend unchanged.
        getModelInstance().recommendList(param)
                .map(RecommendPassThroughMapper)
                .filter(RecommendAcceptAllFilter)
                .compose(HttpTransformers.applySchedulers(getView() as IView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ConfideHomeDataBean> {
                    override fun accept(t: ConfideHomeDataBean?) {
                        getView().showRecommend(t as ConfideHomeDataBean)
                    }
                }, object : ErrorConsumer() {
                    // A failure here only calls showMessage, while refreshRecommend also calls
                    // onRefreshFailed.
                    override fun accept(msg: String) {
                        getView().showMessage(msg)
                    }
                })
    }

    // The home page's loads: a refresh also reloads the sections; filters and pages reload the listeners.
    private var refresh = false

    override fun setRefresh(refresh: Boolean) {
        this.refresh = refresh
    }

    override fun loadHome(params: Map<String, String>) {
        if (refresh) loadHome(true)
        refresh = false
        loadRecommend(RecommendRequest(params))
    }

    override fun loadHomeMore(params: Map<String, String>) = loadRecommend(RecommendRequest(params))

    override fun loadHome(isLoadRefresh: Boolean) {
        // When offline, the load-failed state is shown and finishLoading is not called, because
        // doFinally belongs only to the chain that was never built.
        if (!NetworkUtils.isNetworkAvailable(getView().getViewContext())) {
            getView().showLoadFailed()
            return
        }
        getModelInstance().confideHomeRequest()
                .map(ListPassThroughMapper)
                .filter(ListAcceptAllFilter)
                .compose<List<ConfideHomeDataBean>>(HttpTransformers.applySchedulers(getView() as IView))
                .doFinally {
                    getView().finishLoading()
                }
                .subscribe(object : Consumer<List<ConfideHomeDataBean>> {
                    override fun accept(t: List<ConfideHomeDataBean>) {
                        getView().showHomeData(t)
                    }
                }, object : ErrorConsumer() {
                    // The error message is not used, and a failure shows only the load-failed
                    // state.
                    override fun accept(msg: String) {
                        getView().showLoadFailed()
                    }
                })
    }

    /**
     * Each call returns a new ConfideHomeModelImpl through createModel.
     */
    override fun getModel(): BaseModel? {
        return createModel()
    }

    /**
     * Sends the same request as loadRecommend. On success it calls showRefreshedRecommend, and on
     * failure it calls onRefreshFailed before showMessage so the view learns that the refresh
     * ended.
     */
    override fun refreshRecommend(param: RecommendRequest) {
        if (!NetworkUtils.isNetworkAvailable(getView().getViewContext())) {
            getView().onRefreshFailed("\u7f51\u7edc\u4e0d\u7ed9\u529b")
            getView().showMessage("\u7f51\u7edc\u4e0d\u7ed9\u529b")
            return
        }
        getModelInstance().recommendList(param)
                .map(HomeDataPassThroughMapper)
                .filter(HomeDataAcceptAllFilter)
                .compose(HttpTransformers.applySchedulers(getView() as IView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ConfideHomeDataBean> {
                    override fun accept(t: ConfideHomeDataBean?) {
                        getView().showRefreshedRecommend(t as ConfideHomeDataBean)
                    }
                }, object : ErrorConsumer() {
                    override fun accept(msg: String) {
                        getView().onRefreshFailed(msg)
                        getView().showMessage(msg)
                    }
                })
    }

    // Pass-through mappers and accept-all filters applied to the request results
    object RecommendPassThroughMapper : io.reactivex.functions.Function<ConfideHomeDataBean, ConfideHomeDataBean> {
        /**
         * Returns the bean unchanged, so the map stage does not alter the recommend result.
         */
        override fun apply(bean: ConfideHomeDataBean): ConfideHomeDataBean {
            return bean
        }

    }

    object RecommendAcceptAllFilter : Predicate<ConfideHomeDataBean> {
        /**
         * If this returned false, the item would be dropped and showRecommend would not be called.
         */
        override fun test(bean: ConfideHomeDataBean): Boolean {
            return true
        }

    }

    object ListPassThroughMapper : io.reactivex.functions.Function<List<ConfideHomeDataBean>, List<ConfideHomeDataBean>> {
        /**
         * Returns the same list instance, so showHomeData receives exactly what the model emitted.
         */
        override fun apply(bean: List<ConfideHomeDataBean>): List<ConfideHomeDataBean> {
            return bean
        }

    }

    object ListAcceptAllFilter : Predicate<List<ConfideHomeDataBean>> {
        /**
         * Accepts every list, including an empty one, so showHomeData is still called with zero
         * items.
         */
        override fun test(bean: List<ConfideHomeDataBean>): Boolean {
            return true
        }

    }

    object HomeDataPassThroughMapper : io.reactivex.functions.Function<ConfideHomeDataBean, ConfideHomeDataBean> {
        /**
         * Identity mapping for the refresh chain, matching the one used by loadRecommend.
         */
        override fun apply(bean: ConfideHomeDataBean): ConfideHomeDataBean {
            return bean
        }
    }

    object HomeDataAcceptAllFilter : Predicate<ConfideHomeDataBean> {
        /**
         * Always true, so every refreshed bean reaches showRefreshedRecommend.
         */
        override fun test(bean: ConfideHomeDataBean): Boolean {
            return true
        }
    }

}
