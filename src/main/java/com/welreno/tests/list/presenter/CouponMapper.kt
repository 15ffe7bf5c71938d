/*
 * Adapts the coupon call to an RxJava Function so that a stream of parameter maps can flatMap
 * straight into the request. apply only delegates to requestCoupon, and the class keeps no fields,
 * so one shared instance serves every caller.
 */
package com.welreno.tests.list.presenter

import com.obtenia.ydlcommon.data.http.HttpResponse
import com.welreno.tests.TestRetrofitApi
import com.welreno.tests.list.model.bean.TestsRedPacketBean
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Turns the request parameters into the coupon request.
 */
class CouponMapper : Function<HashMap<String, String>, Observable<HttpResponse<ArrayList<TestsRedPacketBean>>>> {

    override fun apply(map: HashMap<String, String>): Observable<HttpResponse<ArrayList<TestsRedPacketBean>>> {
        return requestCoupon(map)
    }

    fun requestCoupon(map: HashMap<String, String>): Observable<HttpResponse<ArrayList<TestsRedPacketBean>>> {
        return TestRetrofitApi.api().getCoupon(map)
    }

    companion object {
        /**
         * Shared instance; loadCoupons in TestListActivityPresenter passes it to flatMap.
         */
        val instance = CouponMapper()
    }
}
