package com.obtenia.ydlcommon.mvp.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.obtenia.ydlcommon.mvp.base.MvpPresenter
import com.obtenia.ydlcommon.mvp.base.MvpView

/**
 * The fragment counterpart of ActivityPresenterDelegate: creates the presenter in onCreate, attaches
 * the view once the fragment's view exists and detaches it when the view goes. With
 * [keepPresenterInstance] the presenter survives a configuration change (kept by the retained
 * fragment instance).
 */
class MvpDelegate<V : MvpView, P : MvpPresenter<V>>(
    private val fragment: Fragment,
    private val callback: MvpDelegateCallback<V, P>,
    private val keepPresenterInstance: Boolean
) {
    private var presenter: P? = null

    fun onCreate(savedInstanceState: Bundle?) {
        var p = presenter
        if (p == null || !keepPresenterInstance) {
            p = callback.createPresenter()
            presenter = p
        }
        callback.setPresenter(p)
    }

    fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        val p = presenter ?: callback.getPresenter()
        p.attachView(callback.getView2())
    }

    fun onDestroyView() {
        presenter?.detachView()
    }

    fun onSaveInstanceState(outState: Bundle?) {
    }

    /**
     * The presenter is dropped unless the fragment is only being recreated for a configuration
     * change and presenters are kept.
     */
    fun onDestroy() {
        val activity = fragment.activity
        val changing = activity != null && activity.isChangingConfigurations
        if (!(keepPresenterInstance && changing)) {
            presenter = null
        }
    }
}
