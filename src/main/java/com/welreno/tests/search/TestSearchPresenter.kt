/*
 * Loads data for the test search screen: top searches, the home feed, or one page of keyword
 * results, and pushes each result into the TestsListView. Each request goes through
 * RxTransformers.applySchedulers(view) and a pair of success and error callbacks. Each loader
 * calls view.showRetry() when it starts (searchTests only for page 1). It then calls another view
 * state method depending on the response.
 */
package com.welreno.tests.search

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obtenia.ydlcommon.data.http.ErrorConsumer
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.mvp.base.SimplePresenter
import com.obtenia.ydlcommon.utils.NetworkParamsUtils
import com.welreno.common.tools.ToastUtils
import com.welreno.tests.TestRetrofitApi
import com.welreno.tests.home.http.HomeHttpManager
import com.welreno.tests.home.param.HomeParam
import com.welreno.tests.list.model.TestListCommand
import com.welreno.tests.list.model.bean.SearchItemBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class TestSearchPresenter : SimplePresenter<TestsListView>() {

    @SuppressLint("CheckResult")
    fun loadTopSearch() {
        view.showRetry()
        val param = TestListCommand()
        param.tab = "hot_test"
        param.page = 1
        // Success here is the string code "200". On success the view calls showEmpty and then
        // appendTests. Otherwise the server message is toasted and showContent is called. Errors
        // go to TopSearchErrorConsumer.
        TestRetrofitApi.api.fetchTopSearch()
                .compose(RxTransformers.applySchedulers(view))
                .subscribe(Consumer { response ->
                    if (response.code == "200") {
                        view.showEmpty()
                        view.appendTests(response.data)
                    } else {
                        ToastUtils.show(response.msg)
                        view.showContent()
                    }
                }, TopSearchErrorConsumer)
    }

    @SuppressLint("CheckResult")
    fun loadHomeList() {
        view.showRetry()
        HomeHttpManager.getHttp()
                .fetchHome(HomeParam(0))
                .compose(RxTransformers.applySchedulers(view))
                .compose(RxTransformers.resultData())
                .subscribe(Consumer {
                    // the body of the fourth home section is parsed into search items
                    if (it[3].body != null) {
                        // Serializes the untyped body and parses it back, so the view gets a list
                        // of SearchItemBean.
                        val data = Gson().toJson(it[3].body)
                        val info = Gson().fromJson<MutableList<SearchItemBean>>(data, object : TypeToken<List<SearchItemBean>>() {}.type)
                        view.showEmpty()
                        view.showTestList(info)
                    } else {
                        view.showContent()
                    }
                }, object : ErrorConsumer() {
                    override fun accept(msg: String) {
                        view.showMessage(msg)
                    }
                })
    }

    fun searchTests(keyword: String?, page: Int) {
        // Later pages skip this state change.
        if (page == 1) {
            view.showRetry()
        }

        val param = TestListCommand()
        param.tab = "search"
        param.page = page
        param.keyword = keyword

        // Uses applySchedulers(view), as the other requests here do: the request is tied to the
        // view and results arrive on the main thread.
        TestRetrofitApi.api.fetchTestList(NetworkParamsUtils.getMaps(param))
                .compose(RxTransformers.applySchedulers(view))
                .subscribe(Consumer { response ->
                    if (response.code == 0) {
                        view.showContent()
                        // Success here is the integer code 0. For page 1, a null or empty testList
                        // leads to showLoading and a non-empty list leads to showEmpty. For any
                        // later page, showEmpty is called.
                        if (page == 1) {
                            if (null != response.data.testList) {
                                if (null != response.data.testList && response.data.testList.size == 0) {
                                    view.showLoading()
                                } else {
                                    view.showEmpty()
                                }
                            } else {
                                view.showLoading()
                            }
                        } else {
                            view.showEmpty()
                        }
                        // Called for every successful response, even with a null or empty list,
                        // together with its page number.
                        view.showPagedTests(response.data.testList, page)
                    } else {
                        // On a non-zero code the screen state is reset before the server message
                        // is toasted.
                        view.showContent()
                        ToastUtils.show(response.msg)
                    }
                }, SearchErrorConsumer)
    }
}
