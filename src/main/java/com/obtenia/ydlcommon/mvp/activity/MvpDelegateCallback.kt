package com.obtenia.ydlcommon.mvp.activity

import com.obtenia.ydlcommon.mvp.base.MvpPresenter
import com.obtenia.ydlcommon.mvp.base.MvpView

/**
 * The delegate calls createPresenter only when no cached presenter is restored, then hands the
 * result to setPresenter; getPresenter must return it.
 */
interface MvpDelegateCallback<V : MvpView, P : MvpPresenter<V>> {
    /**
     * # Provides instance of {@link MvpView}.
     * Called on [onCreate] to attach the view to the Presenter.
     *
     * 为什么不直接使用this
     */
    fun getView2(): V

    /**
     * # Provides the current Presenter.
     */
    fun getPresenter(): P

    /**
     * # Create a new Presenter when none can be restored from cache.
     *
     */
    fun createPresenter(): P

    /**
     * # Receives the Presenter created or restored by the delegate.
     */
    fun setPresenter(presenter: P)
}
