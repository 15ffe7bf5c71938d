/*
 * Supplies the home-screen data for HomeContract.Model. It calls the service from HomeHttpManager
 * and unwraps each response into its payload with RxTransformers.resultData. Each method first
 * asks PatchProxy whether the redirect held in changeQuickRedirect handles the call. If it does,
 * that redirect's result is returned and no request is built.
 */
package com.welreno.tests.home.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.welreno.tests.home.bean.TestHomeBean
import com.welreno.tests.home.http.HomeHttpManager
import com.welreno.tests.home.param.HomeParam
import com.welreno.tests.home.presenter2.HomeContract
import io.reactivex.Observable

class HomeDataModel : HomeContract.Model {
    override fun dailyChange(): Observable<TestHomeBean> {
        val localPatchProxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 15471, arrayOfNulls<Class<*>>(0), Observable::class.java) as PatchProxyResult
        if (localPatchProxy.isSupported) {
            return localPatchProxy.result as Observable<TestHomeBean>
        }
        // dailyChange sends HomeParam(1) and newHomeRequest sends HomeParam(0); the requests
        // differ only in that argument.
        return HomeHttpManager.getHttp().dailyChange(HomeParam(1)).compose(RxTransformers.resultData<TestHomeBean>())
    }

    override fun newHomeRequest(): Observable<List<TestHomeBean>> {
        val localPatchProxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 15470, arrayOfNulls<Class<*>>(0), Observable::class.java) as PatchProxyResult
        if (localPatchProxy.isSupported) {
            return localPatchProxy.result as Observable<List<TestHomeBean>>
        }
        return HomeHttpManager.getHttp().newHomeRequest(HomeParam(0)).compose(RxTransformers.resultData<List<TestHomeBean>>())
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
