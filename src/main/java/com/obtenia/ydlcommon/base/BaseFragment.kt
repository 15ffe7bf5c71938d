/*
 * Base for fragments that load their data once, the first time they become visible after creation.
 * Visibility can come from a pager's user-visible hint or from show/hide. Subclasses supply the
 * layout id, onViewReady for view setup and onLazyLoad for data. onCreate arms a one-shot flag,
 * and onViewCreated, setUserVisibleHint and onHiddenChanged each recompute visibility and then try
 * the load. The inflated view can be wrapped with a status view according to getViewConfig.
 * Lookups by id are memoised until the view is destroyed, and visibility changes are also reported
 * to VisibilityTracker.
 */
package com.obtenia.ydlcommon.base

import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.trello.rxlifecycle2.android.FragmentEvent
import com.obtenia.burypointlib.VisibilityTracker
import com.obtenia.ydlcommon.base.lifecycle.FragmentLifecycleProvider
import com.obtenia.ydlcommon.bean.StatusViewOptions
import com.obtenia.ydlcommon.utils.StatusBarUtils
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import java.util.HashMap

public abstract class BaseFragment : Fragment(), FragmentLifecycleProvider {

    public var callback: BaseFragment.FragmentCallback? = null
    /**
     * onViewCreated()后，置为true
     */
    private var viewCreated = false

    /**
     * One-shot arm for onLazyLoad: set in onCreate and cleared once the load runs, so a view
     * rebuilt after onDestroyView without a new onCreate does not load again.
     */
    private var isCreated = false

    private var isUserVisible = false

    lateinit var rootView: View

    /**
     * 对view的缓存
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * A BehaviorSubject replays the latest lifecycle event to each new subscriber.
     */
    private val lifecycleSubject = BehaviorSubject.create<FragmentEvent>()

    private var isVisible = false//标记当前的显示或隐藏

    /**
     * 懒加载，tab切换，某个tab可见，回调该方法加载数据
     */
    abstract fun onLazyLoad()

    /**
     * Example: in a pager the fragment gets onCreate, then onViewCreated with the hint false, so
     * nothing loads; a later setUserVisibleHint(true) makes all three flags true, onLazyLoad runs
     * and isCreated drops, so further hint toggles skip it.
     */
    private fun tryLazyLoad() {
        if (viewCreated && isVisible && isCreated) {
            onLazyLoad()
            isCreated = false
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCreated = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutId = getLayoutId()
        // A layout id of 0 means no layout is inflated here, and Fragment's own onCreateView
        // result is returned instead.
        if (layoutId != 0) {
            var view = inflater.inflate(layoutId, container, false)
            if (getViewConfig().isAddStatusView) {
                view = StatusBarUtils.addStatusView(activity!!, view, getViewConfig(), true)[0]
            }

            return view
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        isUserVisible = false
    }


    public override fun onDestroyView() {
        super.onDestroyView()
        viewCreated = false
        // Cleared along with the view so findCachedView never returns views from a destroyed
        // hierarchy.
        clearViewCache()
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
        // Visible only when the pager hint is on and the fragment is not hidden, since the view
        // can be created while either is off.
        isVisible = userVisibleHint && !isHidden
        rootView = view
        onViewReady()
        tryLazyLoad()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isVisible = !hidden
        tryLazyLoad()
        VisibilityTracker.onHiddenChanged(this, hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isVisible = isVisibleToUser
        isUserVisible = true
        tryLazyLoad()
        VisibilityTracker.onUserVisibleHint(this, isVisibleToUser)
    }

    /**
     * @return View 对应的资源文件id
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * Returns null before the view exists; an id that is not found is stored as null and looked up
     * again on each later call.
     */
    open fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache?.get(id)
        if (view == null) {
            val fragmentView = this.view ?: return null
            view = fragmentView.findViewById(id)
            (viewCache as HashMap<Int, View?>)[id] = view
        }

        return view
    }

    public fun  withCallback(callback: BaseFragment.FragmentCallback):Fragment {
        this.callback = callback
        return this
    }

    /**
     * View创建完成，可执行findViewById()
     */
    abstract fun onViewReady()

    public fun isViewCreated(): Boolean {
        return viewCreated
    }

    public interface FragmentCallback {
        /**
         * 初始化完Fragment后，触发该回调
         *
         * @param fragment
         */
        fun onFragmentReady(fragment: Fragment)
    }

    override fun provideLifecycleSubject(): Subject<FragmentEvent> {
        return lifecycleSubject
    }

    open fun getViewConfig(): StatusViewOptions {
        return StatusViewOptions()
    }

    open fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }
}
