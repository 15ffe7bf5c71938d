package com.welreno.consultant

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.welreno.consultant.callback.CateCallback
import com.welreno.consultant.FilterResultListener
import com.welreno.consultant.callback.ResultListener
import com.welreno.consultant.filter.ExpertSearchAdapter
import com.welreno.consultant.model.bean.AllFilter
import com.welreno.consultant.model.bean.CateItem
import com.welreno.consultant.model.bean.Expert
import com.welreno.consultant.model.bean.FilterItem
import com.welreno.consultant.model.bean.SearchResult
import com.welreno.consultant.ui.view.CategoryPopupWindow
import com.welreno.consultant.ui.view.FilterDialog
import com.welreno.common.tools.DensityUtils
import com.welreno.common.tools.ScreenUtils
import com.welreno.common.tools.ToastUtils
import com.obtenia.ydlcommon.base.BaseMvpActivity
import com.obtenia.ydlcommon.ui.LogoLoadingView
import com.obtenia.ydlcommon.utils.StatusBarUtils
import com.obtenia.ydlcommon.utils.AnalyticsUtils
import com.obtenia.ydlcommon.view.ScrollSupport
import org.json.JSONObject

@Route(path = "/consult/list")
class ExpertSearchActivity : BaseMvpActivity(), SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ExpertSearchView, CateCallback, FilterResultListener, ResultListener {

    companion object {
        const val PAGE_SIZE = 15
        private const val STATE_SELECTED = 1
        private const val STATE_NORMAL = 0
        const val SHOW_TYPE = "showType"
        const val FROM_PAGE_FIND_EXPERT = 1
        private const val STATE_EXPANDED = 2
        const val CATEGORY = "category"
        const val CATEGORY_NAME = "category_name"
        private const val SEARCH_WORD = "searchWord"
        private const val IS_INIT_SHOW_HOT = "isInitShowHot"
        const val HOT_SEARCH_DOCTOR_NAME = "hot_search_doctor_name"
        const val FROM_PAGE = "fromPage"
        private const val IS_FROM_SPLASH = "isFromSplash"
        const val FROM_PAGE_ONLINE_EXPERT = 2
        const val FROM_PAGE_HOME_SEARCH = 0
    }

    private var fromPageId = 0//入口埋点数据
    private var categoryId: Int = 0
    private var filterDialog: FilterDialog? = null
    private var searchResult: SearchResult? = null
    private var isRefreshing: Boolean = false
    private var isPopupShowing: Boolean = false
    private var highlightSelected: Boolean = false
    private var categoryPopup: CategoryPopupWindow? = null
    private var categoryName: String? = null
    private var pageRefreshHelper: ScrollSupport.EndlessScrollListener? = null
    private var hasSelectedFilter: Boolean = false
    private lateinit var doctorAdapter: ExpertSearchAdapter
    private var hasMore: Boolean = false
    private val searchParams: AllFilter = AllFilter()
    private val backupParams: AllFilter = AllFilter()
    private var pageIndex: Int = 1
    private val doctorList: ArrayList<Expert> = ArrayList()
    private val expertList: ArrayList<Expert> = arrayListOf()
    private var firstLoad = true
    private var currentPage: Int = 1
    private val filterParams: JSONObject = JSONObject()

    private val tabTitles = arrayOf("首页搜索", "找专家", "在线专家")
    private val searchHistory = ArrayList<String>()

    private fun parseRouterParams() {
        if (intent != null && intent.hasExtra("routerParam")) {
            val routerParams = intent.getStringExtra("routerParam")
            val paramsJson = JSONObject(routerParams)
            categoryId = Integer.parseInt(paramsJson.getString("cateId"))
            categoryName = paramsJson.getString("cateTitle")
            currentPage = Integer.parseInt(paramsJson.getString("showType"))
        }
    }

    private fun showCategoryPopup() {
        // The popup edits backupParams, a copy, so searchParams keeps the applied categories until
        // a choice is confirmed.
        backupParams.categories.clear()
        backupParams.categories.addAll(searchParams.categories)
        val cates = searchResult?.cates
        if (cates != null) {
            categoryPopup = CategoryPopupWindow(this, cates, backupParams.categories)
            categoryPopup!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    findViewById<View>(R.id.viewDim).visibility = View.INVISIBLE

                    // Only the default first category chosen counts as no selection
                    var result = true
                    // An empty list, or a single entry equal to the first category returned by the
                    // search, means nothing was chosen and the tab goes back to normal; anything
                    // else marks it selected.
                    if (searchParams.categories.size <= 1) {
                        if (searchParams.categories.size == 1) {
                            result = searchParams.categories[0] == searchResult!!.cates[0]
                        }

                        if (result) {
                            applyTabStyle(findViewById<View>(R.id.tvSubject) as TextView, 0)
                            return
                        }
                    }
                    applyTabStyle(findViewById<View>(R.id.tvSubject) as TextView, 1)
                }
            })
            categoryPopup!!.setPopup(this)
            categoryPopup!!.showAsDropDown(findViewById<View>(R.id.viewSep2))
            // The tab shows the expanded arrow only while the popup is open; onDismiss always
            // resets it to normal or selected.
            applyTabStyle(findViewById<View>(R.id.tvSubject) as TextView, 2)
            findViewById<View>(R.id.viewDim).visibility = View.VISIBLE
        } else {
            // Categories arrive with the first search result, so the popup cannot open before that
            // result exists.
            ToastUtils.showToast("数据初始化失败，请重试")
            (presenter as ExpertSearchPresenter).releaseView()
        }
    }

    private fun startSearch() {
        //滑动到顶部按钮
        val imageScrollTop: ImageButton = findViewById(R.id.image_scroll_top)
        imageScrollTop.visibility = View.GONE

        hideKeyboard()
        AnalyticsUtils.trackEvent("ydl_user_main_page|ydl_user_search_click", categoryName ?: "")
        // hasMore is set before the reset so the new first page can load further pages.
        hasMore = true
        resetParams()
        refreshSearch()
    }

    private fun adjustTitleBarPadding() {
        // Translucent status bars exist only from API 19, so older devices keep the default title
        // bar.
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarUtils.setStatusBar(this, null)
            val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
            val titleLayout = findViewById<LinearLayout>(R.id.title_layout)
            val layoutParams = titleLayout.layoutParams as LinearLayout.LayoutParams
            // The bar grows by the status bar height and is padded by the same amount, so its 48dp
            // content sits below the status bar. At 3x density with a 72px status bar, 144 + 72 =
            // 216px.
            layoutParams.height = DensityUtils.dp2px(48.0f) + statusBarHeight
            findViewById<LinearLayout>(R.id.title_layout).setPadding(0, statusBarHeight, 0, 0)
        }
    }

    private fun parseIntent(intent: Intent) {
        fromPageId = intent.getIntExtra("fromPage", -1)
        categoryId = intent.getIntExtra("category", 0)
        currentPage = intent.getIntExtra("showType", 0)
        findViewById<TextView>(R.id.tv_search_content).text = intent.getStringExtra("searchWord")
        categoryName = intent.getStringExtra("category_name") ?: ""
        // Router params are parsed after the plain extras, so a "routerParam" JSON overrides
        // category, name and showType; its cateId and showType must be numeric strings or parseInt
        // throws.
        parseRouterParams()
        // A new search always starts with exactly one category, the requested id, which is 0 when
        // no id was passed.
        searchParams.showType.key = currentPage
        val cateItem = CateItem()
        cateItem.cateId = categoryId
        searchParams.categories.clear()
        searchParams.categories.add(cateItem)
        (getPresenter() as ExpertSearchPresenter).releaseView()
        (getPresenter() as ExpertSearchPresenter).loadFilterData(currentPage)
        refreshSearch(false)
        findViewById<LogoLoadingView>(R.id.v_loading).visibility = View.VISIBLE
        findViewById<LogoLoadingView>(R.id.v_loading).setState(1, null)
        // fromPageId indexes tabTitles, so it must be -1 (no entrance) or 0 to 2, matching the
        // FROM_PAGE_* constants.
        if (fromPageId != -1) {
            doctorAdapter.entranceName = tabTitles[fromPageId]
        }
    }

    private fun addOnlineFilterViews(layout: LinearLayout, filters: List<FilterItem>?) {
        // Only fill the row once
        if (layout.childCount > 0) {
            return
        }
        // filters must be non-null and non-empty; null throws on the !! and an empty list divides
        // by zero.
        val itemWidth = (ScreenUtils.getScreenWidth(getMContext()) - DensityUtils.dp2px(10.0f)) / filters!!.size
        for (filterItem in filters) {
            val textView = (View.inflate(getMContext(), R.layout.consultant_item_filter_online, null) as TextView)
                    .findViewById<TextView>(R.id.tvFree)
            // Zero width with weight 1 makes every filter share the row equally, each with a 10dp
            // gap on its right.
            val params = LinearLayout.LayoutParams(0, DensityUtils.dp2px(22.0f))
            params.weight = 1.0f
            params.setMargins(0, 0, DensityUtils.dp2px(10.0f), 0)
            textView.layoutParams = params
            textView.text = filterItem.value
            // A click toggles the filter, keeps bold text in step with the selected state, then
            // restarts paging from the first page.
            textView.setOnClickListener {
                if (textView.isSelected) {
                    applyFilterItem(filterItem, false)
                    textView!!.isSelected = false
                    textView.paint.isFakeBoldText = false
                } else {
                    applyFilterItem(filterItem, true)
                    textView.isSelected = true
                    textView.paint.isFakeBoldText = true
                }
                resetParams()
                refreshSearch()
            }
            layout.addView(textView)
        }
    }

    /**
     * state is STATE_NORMAL, STATE_SELECTED or STATE_EXPANDED; any other value returns without
     * changing the view.
     */
    private fun applyTabStyle(view: TextView, state: Int) {
        val arrowRes: Int
        when (state) {
            STATE_NORMAL -> {
                view.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                view.setTextColor(ContextCompat.getColor(this, R.color.platform_colorTextDefault))
                arrowRes = R.drawable.platform_arrow_drop_down_un
            }
            STATE_SELECTED -> {
                view.typeface = Typeface.DEFAULT_BOLD
                view.setTextColor(ContextCompat.getColor(this, R.color.platform_main_theme))
                arrowRes = R.drawable.platform_arrow_drop_down_un
            }
            STATE_EXPANDED -> {
                view.typeface = Typeface.DEFAULT_BOLD
                view.setTextColor(ContextCompat.getColor(this, R.color.platform_colorTextDefault))
                arrowRes = R.drawable.platform_arrow_drop_down_en
            }
            else -> return
        }
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrowRes, 0)
    }

}
