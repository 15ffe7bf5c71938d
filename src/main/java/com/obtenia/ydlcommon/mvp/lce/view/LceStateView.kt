/*
 * Defines what a state view must offer so BaseLceFragment can drive its loading, empty, error and
 * content screens and receive retry and back presses through a Listener.
 */
package com.obtenia.ydlcommon.mvp.lce.view

import android.support.annotation.UiThread

interface LceStateView {

    /**
     * 设置刷新按钮点击监听
     */
    fun setListener(listener: Listener)

    /**
     * 显示加载中画面
     */
    @UiThread
    fun showLoading()

    /**
     * 显示加载内容为空画面
     */
    @UiThread
    fun showEmpty(msg: String)

    /**
     * 隐藏 stateview 露出内容界面
     */
    @UiThread
    fun showContent()

    /**
     * 显示加载错误画面
     */
    @UiThread
    fun showError(msg: String)

    interface Listener{

        /**
         * 重置按钮
         */
        fun onRetry()

        /**
         * 返回
         */
        fun onBack()
    }
}
