/*
 * Base fragment with lazy loading. initDataAndEvent runs every time a view is created, while
 * initDataAndEventLazy runs once, the first time the view exists and the fragment is visible.
 * Visibility is tracked from setUserVisibleHint, used for paging, and from onHiddenChanged, used
 * for show and hide. Each of these paths calls lazyLoad, which checks all three flags.
 */
package com.welreno.ydlcommon.base

import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tbruyelle.rxpermissions2.RxPermissions
import com.welreno.ydlcommon.ui.LoadingDialogFragment

abstract class BaseFragment : Fragment() {

    protected lateinit var rootView: View

    private var isViewCreated = false
    //界面是否可见
    private var isUIVisible = false

    //是否是第一次加载
    private var isFirstLoad = false

    private var loadingDialogFragment: LoadingDialogFragment? = null

    protected var callback: Callback? = null

    @LayoutRes
    abstract fun layoutResId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // isFirstLoad is set only here, so a view rebuilt in the same instance does not trigger
        // the lazy load again.
        isFirstLoad = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With a zero layout, the default Fragment behaviour applies, which returns no view.
        return if (layoutResId() != 0) {
            inflater.inflate(layoutResId(), container, false)
        } else {
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
        rootView = view
        // If the hint went true before the view existed, lazyLoad was skipped at that point. This
        // line picks the hint back up, so the lazyLoad below can run.
        isUIVisible = userVisibleHint && !isHidden
        initDataAndEvent()
        //第一次加载立刻获取数据
        lazyLoad()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isUIVisible = isVisibleToUser
        lazyLoad()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isUIVisible = !hidden
        lazyLoad()
    }

    private fun lazyLoad() {
        if (isViewCreated && isUIVisible && isFirstLoad) {
            initDataAndEventLazy()
            isFirstLoad = false
        }
    }

    /**
     * 视图已创建且界面首次可见时调用，只调用一次
     */
    abstract fun initDataAndEventLazy()

    /**
     * 每次onViewCreated时调用
     */
    abstract fun initDataAndEvent()

    override fun onDestroyView() {
        super.onDestroyView()
        isViewCreated = false
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    protected fun requestPermissions(callback: PermissionCallback, vararg permissions: String) {
        RxPermissions(activity).request(*permissions).subscribe { granted ->
            if (granted) callback.onGranted() else callback.onDenied()
        }
    }

    /**
     * Any current dialog is dismissed first, so each call builds a fresh instance carrying the new
     * message.
     */
    protected fun showProgressDialog(msg: String) {
        dismissProgressDialog()
        if (null == loadingDialogFragment) {
            loadingDialogFragment = LoadingDialogFragment.newInstance(msg)
        }

        loadingDialogFragment?.show(childFragmentManager, null)
    }

    protected fun dismissProgressDialog() {
        if (null != loadingDialogFragment) {
            // The reference is cleared on dismiss, so the next show builds a new
            // dialog.
            loadingDialogFragment?.dismiss()
            loadingDialogFragment = null
        }
    }

    /**
     * Returns this fragment so the call can be chained.
     */
    fun setCallback(callback: Callback): Fragment {
        this.callback = callback
        return this
    }


    /**
     * A holder set through setCallback that receives a fragment to swap in.
     */
    interface Callback{
        fun replace(fragment: Fragment)
    }
}
