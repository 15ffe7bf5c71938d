package com.welreno.consultant

import android.support.design.widget.AppBarLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.obtenia.ydlcommon.base.BaseMvpFragment
import com.obtenia.ydlcommon.ui.LogoLoadingView
import com.obtenia.ydlcommon.utils.ScreenUtils
import com.obtenia.ydlcommon.utils.StatusBarUtils
import com.welreno.common.tools.LogUtils
import com.welreno.common.tools.ToastUtils
import com.welreno.consultant.callback.CateCallback
import com.welreno.consultant.callback.DoneListener
import com.welreno.consultant.callback.ResultListener
import com.welreno.consultant.filter.ExpertSearchAdapter
import com.welreno.consultant.model.bean.Expert
import com.welreno.consultant.ui.view.ExpertSearchSwipeRefreshLayout

@Route(path = "/consultant/consultant")
class ExpertSearchFragment : BaseMvpFragment<ExpertSearchPresenter>(), SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ExpertSearchView, CateCallback, DoneListener, ResultListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        const val DEFAULT_PADDING = 15
        const val FROM_PAGE = "fromPage"                        //用来取值的key
        const val CATEGORY_KEY = "category"
    }

    override fun onViewReady() {
        // When the proxy reports the call as supported, the body below is skipped.
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 12398, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        // Top padding equal to the status bar height keeps the content below the status bar.
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(requireContext())
        getRootView().setPadding(0, statusBarHeight, 0, 0)
        requireView().findViewById<ImageButton>(R.id.btn_back).visibility = View.GONE
        val titleLayout = requireView().findViewById<LinearLayout>(R.id.title_layout)
        // DEFAULT_PADDING is in dp and is converted to pixels for the current screen.
        titleLayout.setPadding(ScreenUtils.dp2px(requireContext(), DEFAULT_PADDING), 0, 0, 0)

        setupViews()
        loadDoctorList()

    }

    override fun showEmptyHint(msg: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(msg), this, changeQuickRedirect, false, 12418, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        hasError = false
        isRecommend = false
        // An empty result has nothing to retry, so the reload button is hidden.
        requireView().findViewById<TextView>(R.id.tv_reload).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_reload_hint).text = msg
        requireView().findViewById<LinearLayout>(R.id.ll_network_error).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_exception).setImageResource(R.drawable.platform_ico_img_zixun_empty)
        requireView().findViewById<RecyclerView>(R.id.rvExperts).visibility = View.GONE
        requireView().findViewById<ExpertSearchSwipeRefreshLayout>(R.id.srlContainer).isRefreshing = false
    }

    /**
     * Both page checks run in order, so a single-page result (page 1, lastPage 1) first resets
     * isHasMore to true and then ends with it false.
     */
    override fun appendExperts(data: List<Expert>, page: Int, lastPage: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(data, page, lastPage), this, changeQuickRedirect, false, 12416, arrayOf<Class<*>>(List::class.java, Int::class.java, Int::class.java), Void.TYPE).isSupported) {
            return
        }
        LogUtils.d("onDoctorListFetched")
        val recycler = requireView().findViewById<RecyclerView>(R.id.rvExperts)
        // The adapter is set only when it differs, so RecyclerView does not rebind its views for
        // every page.
        if (recycler.adapter != doctorAdapter) {
            requireView().findViewById<RecyclerView>(R.id.rvExperts).adapter = doctorAdapter
        }
        LogUtils.d("data size " + data.size)
        if (page == 1) {
            // currentTab of -1 has no title in tabTitles, so it must be checked before indexing.
            if (currentTab != -1 && hasError) {
                LogUtils.d("keyword: $keyword isRecommend: $isRecommend hasResult: ${data.size > 0} location: ${tabTitles[currentTab]}")
            }
            // A first page replaces the list, and later pages are appended to it.
            expertList.clear()
            doctorAdapter.isHasMore = true
            isFirstLoad = true
        }
        // A currentTab of -1 is tracked under a fixed label, and any other value must be 0..2 to
        // index tabTitles.
        if (currentTab == -1) {
            trackSearch(keyword ?: "", data.size > 0, isRecommend, "首页分类")
        } else {
            trackSearch(keyword ?: "", data.size > 0, isRecommend, tabTitles[currentTab])
        }
        if (page >= lastPage) {
            isFirstLoad = false
            doctorAdapter.isHasMore = false
        }
        expertList.addAll(data)
        doctorAdapter.notifyDataSetChanged()
        // Both flags are cleared after every result, so they never carry over to the next search.
        hasError = false
        isRecommend = false
        requireView().findViewById<LogoLoadingView>(R.id.v_loading).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_network_error).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rvExperts).visibility = View.VISIBLE
        requireView().findViewById<ExpertSearchSwipeRefreshLayout>(R.id.srlContainer).isRefreshing = false
    }

    override fun showErrorToast(msg: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(msg), this, changeQuickRedirect, false, 12419, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        hasError = false
        isRecommend = false
        // A null message shows no toast, but the views are still switched to the loading state.
        if (msg != null) {
            ToastUtils.show(msg)
        }
        requireView().findViewById<LogoLoadingView>(R.id.v_loading).setState(2, getString(R.string.consultant_reload_hint))
        requireView().findViewById<LogoLoadingView>(R.id.v_loading).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_network_error).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rvExperts).visibility = View.GONE
        requireView().findViewById<AppBarLayout>(R.id.appbar_layout).setExpanded(false)
    }

    private var currentTab = 0

    private var isRecommend: Boolean = false                  // 是否是走得推荐
    private var keyword: String? = null                           // 搜索关键字
    /**
     * Must be initialized before the first result arrives, or appendExperts throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var doctorAdapter: ExpertSearchAdapter
    private var hasError = false

    private val expertList = ArrayList<Expert>()


    private var isFirstLoad = true
    private val tabTitles = arrayOf("首页搜索", "找专家", "在线专家")

}
