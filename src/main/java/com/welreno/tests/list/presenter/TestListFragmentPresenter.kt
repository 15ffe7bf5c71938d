/*
 * Fetches one page of tests for a tab and reports the outcome to the TestListContract view. The
 * tab and page go into a TestListCommand, and NetworkParamsUtils turns it into the request
 * parameters. The call runs on the io scheduler and is handled on the main thread.
 */
package com.welreno.tests.list.presenter

import android.annotation.SuppressLint
import com.obtenia.ydlcommon.mvp.base.SimplePresenter
import com.obtenia.ydlcommon.utils.NetworkParamsUtils
import com.welreno.tests.TestRetrofitApi
import com.welreno.tests.list.model.TestListCommand
import com.welreno.tests.list.view.TestListContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TestListFragmentPresenter : SimplePresenter<TestListContract>(){
    @SuppressLint("CheckResult")
    fun loadTestList(tab: String?, page: Int) {
        val command = TestListCommand()
        command.tab = tab
        command.page = page
        TestRetrofitApi.api().fetchTestList(NetworkParamsUtils.getMaps(command))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resp ->
                    view.loadTests()
                    // loadTests runs before this check for every response. Only code 0 counts as
                    // success, and the page number goes on with the data.
                    if (resp.code == 0) {
                        view.showTestItem(resp.data, page)
                    } else {
                        // A non-zero code shows the response's msg, while a failed request goes to
                        // showError and skips loadTests.
                        view.showMessage(resp.msg)
                    }
                },
                        {error ->
                            view.showError(error)
                        })
    }
}
