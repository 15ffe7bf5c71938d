package com.welreno.consultant

import android.support.design.widget.AppBarLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydlcommon.base.BaseMvpFragment
import com.obtenia.ydlcommon.base.config.HttpConfig
import com.obtenia.ydlcommon.utils.AnalyticsUtils
import com.welreno.consultant.callback.CateCallback
import com.welreno.consultant.callback.DoneListener
import com.welreno.consultant.callback.ResultListener
import com.welreno.consultant.model.bean.AllFilter
import com.welreno.consultant.model.bean.ExpertSearchResult
import com.welreno.consultant.modular.singlton.ConsultAssistantManager
import com.welreno.consultant.ui.view.topView.RecommendListView
import org.json.JSONObject

@Route(path = "/consultant/consultant")
class ExpertSearchFragment : BaseMvpFragment<ExpertSearchPresenter>(), SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ExpertSearchView, CateCallback, DoneListener, ResultListener {
    companion object {
        const val DEFAULT_PADDING = 15
        const val MODE_ALL = 0
        const val MODE_DOCTOR = 1
        const val CATEGORY_NAME_KEY = "category_name"
        const val CATEGORY_KEY = "category"
    }

    private var paramMap:HashMap<Int, View>? = null
    private val filterParams = AllFilter()
    private val appliedParams = AllFilter()
    //region 监听埋点
    private var isFirstLoad = true
    private val filterJson = JSONObject()
    private val tabTitles = arrayOf("首页搜索", "找专家", "在线专家")
    //endregion
    override fun createPresenter2() = ExpertSearchPresenter()

    override fun getLayoutId() = R.layout.consultant_activity_expert_search_list

    // Looks up a view of the fragment's layout, caching it by id
    override fun findCachedViewById(id: Int): View? {
        if (paramMap == null) {
            paramMap = HashMap()
        }
        var cached = paramMap!![id]
        if (cached == null) {
            val rootView = getView() ?: return null
            val found = rootView.findViewById<View>(id)
            paramMap!![id] = found
            cached = found
        }
        return cached
    }

    override fun onClick(v: View?) {
        ClickTracker.onClick(v)
        // A null view gives a null id, which matches no branch. The click is still passed to
        // ClickTracker above.
        val viewId = v?.id
        when (viewId) {
            R.id.image_scroll_top -> scrollListToTop()
            R.id.tvSubject -> {
                //region 分类埋点
                filterJson.put("filtrate_first", "主题")
                //endregion
                hideKeyboard()
                (findCachedViewById(R.id.appbar_layout) as AppBarLayout).setExpanded(false)
                (findCachedViewById(R.id.appbar_layout) as AppBarLayout).postDelayed(object : Runnable {
                    override fun run() {
                        showCategoryPopup()
                    }
                }, 300)
            }
            R.id.tvArea -> {
                //region 分类埋点
                filterJson.put("filtrate_first", "地区")
                //endregion
                hideKeyboard()
                (findCachedViewById(R.id.appbar_layout) as AppBarLayout).setExpanded(false)
                (findCachedViewById(R.id.appbar_layout) as AppBarLayout).postDelayed(object : Runnable {
                    override fun run() {
                        refreshStatus()
                    }
                }, 300)
            }
            R.id.tvSort -> {
                //region 分类埋点
                filterJson.put("filtrate_first", "排序")
                //endregion
                hideKeyboard()
                (findCachedViewById(R.id.appbar_layout) as AppBarLayout).setExpanded(false)
                (findCachedViewById(R.id.appbar_layout) as AppBarLayout).postDelayed(object : Runnable {
                    override fun run() {
                        reloadExperts()
                    }
                }, 300)
            }
            R.id.tvFilter -> {
                filterJson.put("filtrate_first", "筛选")
                hideKeyboard()
                (findCachedViewById(R.id.appbar_layout) as AppBarLayout).setExpanded(false)
                (findCachedViewById(R.id.appbar_layout) as AppBarLayout).postDelayed(object : Runnable {
                    override fun run() {
                        resetSelectedCate()
                    }
                }, 300)
            }
            R.id.tv_guide -> {
                AnalyticsUtils.AnalyticsHolder.tracker.track("app_consult_list_page|app_consult_list_consult_guide_click ")
                val param = H5Params(HttpConfig.accessor.getSignKey() + "help/consultation/", "咨询指南")
                param.isShowMenu = true
                NewH5Activity.start(context, param)
            }
            R.id.btn_call ->{
                AnalyticsUtils.AnalyticsHolder.tracker.track("app_consult_list_page|app_consult_list_online_customer_click")
                //在线客服直接出入小怡
                ConsultHelper.ConsultantModule.startP2PXiaoYi(context)
            }
            R.id.rl_search -> {
                // The hot search page gets the text currently shown in the search box as its
                // doctor name.
                ARouter.getInstance().build("/consult/hot_search").withString("hot_search_doctor_name", (findCachedViewById(R.id.tv_search_content) as TextView).text.toString()).navigation()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The home dialog is held by ConsultAssistantManager outside this fragment, so it is reset
        // when the fragment is destroyed.
        ConsultAssistantManager.getHomeDialog().reset()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
    override fun onRefresh() {
        // A manual refresh also reloads the recommend list, which the search refresh does not
        // touch.
        refreshAndSearch(pullRefresh = false)
        (findCachedViewById(R.id.recommendListView) as RecommendListView).loadData()
    }


    override fun onResume() {
        super.onResume()
        refreshAndSearch(pullRefresh = false)
        AnalyticsUtils.AnalyticsHolder.tracker.track("app_consult_list_page|app_consult_list_page_visit")
    }

    /**
     * Runs on visibility changes. Visible while resumed opens the doctor list; otherwise,
     * including visible but not yet resumed, only the filter data is loaded.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isResumed) {
            openDoctorList()
        } else {
            loadFilterData()
        }
        // onResume is called by hand here, so each switch to this page while resumed searches
        // again and logs the page-visit event once more, on top of the system's own onResume call.
        if (isVisibleToUser && isResumed){
           onResume()
        }
    }


    override fun showSearchData(flag: Int, searchBean: ExpertSearchResult) {
    }

}
