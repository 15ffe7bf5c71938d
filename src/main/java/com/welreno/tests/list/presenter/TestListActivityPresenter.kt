/*
 * Loads the test list screen's categories and coupon tips, and pushes each result or error message
 * to the presenter's view. The two requests do not depend on each other and share nothing but the
 * view. Each one returns its data to the main thread, but they set up threading differently.
 */
package com.welreno.tests.list.presenter

import android.annotation.SuppressLint
import com.obtenia.ydlcommon.data.http.ErrorConsumer
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.mvp.base.SimplePresenter
import com.welreno.tests.TestRetrofitApi
import com.welreno.tests.list.model.bean.CouponRequest
import com.welreno.tests.list.model.bean.TestCategory
import com.welreno.tests.list.model.bean.TestsRedPacketBean
import com.welreno.tests.list.view.TestListView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TestListActivityPresenter : SimplePresenter<TestListView>(){
    @SuppressLint("CheckResult")
    fun fetchTestCategory() {
        // Threading is left to applySchedulers with the view. resultJavaData then unwraps the
        // response into the category list, and any error's message is shown as a toast.
        TestRetrofitApi.api().fetchTestCategory().compose(RxTransformers.applySchedulers(view))
                .compose(RxTransformers.resultJavaData<List<TestCategory>>())
                .subscribe({ categories -> view.showTestCategories(categories) }
                ) { error -> view.showToast(error.message) }
    }

    @SuppressLint("CheckResult")
    fun loadCoupons() {
        // A CouponRequest with an empty string becomes the HashMap that CouponMapper needs. The
        // call runs on the io scheduler, and resultData unwraps the list before it is delivered on
        // the main thread.
        RxTransformers.mapObservable(CouponRequest(""))
            .flatMap(CouponMapper.instance)
            .subscribeOn(Schedulers.io())
            .compose(RxTransformers.resultData<ArrayList<TestsRedPacketBean>>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Failures go to ErrorConsumer, whose accept(String) override shows the message as
                // a toast.
                data: ArrayList<TestsRedPacketBean> -> view.showRedPacketTips(data) }, object : ErrorConsumer() {
                override fun accept(msg: String) { view.showToast(msg) } })
    }
}
