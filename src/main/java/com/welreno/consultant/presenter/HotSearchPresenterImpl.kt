/*
 * Shows hot search data from a stored JSON string first, then from the model. openSearch loads the
 * string through AsyncActions and shows it if it parses, then calls loadData. loadData's result
 * replaces the shown data and is saved back for the next openSearch.
 */
package com.welreno.consultant.presenter

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.obtenia.ydlcommon.data.http.ErrorConsumer
import com.obtenia.ydlcommon.mvp.base.BasePresenter
import com.obtenia.ydlcommon.utils.ActivityStackHolder
import com.obtenia.ydlcommon.utils.AsyncActions
import com.obtenia.ydlcommon.utils.RxUtils
import com.welreno.consultant.bean.HotSearchData
import com.welreno.consultant.model.HotSearchModel
import com.welreno.consultant.contract.Contract
import io.reactivex.android.schedulers.AndroidSchedulers

class HotSearchPresenterImpl : BasePresenter<Contract.SearchModel, Contract.View2>(), Contract.Presenter {

    override fun openSearch(context: Context) {
        AsyncActions.dispatcher.execute(object : AsyncActions.AsyncTask {

            override fun doAsyncAction(): Any {
                return ActivityStackHolder.load()
            }

            override fun asyncResult(data: Any?) {
                // An empty or non-string result skips straight to loadData, so the view is filled
                // only by the model.
                if (data is String && !TextUtils.isEmpty(data)) {
                    val hotSearchData = Gson().fromJson<HotSearchData>(data, HotSearchData::class.java)
                    hotSearchData?.let {
                        view.showSearchResults(it)
                    }
                }
                // Runs whether or not stored data was shown, so every openSearch ends with a
                // fetch.
                loadData()
            }
        })
    }

    override fun createModel(): Contract.SearchModel {
        return HotSearchModel()
    }

    override fun loadData() {
        model.searchData()
                .map { hotSearchData -> hotSearchData }
                .filter({ true })
                .compose(RxUtils.bindView(view!!))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ hotSearchData ->
                    view.showSearchResults(hotSearchData)
                    // Saved as JSON in the form that openSearch parses on its next call.
                    ActivityStackHolder.save(Gson().toJson(hotSearchData))
                }, object : ErrorConsumer() {
                    // A failed fetch shows the empty state, even when openSearch has already shown
                    // stored data.
                    override fun accept(msg: String) {
                        view.showEmpty()
                    }
                })
    }


}
