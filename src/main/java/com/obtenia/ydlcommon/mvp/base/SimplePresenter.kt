/*
 * Base presenter that stores the view given to attachView. When that view is a LifecycleOwner, it
 * observes the view's lifecycle and removes itself on ON_DESTROY.
 */
package com.obtenia.ydlcommon.mvp.base

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.OnLifecycleEvent

/**
 * MVP中`P`需要继承的类。具有生命周期感知能力。
 */
abstract class SimplePresenter<V : MvpView> : MvpPresenter<V>, LifecycleObserver {

    /**
     * 视图层接口实例
     */
    lateinit var mView: V

    /** The attached view (the name the presenters read it by). */
    val view: V
        get() = mView

    /**
     * 释放视图层接口实例，目前为空实现
     */
    private fun releaseView() {

    }

    override fun attachView(view: V) {
        // Reading view or mView before this first call throws, because mView is lateinit.
        this.mView = view
        // Views that aren't LifecycleOwners get no observer, so onDestroy is never called for
        // them.
        if (view is LifecycleOwner) {
            view.lifecycle.addObserver(this)
        }
    }

    override fun detachView() {
        releaseView()
    }

    override fun onStart() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.removeObserver(this)
    }
}
