package com.welreno.ydlcommon.mvp

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Presenter base that keeps the view, creates its model, and disposes the subscriptions added
 * with [addDisposable] when the screen goes away.
 */
abstract class RxPresenter<V : MVPView, M : MVPModel>(protected val view: V) : MVPPresenter<V, M> {

    protected val model: M by lazy { createModel() }

    private val disposables = CompositeDisposable()

    abstract fun createModel(): M

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onDestroy() {
        disposables.clear()
    }
}
