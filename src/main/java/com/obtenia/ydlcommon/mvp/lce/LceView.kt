package com.obtenia.ydlcommon.mvp.lce

import android.support.annotation.UiThread
import com.obtenia.ydlcommon.mvp.base.MvpView

/**
 * mvp模式
 */
interface LceView : MvpView {

    /**
     * 显示 loading
     */
    @UiThread
    fun showLoading()

    /**
     * 显示业务内容
     */
    @UiThread
    fun showContent()

    /**
     * 空 view
     */
    @UiThread
    fun showEmpty(msg: String)

    /**
     * 显示错误
     */
    @UiThread
    fun showError(msg : String)

    /**
     * 重试
     */
    @UiThread
    fun retry()

}
