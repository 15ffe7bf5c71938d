package com.obtenia.ydlcommon.mvp.base

import android.support.annotation.UiThread

/**
 * MVP中的`P`需要实现的接口
 */
interface MvpPresenter<V : MvpView> {

    /**
     * 关联View后，回调
     */
    @UiThread
    fun onStart()

    /**
     * 关联View
     */
    @UiThread
    fun attachView(view: V)

    /**
     * 解除关联View
     */
    @UiThread
    fun detachView()

}
