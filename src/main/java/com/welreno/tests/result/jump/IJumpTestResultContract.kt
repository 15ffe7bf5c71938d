/*
 * Defines the MVP contract for the result jump screen: the presenter takes a test id and reports
 * back to the view through loading, error and result callbacks.
 */
package com.welreno.tests.result.jump

import com.jalvitra.welreno_atk4.bean.TestResultBean
import com.welreno.ydlcommon.mvp.MVPModel
import com.welreno.ydlcommon.mvp.MVPPresenter
import com.welreno.ydlcommon.mvp.MVPView

interface IJumpTestResultContract {
    interface View : MVPView {
        fun showLoading()

        fun hideLoading()

        fun showError(msg: String)

        fun onError(t: Throwable?)

        fun showResult(testResult: TestResultBean?)
    }


    interface Model : MVPModel {

    }

    interface Presenter : MVPPresenter<View, Model> {
        fun requestResult(testId:String)
    }
}
