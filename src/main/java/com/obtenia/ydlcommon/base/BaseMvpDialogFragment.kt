/*
 * Base dialog fragment for MVP screens that hands its lifecycle callbacks to a lazily built
 * MvpDelegate and acts as both the view and the holder of the presenter. onCreate, onViewCreated,
 * onDestroyView and onSaveInstanceState each call super first and then the delegate. onDestroyView
 * also empties the view-lookup cache so that ids resolve against the next view hierarchy. The
 * presenter lives in mPresenter: setPresenter fills it, and getPresenter throws until then.
 */
package com.obtenia.ydlcommon.base

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.obtenia.ydlcommon.mvp.activity.MvpDelegate
import com.obtenia.ydlcommon.mvp.activity.MvpDelegateCallback
import com.obtenia.ydlcommon.mvp.base.MvpPresenter
import com.obtenia.ydlcommon.mvp.base.MvpView
import java.util.HashMap

/**
 * Subclasses supply createPresenter; the subclass must itself implement V, because getView2
 * returns this cast to V.
 */
abstract class BaseMvpDialogFragment<V:MvpView, P:MvpPresenter<V>>: DialogFragment() ,MvpView,MvpDelegateCallback<V,P>{

    var mPresenter:P?=null
    /**
     * Maps view ids to views already found. findViewById creates it on first use, and
     * clearViewCache empties it but never discards it.
     */
    private var viewCache: HashMap<Int, View?>? = null
    // The delegate is created on first access
    var mvpDelegate:MvpDelegate<V,P>?=null
        get() {
            // When a patch handles the read, the patch's delegate is returned and the backing
            // field is left untouched.
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8446, arrayOf(), MvpDelegate::class.java)
            if (result.isSupported) {
                return result.result as MvpDelegate<V,P>?
            } else {
                // Assigning null to mvpDelegate makes the next read build a fresh delegate.
                if (field == null) {
                    field = MvpDelegate<V,P>(this, this,true)
                }
                return field
            }
        }

    abstract override fun createPresenter(): P

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 8449, arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            return
        } else {
            super.onCreate(savedInstanceState)
            // The getter returns null only if a patch returns null, so without a patch this call
            // always reaches a delegate.
            mvpDelegate?.onCreate(savedInstanceState)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(view, savedInstanceState), this, changeQuickRedirect, false, 8447, arrayOf(View::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        } else {
            super.onViewCreated(view, savedInstanceState)
            mvpDelegate?.onViewCreated(view, savedInstanceState)
        }
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8448, arrayOf(), Void.TYPE).isSupported) {
            return
        } else {
            val dialog = dialog
            // For a retained fragment, the dialog's dismiss message is cleared before
            // super.onDestroyView, so tearing down the view does not report a dismissal back to
            // this fragment.
            if (dialog != null && retainInstance) {
                dialog.setDismissMessage(null)
            }
            super.onDestroyView()
            mvpDelegate?.onDestroyView()
            // Cached views belong to the destroyed hierarchy. Clearing the cache keeps later
            // lookups from returning them.
            clearViewCache()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (PatchProxy.proxy(arrayOf(outState), this, changeQuickRedirect, false, 8450, arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            return
        } else {
            super.onSaveInstanceState(outState)
            mvpDelegate?.onSaveInstanceState(outState)
        }
    }

    open fun findViewById(i: Int): View? {
        val result = PatchProxy.proxy(arrayOf(i), this, changeQuickRedirect, false, 8454, arrayOf(Integer.TYPE), View::class.java)
        if (result.isSupported) {
            return result.result as View?
        } else {
            // The map is allocated only on the first lookup.
            if (viewCache == null) {
                viewCache = HashMap<Int, View?>()
            }
            var view = viewCache!![i]
            // A missing id is stored as null, and this check treats null as a miss. Example: the
            // first call with id 5 searches the root view and caches the result; a second call
            // returns the cached view, but an absent id is searched again on every call.
            if (view == null) {
                // getView() is null before the view exists and after it is destroyed. In that case
                // the method returns null and caches nothing.
                val rootView = getView() ?: return null
                view = rootView.findViewById(i)
                viewCache!![i] = view
            }
            return view
        }
    }

    override fun setPresenter(p: P) {
        if (PatchProxy.proxy(arrayOf<Any?>(p), this, changeQuickRedirect, false, 8452, arrayOf(MvpPresenter::class.java), Void.TYPE).isSupported) {
            return
        } else {
            mPresenter = p
        }
    }

    override  fun getView2(): V {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8453, arrayOf(), MvpView::class.java)
        if (result.isSupported) {
            return result.result as V
        } else {
            // The cast is unchecked under erasure and cannot fail here. A subclass that does not
            // implement V fails only where the caller uses the result.
            return this as V
        }
    }

    override  fun getPresenter(): P {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8451, arrayOf(), MvpPresenter::class.java)
        if (result.isSupported) {
            return result.result as P
        } else {
            // mPresenter is set only by setPresenter, so reading it earlier throws.
            return mPresenter ?: let {
                throw NullPointerException("Presenter uninitialized")
            }
        }
    }

    open fun clearViewCache() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8455, arrayOf(), Void.TYPE).isSupported) {
            return
        } else if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    companion object {
        // Set by the Robust hot-patch runtime; a patched method skips its own body
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
