package com.welreno.consultant.model

import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.mvp.base.BaseModel
import com.welreno.consultant.bean.HotSearchData
import com.welreno.consultant.contract.Contract
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * Reads the hot search words of the expert search from the Java API host.
 */
class HotSearchModel : BaseModel(), Contract.SearchModel {

    override fun searchData(): Observable<HotSearchData> {
        return SearchApi.getSearchApi().hotSearch()
                .compose(RxTransformers.resultJavaData<HotSearchData>())
                .subscribeOn(Schedulers.io())
    }
}
