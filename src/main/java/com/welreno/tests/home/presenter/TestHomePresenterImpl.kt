/*
 * Drives a home screen view from a model made by createModel. Two methods each take an Rx stream
 * from the model, deliver it on the Android main thread and bind it to the view through RxUtils
 * lifecycle binding. Each then passes its result, or an error message, to the view. requestData
 * loads nothing and only shows a list picked by category index.
 */
package com.welreno.tests.home.presenter

import com.obtenia.ydlcommon.data.http.ThrowableConsumer
import com.obtenia.ydlcommon.mvp.base.BasePresenter
import com.obtenia.ydlcommon.utils.RxUtils
import com.welreno.tests.home.constants.Keys
import com.welreno.tests.home.presenter2.HomeContract
import com.welreno.tests.home.model.HomeDataModel
import io.reactivex.android.schedulers.AndroidSchedulers

class TestHomePresenterImpl : BasePresenter<HomeContract.Model, HomeContract.View2>(),
    HomeContract.Presenter {

    override fun detachView2() {
        // Each emitted value goes to showBanners; an error reaches the view only as the text
        // handed to showMessage.
        getModel().newHomeRequest()
            .map { mapper ->
                mapper
            }
            .filter {
                true
            }
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxUtils.LifecycleUtils.bindLifecycle(getView()))
            .subscribe({
                getView().showBanners(it)
            }, object : ThrowableConsumer() {
                override fun accept(msg: String) {
                    getView().showMessage(msg)
                }
            })

    }

    override fun requestData(i: Int) {
        // Keys.HomeCategory.fromIndex turns the index into a category before the view gets it.
        getView().showHomeList(Keys.HomeCategory.fromIndex(i))
    }

    override fun createModel(): HomeContract.Model {
        return HomeDataModel()
    }

    override fun loadHomeData() {
        // Same chain as detachView2, but the dailyChange result goes to showHomeBean.
        getModel().dailyChange()
            .map { mapper ->
                mapper
            }
            .filter {
                true
            }
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxUtils.LifecycleUtils.bindLifecycle(getView()))
            .subscribe({
                getView().showHomeBean(it)
            }, object : ThrowableConsumer() {
                override fun accept(msg: String) {
                    getView().showMessage(msg)
                }
            })
    }
}
