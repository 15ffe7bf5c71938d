/*
 * Provides a fragment base that switches between loading, empty, error and content states by
 * pairing a content view with a state view, both found by id in the fragment's layout.
 * onViewCreated must find both, throwing if either is missing, and wires the state view's retry
 * and back callbacks. The show methods then hide or reveal the content and pass the same state on
 * to the state view. onDestroyView drops both references and the view cache, so show calls do
 * nothing until the view is created again.
 */
package com.obtenia.ydlcommon.mvp.lce

import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.v4.app.FragmentActivity
import android.view.View
import com.obtenia.ydlcommon.base.BaseMvpFragment
import com.obtenia.ydlcommon.mvp.base.MvpPresenter
import com.obtenia.ydlcommon.mvp.base.MvpView
import com.obtenia.ydlcommon.mvp.lce.view.LceStateView

/**
 * Lce 模式 fragment
 */
abstract class BaseLceFragment<V : MvpView, P : MvpPresenter<V>> : BaseMvpFragment<V, P>(), LceView {

    /**
     * ContentView 状态控制 view
     */
    private var stateView: LceStateView? = null

    /**
     * 内容 View
     */
    private var contentView: View? = null

    /**
     * View 缓存集合
     */
    private var viewCache3: HashMap<Int,View?>? = null

    /**
     * 获取 Content View id
     */
    abstract fun getContentViewId():Int

    /**
     * Throws when the id is absent, because findViewById then gives null and null is never an
     * LceStateView, or when the found view does not implement LceStateView.
     */
    private fun findStateView(view: View):LceStateView{
        val stateView = view.findViewById<View>(getStateViewId())
        if (stateView is LceStateView){
            stateView.setListener(object: LceStateView.Listener{
                override fun onRetry() {
                    // Retry is routed to this fragment's retry, which subclasses supply from
                    // LceView.
                    retry()
                }

                override fun onBack() {
                    (activity as FragmentActivity).onBackPressed()
                }

            })
            return stateView
        }
        throw NullPointerException("请检查布局文件中 StateView 是否设置，StateView 需继承 ILceViewState 接口 , className:${javaClass.simpleName}")
    }

    private fun findContentView(view: View):View{
        val contentView = view.findViewById<View>(getContentViewId())
        contentView?:throw NullPointerException("请检查布局文件中 ContentView 是否设置 , className:${javaClass.simpleName}")
        return contentView
    }

    override fun clearViewCache(){
        viewCache3?.clear()
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        stateView = findStateView(view)
        contentView = findContentView(view)
        contentView?:let {
            throw NullPointerException("请检查布局文件中ContentView是否设置，id需为R.id.lce_content_view")
        }
    }

    override fun showLoading() {
        stateView?.showLoading()
        // INVISIBLE rather than GONE keeps the content's place in the layout while it is hidden.
        contentView?.visibility = View.INVISIBLE
    }

    override fun showEmpty(msg: String) {
        contentView?.visibility = View.INVISIBLE
        stateView?.showEmpty(msg)
    }

    override fun showContent() {
        contentView?.visibility = View.VISIBLE
        stateView?.showContent()
    }

    override fun showError(msg: String) {
        contentView?.visibility = View.INVISIBLE
        stateView?.showError(msg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        stateView = null
        contentView = null
        // Cleared so that a recreated view hierarchy never gets views cached from the destroyed
        // one.
        clearViewCache()
    }

    /**
     * 获取布局文件中 StateView id
     */
    abstract fun getStateViewId():Int

    override fun findCachedView(id: Int): View? {
        if (null == viewCache3){
            viewCache3 = hashMapOf()
        }
        var view = viewCache3!![id]
        if (null == view){
            // Before the view exists or after it is destroyed getView is null, and an unknown id
            // gives null; both return null without storing anything, so the next call looks again.
            view = getView()?.findViewById<View>(id)?:return null
            viewCache3!![id] = view
        }
        return view
    }
}
