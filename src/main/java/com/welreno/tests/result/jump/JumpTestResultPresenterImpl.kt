/*
 * Fetches one test result and routes the outcome to the view. requestResult shows loading and then
 * subscribes to TestRequestUtils.getResult, running the request on the io scheduler and the
 * callbacks on the main thread. A code of 0 passes the data to showResult. Any other code passes
 * msg to showError, and a stream error goes to onError. Each path hides loading before the final
 * view call.
 */
package com.welreno.tests.result.jump

import com.jalvitra.welreno_atk4.http.TestRequestUtils
import com.jalvitra.welreno_atk4.http.api.TestResultCommand
import com.welreno.ydlcommon.mvp.RxPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class JumpTestResultPresenterImpl(view: IJumpTestResultContract.View) : RxPresenter<IJumpTestResultContract.View, IJumpTestResultContract.Model>(view), IJumpTestResultContract.Presenter {

    override fun createModel(): IJumpTestResultContract.Model = JumpTestResultModelImpl()


    override fun requestResult(testId: String) {
        view.showLoading()
        val command = TestResultCommand(testId)
        TestRequestUtils.getResult(command)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    if (it.code == 0) {
                        view.hideLoading()
                        view.showResult(it.data)
                    } else {
                        view.hideLoading()
                        view.showError(it.msg)
                    }
                },
                        Consumer<Throwable>
                        {
                            view.hideLoading()
                            view.onError(it)
                        })
    }

}
