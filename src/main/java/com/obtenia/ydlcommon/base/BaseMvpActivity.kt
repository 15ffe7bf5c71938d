/*
 * Activity base that creates an ActivityPresenterDelegate on first use and forwards onCreate,
 * onSaveInstanceState and onDestroy to it. It passes itself to the delegate both as the callback
 * and as the view. setPresenter and getPresenter store and read mPresenter, and getView2 returns
 * the activity itself.
 */
package com.obtenia.ydlcommon.base

import android.os.Bundle
import com.obtenia.ydlcommon.mvp.activity.ActivityPresenterDelegate
import com.obtenia.ydlcommon.mvp.activity.MvpDelegateCallback
import com.obtenia.ydlcommon.mvp.base.MvpPresenter
import com.obtenia.ydlcommon.mvp.base.MvpView

/**
 * 负责创建存储Presenter，绑定Activity的View
 */
abstract class BaseMvpActivity<V : MvpView, P : MvpPresenter<V>> : BaseActivity(), MvpView, MvpDelegateCallback<V, P> {

    /**
     * Activity的Presenter
     */
    lateinit var mPresenter: P

    private var presenterDelegate: ActivityPresenterDelegate<V, P>? = null

    abstract override fun createPresenter(): P

    override fun onCreate(savedInstanceState: Bundle?) {
        // The delegate runs before super.onCreate, so its setup comes before anything the base
        // activity's onCreate does; on destroy the order is reversed, with super running first.
        getPresenterDelegate()?.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)

    }

    override fun onDestroy() {
        super.onDestroy()
        getPresenterDelegate()?.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        getPresenterDelegate()?.onSaveInstanceState(outState)
    }

    /**
     * 当子类Activity 中 change 了 Presenter时，需要重新设置MvpDelegate中的Presenter
     *
     * @param presenterDelegate 新的MvpDelegate
     */
    public fun setPresenterDelegate(presenterDelegate: ActivityPresenterDelegate<V, P>?) {
        this.presenterDelegate = presenterDelegate
    }

    /**
     * @return 总是返回Activity对应的MvpDelegate
     */
    public fun getPresenterDelegate(): ActivityPresenterDelegate<V, P>? {
        // Built on the first call and then reused, so every lifecycle forward reaches the same
        // delegate unless setPresenterDelegate replaces it; setting null there makes the next call
        // build a fresh one.
        if (presenterDelegate == null) {
            presenterDelegate = ActivityPresenterDelegate(this, this, true)
        }

        return presenterDelegate
    }

    override fun setPresenter(presenter: P) {
        this.mPresenter = presenter
    }

    override fun getPresenter(): P {
        return mPresenter ?: throw NullPointerException("Presenter uninitialized")
    }

    override fun getView2(): V {
        return this as V
    }

}
