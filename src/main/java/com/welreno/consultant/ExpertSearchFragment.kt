package com.welreno.consultant

import android.os.Build
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.obtenia.ydlcommon.base.BaseMvpFragment
import com.obtenia.ydlcommon.utils.AnalyticsUtils
import com.obtenia.ydlcommon.utils.StatusBarUtils
import com.obtenia.ydlcommon.view.DrawableRightTextView
import com.obtenia.ydlcommon.view.ScrollSupport
import com.welreno.common.tools.DensityUtils
import com.welreno.consultant.callback.CateCallback
import com.welreno.consultant.callback.DoneListener
import com.welreno.consultant.callback.ResultListener
import com.welreno.consultant.filter.ExpertSearchAdapter
import com.welreno.consultant.model.bean.AllFilter
import com.welreno.consultant.model.bean.CateItem
import com.welreno.consultant.ConsultHelper
import com.welreno.consultant.model.bean.Expert
import com.welreno.consultant.model.bean.RegionItem
import com.welreno.consultant.model.bean.ReorderFilter
import com.welreno.consultant.model.bean.SubRegionItem
import com.welreno.consultant.ui.view.CategoryPopupWindow
import com.welreno.consultant.ui.view.FilterDialog
import org.json.JSONObject

@Route(path = "/consultant/consultant")
class ExpertSearchFragment : BaseMvpFragment<ExpertSearchPresenter>(), SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ExpertSearchView, CateCallback, DoneListener, ResultListener {
    private var isFirstLoad = true
    private var keyword: String? = null

    private var doctorAdapter: ExpertSearchAdapter? = null
    private var filterData: ConsultHelper? = null
    private val filterParams = AllFilter()
    private val appliedParams = AllFilter()
    private var currentShowType = 0
    private var hasMore: Boolean = false
    private var hasError: Boolean = false
    private var currentPage: Int = 1
    private var selectedCateId: Int = 0
    private val expertList = ArrayList<Expert>()
    private val experts = ArrayList<Expert>()
    private var categoryPopup: CategoryPopupWindow? = null
    private var areaSelected = false
    private var isRecommend = false
    private var filterDialog: FilterDialog? = null
    private val filterJson = JSONObject()

    private val tabTitles = arrayOf("首页搜索", "找专家", "在线专家")
    private val historyWords = ArrayList<String>()
    private var currentTab = PAGE_HOME
    private var statusView: ScrollSupport.EndlessScrollListener? = null

    /**
     * 将筛选条件重置为默认值，并刷新各下拉标签的样式
     */
    private fun buildCategoryFilter() {
        // When the redirect reports the call as supported, it has handled it and the body below is
        // skipped. The same guard opens each method here.
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 12434, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        filterParams.categories.clear()
        // Once filter data is loaded, the first category and the first reorder entry become the
        // defaults, so both lists must be non-empty. With no data, blank items are used instead.
        filterParams.categories.add(filterData?.cates?.get(0) ?: CateItem())
        filterParams.reorder = filterData?.reorder?.get(0) ?: ReorderFilter()
        filterParams.region = RegionItem()
        filterParams.sub = SubRegionItem()
        filterParams.enquiries.clear()
        filterParams.ages.clear()
        filterParams.others.clear()
        //重置数据为默认数据
        val tvSubject = requireView().findViewById<DrawableRightTextView>(R.id.tvSubject)
        setDropdownStyle(tvSubject, 0)
        val tvArea = requireView().findViewById<DrawableRightTextView>(R.id.tvArea)
        setDropdownStyle(tvArea, 0)
        val tvSort = requireView().findViewById<DrawableRightTextView>(R.id.tvSort)
        setDropdownStyle(tvSort, 0)
        // Without loaded filter data, the subject, area and sort tabs are reset, but the filter
        // tab keeps its current style.
        val result = filterData ?: return
        // Index 1 of filters.showType counts as the default, so the filter tab is highlighted only
        // when the current show type differs from it. This needs at least two entries.
        if (filterParams.showType != result.filters.showType[1]) {
            val tvFilter = requireView().findViewById<DrawableRightTextView>(R.id.tvFilter)
            setDropdownStyle(tvFilter, 1)
        } else {
            val tvFilter = requireView().findViewById<DrawableRightTextView>(R.id.tvFilter)
            setDropdownStyle(tvFilter, 0)
        }

    }

    /** 重置筛选条件后重新请求专家列表 */
    private fun initPage() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 12433, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        val sClearTopBtn = requireView().findViewById<ImageButton>(R.id.image_scroll_top)
        sClearTopBtn.visibility = View.GONE
        hideKeyboard()
        // A null keyword is sent as an empty string.
        AnalyticsUtils.SystemAnalytics.sendEvent("ydl_user_main_page|ydl_user_search_click", keyword ?: "")
        hasError = true
        // Filters are reset before the request, so it uses the default conditions.
        buildCategoryFilter()
        requestConsultants()
    }

    /** 适配沉侵式状态栏，防止标题栏中的内容与状态栏重叠  */
    private fun adjustTitleBarPadding() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 12410, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucent(activity, null)
            val titleParams = requireView().findViewById<LinearLayout>(R.id.title_layout).layoutParams as LinearLayout.LayoutParams
            val statusBarHeight = StatusBarUtils.getStatusBarHeight(context)
            // The bar grows by the status bar height, and the top padding of the same amount keeps
            // its content in the 48dp band. For example, at density 3 with a 72px status bar, the
            // height is 144 + 72 = 216px.
            titleParams.height = DensityUtils.dp2px(48f) + statusBarHeight
            requireView().findViewById<LinearLayout>(R.id.title_layout).setPadding(0, statusBarHeight, 0, 0)
        }
    }

    /**
     * 列表滚动到顶端
     */
    private fun scrollListToTop() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 12422, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // The cast holds for LinearLayoutManager and its subclasses such as GridLayoutManager. Any
        // other manager throws ClassCastException.
        val layoutManager = requireView().findViewById<RecyclerView>(R.id.rvExperts).layoutManager as LinearLayoutManager
        // Jump to row 10 first so the smooth scroll animates over at most ten rows instead of the
        // whole list. For example, with row 50 on top the list jumps to row 10 and then glides to
        // 0.
        if (layoutManager.findFirstVisibleItemPosition() > 10) {
            requireView().findViewById<RecyclerView>(R.id.rvExperts).scrollToPosition(10)
        }
        requireView().findViewById<RecyclerView>(R.id.rvExperts).smoothScrollToPosition(0)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        const val FROM_PAGE = "fromPage"
        const val DEFAULT_PADDING: Int = 15
        private const val PAGE_SEARCH: Int = 1
        private const val PAGE_HOME: Int = 0
        private const val SHOW_TYPE_LIST: Int = 2
        const val GRID_SPAN_COUNT: Int = 2

        const val CATEGORY_KEY = "category"
        const val CATEGORY_NAME_KEY = "category_name"
        const val SHOW_TYPE_KEY = "showType"
        const val HOT_SEARCH_DOCTOR_NAME_KEY = "hot_search_doctor_name"
        private const val KEY_SEARCH_WORD = "searchWord"
        private const val KEY_IS_INIT_SHOW_HOT = "isInitShowHot"
        private const val KEY_IS_FROM_SPLASH = "isFromSplash"

        const val MODE_ALL = 0
        const val MODE_DOCTOR = 1
    }


}
