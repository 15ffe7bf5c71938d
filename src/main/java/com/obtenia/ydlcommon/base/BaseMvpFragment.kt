/*
 * Base fragment for MVP screens, built on BaseFragment, that forwards onCreate, onViewCreated,
 * onDestroyView, onDestroy and onSaveInstanceState to a lazily built MvpDelegate. It serves as
 * both the view and the holder of the presenter. On the creation side the delegate runs before
 * super; on teardown and save, super runs first and then the delegate. findCachedView and
 * clearViewCache replace BaseFragment's versions with a private id-to-view map, which
 * onDestroyView empties. getPresenter throws until setPresenter has stored a presenter.
 */
package com.obtenia.ydlcommon.base

import android.os.Bundle
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.obtenia.ydlcommon.mvp.activity.MvpDelegate
import com.obtenia.ydlcommon.mvp.activity.MvpDelegateCallback
import com.obtenia.ydlcommon.mvp.base.MvpPresenter
import com.obtenia.ydlcommon.mvp.base.MvpView
import java.util.HashMap

/**
 * The subclass must itself implement V, because getView2 returns this cast to V. It must also
 * supply createPresenter.
 */
abstract class BaseMvpFragment<V:MvpView,P:MvpPresenter<V>> : BaseFragment(),MvpView,MvpDelegateCallback<V, P> {

    abstract override fun createPresenter(): P

    var mPresenter: P? = null
    /**
     * Backs findCachedView and clearViewCache. It is created on the first lookup and afterwards
     * only emptied, never dropped.
     */
    private var viewCache2: HashMap<Int, View?>? = null
    // The delegate is created on first access
    var mvpDelegate: MvpDelegate<V, P>? = null
        get() {
            // When a patch handles the read, its delegate is returned and the backing field is
            // left unchanged.
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8456, arrayOf(), MvpDelegate::class.java)
            if (result.isSupported) {
                return result.result as MvpDelegate<V, P>?
            } else {
                if (field == null) {
                    // The fragment is passed as both arguments. Setting mvpDelegate to null makes
                    // the next read build a new delegate.
                    field = MvpDelegate(this, this, true)
                }
                return field
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 8459, arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            return
        } else {
            // The delegate's onCreate runs before super.onCreate, so it acts before BaseFragment's
            // own onCreate logic.
            mvpDelegate?.onCreate(savedInstanceState)
            super.onCreate(savedInstanceState)
        }
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8460, arrayOf(), Void.TYPE).isSupported) {
            return
        } else {
            super.onDestroy()
            // Unlike the creation callbacks, this one runs super first, so the delegate sees the
            // fragment already destroyed by the framework.
            mvpDelegate?.onDestroy()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(view, savedInstanceState), this, changeQuickRedirect, false, 8457, arrayOf(View::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        } else {
            // The delegate also sees the new view before BaseFragment's onViewCreated runs.
            mvpDelegate?.onViewCreated(view, savedInstanceState)
            super.onViewCreated(view, savedInstanceState)
        }
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8458, arrayOf(), Void.TYPE).isSupported) {
            return
        } else {
            super.onDestroyView()
            mvpDelegate?.onDestroyView()
            // This runs last, so the cache is emptied only after both super and the delegate have
            // handled the view teardown.
            clearViewCache()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (PatchProxy.proxy(arrayOf(outState), this, changeQuickRedirect, false, 8461, arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            return
        } else {
            super.onSaveInstanceState(outState)
            mvpDelegate?.onSaveInstanceState(outState)
        }
    }

    override fun setPresenter(p: P) {
        if (PatchProxy.proxy(arrayOf<Any?>(p), this, changeQuickRedirect, false, 8463, arrayOf(MvpPresenter::class.java), Void.TYPE).isSupported) {
            return
        } else {
            mPresenter = p
        }
    }

    override fun getPresenter(): P {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8462, arrayOf(), MvpPresenter::class.java)
        if (result.isSupported) {
            return result.result as P
        } else {
            // mPresenter is filled only by setPresenter; reading it before then throws.
            return mPresenter?:let {
                throw NullPointerException("Presenter uninitialized")
            }
        }
    }

    override fun getView2(): V {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8464, arrayOf(), MvpView::class.java)
        if (result.isSupported) {
            return result.result as V
        } else {
            // The cast is unchecked under erasure, so it never fails here. A mismatch surfaces
            // only where the caller uses the result as V.
            return this as V
        }
    }

    override fun findCachedView(i: Int): View? {
        val result = PatchProxy.proxy(arrayOf(i), this, changeQuickRedirect, false, 8465, arrayOf(Integer.TYPE), View::class.java)
        if (result.isSupported) {
            return result.result as View?
        } else {
            // The map is allocated only on the first lookup.
            if (viewCache2 == null) {
                viewCache2 = HashMap<Int, View?>()
            }
            var view = viewCache2!![i]
            // A null entry counts as a miss, so ids absent from the layout are searched on every
            // call. Example: the first call with id 7 finds the view and stores it, and the next
            // call returns it from the map.
            if (view == null) {
                // When the fragment has no view yet, or no longer has one, the method returns null
                // without caching anything.
                val rootView = getView() ?: return null
                view = rootView.findViewById<View>(i)
                viewCache2!![i] = view
            }
            return view
        }
    }

    override  fun clearViewCache() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8466, arrayOf(), Void.TYPE).isSupported) {
            return
        } else if (viewCache2 != null) {
            viewCache2!!.clear()
        }
    }

    companion object {
        // Set by the Robust hot-patch runtime; a patched method skips its own body
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
