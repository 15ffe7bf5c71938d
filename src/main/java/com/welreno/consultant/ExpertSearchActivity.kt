/*
 * Shows a searchable, filterable list of experts with four dropdown tabs (subject, area, sort,
 * filter) and a row of quick-filter tags built from the server's highlighter list. All query state
 * lives in searchParams. The category and filter popups edit backupParams, the sort and region
 * popups get the live values, and their callbacks (onCateLoaded, onDone, onResult, the region
 * listener) write the choice back, restyle the tabs, sync the tag row by index and reload. The
 * presenter answers through showSearchConditions, which must arrive before any popup can open, and
 * through showExperts, appendExperts, showSearchData and the error methods. Many methods first ask
 * PatchProxy whether a patch takes over the call and return early if so.
 */
package com.welreno.consultant

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.support.design.widget.AppBarLayout
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydl_image.ImageConfigHolder
import com.obtenia.ydl_image.glide2.ImageLoader
import com.obtenia.ydl_image.listener.ImageScrollListener
import com.obtenia.ydlcommon.base.BaseMvpActivity
import com.obtenia.ydlcommon.base.config.HttpConfig
import com.obtenia.ydlcommon.bean.StatusViewOptions
import com.obtenia.ydlcommon.ui.LogoLoadingView
import com.obtenia.ydlcommon.utils.AnalyticsTracker
import com.obtenia.ydlcommon.utils.AnalyticsUtils
import com.obtenia.ydlcommon.utils.StatisticsUtils
import com.obtenia.ydlcommon.utils.StatusBarUtils
import com.obtenia.ydlcommon.utils.ToastUtils
import com.obtenia.ydlcommon.view.DrawableRightTextView
import com.obtenia.ydlcommon.view.ScrollSupport.EndlessScrollListener
import com.welreno.common.tools.DensityUtils
import com.welreno.common.tools.LogUtils
import com.welreno.common.tools.ScreenUtils
import com.welreno.consultant.ConsultHelper.ConsultantModule
import com.welreno.consultant.ExpertSearchView
import com.welreno.consultant.FilterResultListener
import com.welreno.consultant.callback.AreaCallback
import com.welreno.consultant.callback.CateCallback
import com.welreno.consultant.callback.DoneListener
import com.welreno.consultant.callback.ResultListener
import com.welreno.consultant.contract.CategorySelectListener
import com.welreno.consultant.contract.ImageLoadView
import com.welreno.consultant.filter.ExpertSearchAdapter
import com.welreno.consultant.model.bean.AllFilter
import com.welreno.consultant.model.bean.CateItem
import com.welreno.consultant.model.bean.EnquiryItem
import com.welreno.consultant.model.bean.Expert
import com.welreno.consultant.model.bean.ExpertSearchResult
import com.welreno.consultant.model.bean.FilterItem
import com.welreno.consultant.model.bean.OtherItem
import com.welreno.consultant.model.bean.RegionItem
import com.welreno.consultant.model.bean.ReorderFilter
import com.welreno.consultant.model.bean.SearchResult
import com.welreno.consultant.model.bean.ShowType
import com.welreno.consultant.model.bean.SubRegionItem
import com.welreno.consultant.modular.singlton.ConsultAssistantManager
import com.welreno.consultant.modular.singlton.ConsultantAssistantManager
import com.welreno.consultant.ui.view.CategoryPopupWindow
import com.welreno.consultant.ui.view.ExpertSearchSwipeRefreshLayout
import com.welreno.consultant.ui.view.FilterDialog
import com.welreno.consultant.ui.view.FilterPopupWindow
import com.welreno.consultant.ui.view.RegionPopupWindow
import com.welreno.consultant.ui.view.topView.RecommendListView
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.consultant_activity_expert_search_list.*
import org.json.JSONObject

/**
 * Reachable by the router path "/consult/list" as well as the start helpers below. The interfaces
 * let popups, the sort dialog and the presenter all call back into this one object.
 */
@Route(path = "/consult/list")
class ExpertSearchActivity : BaseMvpActivity<ExpertSearchView, ExpertSearchPresenter>(), SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, ExpertSearchView, CateCallback, DoneListener, ResultListener, FilterResultListener, AreaCallback,
        FilterDialog.OnOkListener, CategorySelectListener, ImageLoadView {

    /**
     * Intent keys and launch helpers. The helpers write literal keys equal to these constants.
     * parseIntent reads back category, showType, fromPage, searchWord and category_name.
     */
    companion object {
        /**
         * showExperts measures page length against the pageSize field (10), not this constant.
         */
        const val PAGE_SIZE = 15
        /**
         * Tab states for applyTabStyle: 0 is plain, 1 is bold in the theme colour with the closed
         * arrow, and 2 is bold in the default colour with the open arrow.
         */
        private const val STATE_SELECTED = 1
        private const val STATE_NORMAL = 0
        const val SHOW_TYPE = "showType"
        /**
         * The FROM_PAGE_ values 0, 1 and 2 index tabTitles, so 1 labels tracking from this entry
         * as "找专家".
         */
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
        /**
         * 跳转标示 KEY
         */
        const val CATEGORY_KEY = "category"
        const val SHOW_TYPE_KEY = "showType"
        /**
         * 搜索模式
         */
        const val MODE_SEARCH = 2
        /**
         * 默认筛选标示
         */
        const val DEFAULT_FILTER_TYPE = 1
        const val REQUEST_CODE = 1
        const val KEY_CATEGORY = "category"
        const val KEY_CATEGORY_NAME = "category_name"
        @JvmField
        var patchRedirect2: ChangeQuickRedirect? = null; // 增量包补丁 ChangeQuickRedirect
        const val EXTRA_HOT_SEARCH_DOCTOR_NAME = "hot_search_doctor_name" //热搜进入的咨询师名称
        const val EXTRA_FROM_PAGE = "fromPage" //咨询师列表来源
        const val DEFAULT_VALUE = 0
        /**
         * Builds the intent without starting it; it carries category, showType and isInitShowHot.
         */
        fun createIntent(activity: Activity, category: Int, showType: Int, isInitShowHot: Boolean): Intent {
            // PatchProxy receives the arguments, with the Boolean packed as a Byte 1 or 0, plus
            // their types. When a patch claims the call (isSupported), its result is returned and
            // the body below never runs.
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(activity, category, showType, (if (isInitShowHot) 1 else 0).toByte()), this, patchRedirect, false, 12356, arrayOf(Activity::class.java, Integer.TYPE, Integer.TYPE, java.lang.Boolean.TYPE), Intent::class.java)
            if (result.isSupported) {
                return result.result as Intent
            }
            val intent = Intent(activity, ExpertSearchActivity::class.java)
            intent.putExtra("category", category)
            intent.putExtra("showType", showType)
            intent.putExtra("isInitShowHot", isInitShowHot)
            return intent
        }
        /**
         * Starts with no extras, so parseIntent falls back to category 0, showType 0 and fromPage
         * -1.
         */
        fun start(context: Context) {
            if (PatchProxy.proxy(arrayOf(context), this, patchRedirect, false, 12362, arrayOf(Context::class.java), Void.TYPE).isSupported) {
                return
            }
            context.startActivity(Intent(context, ExpertSearchActivity::class.java))
        }
        /**
         * Only the category is set; showType then defaults to 0 in parseIntent.
         */
        fun startWithCategory(context: Context, category: Int) {
            if (PatchProxy.proxy(arrayOf(context, category), this, patchRedirect, false, 12357, arrayOf(Context::class.java, Integer.TYPE), Void.TYPE).isSupported) {
                return
            }
            val intent = Intent(context, ExpertSearchActivity::class.java)
            intent.putExtra("category", category)
            context.startActivity(intent)
        }
        /**
         * The title goes in category_name, which parseIntent keeps in categoryName for the search
         * events.
         */
        fun startWithCategoryName(context: Context, category: Int, categoryName: String, showType: Int) {
            if (PatchProxy.proxy(arrayOf(context, category, categoryName, showType), this, patchRedirect, false, 12358, arrayOf(Context::class.java, Integer.TYPE, String::class.java, Integer.TYPE), Void.TYPE).isSupported) {
                return
            }
            val intent = Intent(context, ExpertSearchActivity::class.java)
            intent.putExtra("category", category)
            intent.putExtra("category_name", categoryName)
            intent.putExtra("showType", showType)
            context.startActivity(intent)
        }
        /**
         * parseIntent puts the word straight into the search box, and refreshSearch(false) then
         * trims it into searchParams.searchWord.
         */
        fun startWithSearchWord(context: Context, searchWord: String?) {
            if (PatchProxy.proxy(arrayOf(context, searchWord), this, patchRedirect, false, 12359, arrayOf(Context::class.java, String::class.java), Void.TYPE).isSupported) {
                return
            }
            val intent = Intent(context, ExpertSearchActivity::class.java)
            intent.putExtra("searchWord", searchWord)
            context.startActivity(intent)
        }
        /**
         * 兼容闪屏
         */
        fun startWithShowType(context: Context, category: Int, showType: Int, isFromSplash: Boolean) {
            if (PatchProxy.proxy(arrayOf(context, category, showType, (if (isFromSplash) 1 else 0).toByte()), this, patchRedirect, false, 12360, arrayOf(Context::class.java, Integer.TYPE, Integer.TYPE, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
                return
            }
            val intent = Intent(context, ExpertSearchActivity::class.java)
            intent.putExtra("category", category)
            intent.putExtra("showType", showType)
            intent.putExtra("isFromSplash", isFromSplash)
            context.startActivity(intent)
        }
        /**
         * fromPage selects the tabTitles label used in tracking. It must be 0, 1 or 2, because
         * parseIntent and the fetch callbacks index tabTitles with it.
         */
        fun startWithFromPage(context: Context, isInitShowHot: Boolean, fromPage: Int) {
            if (PatchProxy.proxy(arrayOf(context, (if (isInitShowHot) 1 else 0).toByte(), fromPage), this, patchRedirect, false, 12361, arrayOf(Context::class.java, java.lang.Boolean.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
                return
            }
            val intent = Intent(context, ExpertSearchActivity::class.java)
            intent.putExtra("isInitShowHot", isInitShowHot)
            intent.putExtra("fromPage", fromPage)
            context.startActivity(intent)
        }
        /**
         * Patch hook read by the companion helpers; instance methods consult patchRedirect2
         * instead.
         */
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        /** A scroll of the list puts the keyboard away. */
        fun hideKeyboardOf(activity: ExpertSearchActivity) = activity.hideKeyboard()
    }

    /**
     * -1 when no fromPage extra was given; otherwise an index into tabTitles.
     */
    private var fromPageId = 0//入口埋点数据

    /**
     * Category asked for by the launcher. showSearchConditions looks it up among the loaded
     * categories once and then sets it back to 0.
     */
    private var categoryId: Int = 0

    /**
     * Kept so onResult can dismiss the sort dropdown after a pick.
     */
    private var filterDialog: FilterDialog? = null

    /**
     * Server options: categories, regions, sort orders, filters and highlighter tags. It is null
     * until showSearchConditions runs, and each popup opener then shows a toast and reloads
     * conditions instead of opening.
     */
    private var searchResult: SearchResult? = null

    private var isRefreshing: Boolean = false

    /**
     * Sent as the isRecommend flag of trackSearch and cleared after each result.
     */
    private var isPopupShowing: Boolean = false

    /**
     * True while a region or sub-region tag (type 2 or 8) is lit, so the next region pick knows it
     * must clear the others first.
     */
    private var highlightSelected: Boolean = false

    private var categoryPopup: CategoryPopupWindow? = null

    private var categoryName: String? = null

    private var pageRefreshHelper: EndlessScrollListener? = null

    /**
     * Plays the same role as highlightSelected, but for sort tags (type 3).
     */
    private var hasSelectedFilter: Boolean = false

    private lateinit var doctorAdapter: ExpertSearchAdapter

    private var hasMore: Boolean = false

    /**
     * The live query sent with every search; tabs, tags and popup callbacks all write here.
     */
    private val searchParams: AllFilter = AllFilter()

    /**
     * Scratch copy that the category and filter popups edit. onDone copies the filter part back
     * into searchParams, so a cancelled popup leaves the live query unchanged.
     */
    private val backupParams: AllFilter = AllFilter()

    /**
     * Number of the next page to fetch. getPageNum returns it and then adds one, so after the
     * first fetch of a search it reads 2.
     */
    private var pageIndex: Int = 1

    /**
     * Backing list handed to doctorAdapter itself; appendExperts fills it in place and notifies
     * the adapter.
     */
    private val doctorList: ArrayList<Expert> = ArrayList()

    private val expertList: ArrayList<Expert> = arrayListOf()

    /**
     * True from page 1 until the last page arrives.
     */
    private var firstLoad = true

    /**
     * Show-type index taken from the intent or router param. It serves as an index into
     * filters.showType and is passed to refreshDoctor.
     */
    private var currentPage: Int = 1

    private val filterParams: JSONObject = JSONObject()

    /**
     * Indexed by fromPageId to name the entry point, both in tracking and in
     * doctorAdapter.entranceName.
     */
    private val tabTitles = arrayOf("首页搜索", "找专家", "在线专家")

    private val searchHistory = ArrayList<String>()

    /**
     * A routerParam JSON string overrides category, title and show type. All three fields are read
     * as strings and cateId and showType are then parsed, so a missing key or a non-numeric value
     * throws.
     */
    private fun parseRouterParams() {
        if (intent != null && intent.hasExtra("routerParam")) {
            val routerParams = intent.getStringExtra("routerParam")
            val paramsJson = JSONObject(routerParams)
            categoryId = Integer.parseInt(paramsJson.getString("cateId"))
            categoryName = paramsJson.getString("cateTitle")
            currentPage = Integer.parseInt(paramsJson.getString("showType"))
        }
    }

    /**
     * Copies the current categories into backupParams so the popup edits a copy; the popup's
     * callback is this activity. Without loaded conditions it shows a toast and asks the presenter
     * to reload them.
     */
    private fun showCategoryPopup() {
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
                    // Worked cases: no categories, or only cates[0], leave the tab plain; one
                    // other category, or two or more, mark it selected.
                    if (searchParams.categories.size <= 1) {
                        if (searchParams.categories.size == 1) {
                            result = searchParams.categories[0] == searchResult!!.cates[0]
                        }

                        if (result) {
                            applyTabStyle(findViewById<View>(R.id.tvSubject) as TextView, STATE_NORMAL)
                            return
                        }
                    }
                    applyTabStyle(findViewById<View>(R.id.tvSubject) as TextView, STATE_SELECTED)
                }
            })
            categoryPopup!!.callback = this
            // The popup drops below viewSep2, the tab switches to the open-arrow state and the dim
            // overlay appears; the dismiss listener undoes the last two.
            categoryPopup!!.showAsDropDown(findViewById<View>(R.id.viewSep2))
            applyTabStyle(findViewById<View>(R.id.tvSubject) as TextView, STATE_EXPANDED)
            findViewById<View>(R.id.viewDim).visibility = View.VISIBLE
        } else {
            ToastUtils.showToast("数据初始化失败，请重试")
            getPresenter().loadSearchConditions()
        }
    }

    /**
     * Hides the scroll-to-top button and the keyboard, tracks the click, resets every filter and
     * reloads from page 1.
     */
    private fun startSearch() {
        //滑动到顶部按钮
        val imageScrollTop: ImageButton = findViewById(R.id.image_scroll_top)
        imageScrollTop.visibility = View.GONE

        hideKeyboard()
        AnalyticsUtils.trackEvent("ydl_user_main_page|ydl_user_search_click", categoryName ?: "")
        hasMore = true
        // resetParams must run before refreshSearch so the request goes out with the default
        // filters.
        resetParams()
        refreshSearch()
    }

    /**
     * From API 19 the title bar grows by the status-bar height and is padded by the same amount,
     * so its 48dp content sits below the status bar. Example: a 72px status bar at 3x density
     * gives a height of 144 + 72 = 216px.
     */
    private fun adjustTitleBarPadding() {
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarUtils.setStatusBar(this, null)
            val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
            val titleLayout = findViewById<LinearLayout>(R.id.title_layout)
            val layoutParams = titleLayout.layoutParams as LinearLayout.LayoutParams
            layoutParams.height = DensityUtils.dp2px(48.0f) + statusBarHeight
            findViewById<LinearLayout>(R.id.title_layout).setPadding(0, statusBarHeight, 0, 0)
        }
    }

    /**
     * Reads the launch extras, then lets parseRouterParams override them. It seeds searchParams
     * with the requested show type and with one category holding only its id; showSearchConditions
     * later swaps that for the full item. It then requests search conditions, cached experts and
     * the first page together, and shows the loading view.
     */
    private fun parseIntent(intent: Intent) {
        fromPageId = intent.getIntExtra("fromPage", -1)
        categoryId = intent.getIntExtra("category", 0)
        currentPage = intent.getIntExtra("showType", 0)
        findViewById<TextView>(R.id.tv_search_content).text = intent.getStringExtra("searchWord")
        categoryName = intent.getStringExtra("category_name") ?: ""
        parseRouterParams()
        searchParams.showType.key = currentPage
        val cateItem = CateItem()
        cateItem.cateId = categoryId
        searchParams.categories.clear()
        searchParams.categories.add(cateItem)
        getPresenter().loadSearchConditions()
        getPresenter().loadCachedExperts(currentPage)
        refreshSearch(false)
        findViewById<LogoLoadingView>(R.id.v_loading).visibility = View.VISIBLE
        findViewById<LogoLoadingView>(R.id.v_loading).setState(LogoLoadingView.STATE_LOADING, null)
        // Any value other than -1 must lie between 0 and 2 to index tabTitles; 1, for example,
        // tags adapter rows with "找专家".
        if (fromPageId != -1) {
            doctorAdapter.entranceName = tabTitles[fromPageId]
        }
    }

    /**
     * Builds one TextView per highlighter entry, in list order, each equally weighted and 22dp
     * high. Other methods find a tag with getChildAt(highlighter index), so the row must stay
     * one-to-one with that list. A tap toggles the tag, applies or removes its filter and reloads.
     */
    private fun addOnlineFilterViews(layout: LinearLayout, filters: List<FilterItem>?) {
        // Only fill the row once
        if (layout.childCount > 0) {
            return
        }
        // filters!! throws on null. showSearchConditions only calls this with a non-empty list,
        // which also keeps the divisor above zero.
        val itemWidth = (ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(10.0f)) / filters!!.size
        for (filterItem in filters) {
            val textView = (View.inflate(mContext, R.layout.consultant_item_filter_online, null) as TextView)
                    .findViewById<TextView>(R.id.tvFree)
            val params = LinearLayout.LayoutParams(0, DensityUtils.dp2px(22.0f))
            params.weight = 1.0f
            params.setMargins(0, 0, DensityUtils.dp2px(10.0f), 0)
            textView.layoutParams = params
            textView.text = filterItem.value
            textView.setOnClickListener {
                // applyFilterItem runs before the tapped tag's own state is set. Because of this
                // order, the single-select clearing of region and sort tags inside it cannot undo
                // the tag just tapped.
                if (textView.isSelected) {
                    applyFilterItem(filterItem, false)
                    textView!!.isSelected = false
                    textView.paint.isFakeBoldText = false
                } else {
                    applyFilterItem(filterItem, true)
                    textView.isSelected = true
                    textView.paint.isFakeBoldText = true
                }
                refreshSearch()
            }
            layout.addView(textView)
        }
    }

    /**
     * A state other than the three constants returns without touching the view.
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

    private var page = 1

    /**
     * Maps one quick-filter tag onto searchParams by its type string: 1 is category, 2 region, 3
     * sort, 4 to 7 the multi-select filter lists, and 8 sub-region. It updates the matching tab's
     * label and style but does not reload; the tag's click handler does that afterwards. Each
     * branch throws when searchResult or its list is null.
     */
    private fun applyFilterItem(filterItem: FilterItem, isSelect: Boolean) {
        when (filterItem.type) {
            "1" -> {//主题
                if (searchResult?.cates!!.size <= 0) return
                for (item in searchResult?.cates!!) {
                    if (TextUtils.equals(filterItem.id, item.cateId.toString())) {
                        if (isSelect) {
                            // A lone category with id 0 counts as no choice, so it is replaced
                            // rather than joined.
                            if (searchParams.categories.size == 1
                                && searchParams.categories[0].cateId == 0) {
                                searchParams.categories.clear()
                            }
                            searchParams.categories.add(item)
                            applyTabStyle(findViewById(R.id.tvSubject), STATE_SELECTED)
                        } else {
                            searchParams.categories.remove(item)//直接从列表里面删除
                            if (searchParams.categories.size == 0) {
                                //删空后恢复为第一个主题
                                searchParams.categories.add(searchResult?.cates?.get(0) ?: CateItem())
                                applyTabStyle(findViewById(R.id.tvSubject), STATE_NORMAL)
                            }
                        }
                    }
                }

                (findViewById<TextView>(R.id.tvSubject)).text = if (searchParams.categories.size == 1 && "全部" != searchParams.categories[0].cateName) {
                    // The tab shows the name only when exactly one category is chosen and it is
                    // not "全部"; two or more categories, or "全部", show "主题".
                    searchParams.categories[0].cateName
                } else {
                    "主题"
                }
            }
            "2" -> {//地区
                if (searchResult?.region!!.size <= 0) return
                val region = RegionItem()
                if (isSelect) {
                    // Region tags are single-select across types 2 and 8: any lit one is cleared
                    // before the new pick.
                    if (highlightSelected) {
                        for ((index, highlighter) in searchResult!!.highlighter.withIndex()) {
                            if (highlighter.type == "2" || highlighter.type == "8") {
                                ((findViewById<LinearLayout>(R.id.lin_filter2)).getChildAt(index) as TextView).apply {
                                    isSelected = false;paint.isFakeBoldText = false
                                }
                            }
                        }
                    }
                    region.key = filterItem.id
                    region.value = filterItem.value
                    // The sub list is copied from the server region with the same key, so the
                    // chosen region carries its sub-regions.
                    for (item in searchResult!!.region) {
                        if (TextUtils.equals(item.key, region.key)) {
                            region.sub = item.sub
                            break
                        }
                    }

                    searchParams.region = region
                    // A label longer than 4 characters becomes its first 3 plus "...". A
                    // 6-character name shows 3 characters and the ellipsis; a 4-character name
                    // shows whole.
                    if (searchParams.region.value?.length ?: 0 > 4) {
                        findViewById<DrawableRightTextView>(R.id.tvArea).text = searchParams.region.value?.substring(0, 3) + "..."
                    } else {
                        findViewById<DrawableRightTextView>(R.id.tvArea).text = searchParams.region.value
                    }

                    applyTabStyle(findViewById(R.id.tvArea), STATE_SELECTED)
                    highlightSelected = true
                } else {
                    searchParams.region = region
                    (findViewById<TextView>(R.id.tvArea)).text = "地区"
                    applyTabStyle(findViewById(R.id.tvArea), STATE_NORMAL)
                    highlightSelected = false
                }
                // In both cases the sub-region resets to "不限" with no key, so a region tag never
                // keeps an older sub-region.
                searchParams.sub = SubRegionItem("不限", null)
            }
            "3"->{//排序
                if (searchResult?.reorder!!.size <= 0) return
                for (reorderItem in searchResult?.reorder!!) {
                    // Only the server sort item whose key matches the tag id is applied. Selecting
                    // it first clears any other lit sort tag.
                    if (TextUtils.equals(filterItem.id, reorderItem.key.toString())) {
                        if (isSelect) {
                            if (hasSelectedFilter) {
                                for ((index, highlighter) in searchResult!!.highlighter.withIndex()) {
                                    if (highlighter.type == "3") {
                                        ((findViewById<LinearLayout>(R.id.lin_filter2)).getChildAt(index) as TextView).apply {
                                            isSelected = false;paint.isFakeBoldText = false
                                        }
                                    }
                                }
                            }
                            searchParams.reorder = reorderItem
                            applyTabStyle(findViewById(R.id.tvSort), STATE_SELECTED)
                            hasSelectedFilter = true
                        } else {
                            // Deselecting falls back to the first server sort order.
                            searchParams.reorder = searchResult?.reorder?.get(0) ?: ReorderFilter()
                            applyTabStyle(findViewById(R.id.tvSort), STATE_NORMAL)
                            hasSelectedFilter = false
                        }
                    }
                }

                (findViewById<TextView>(R.id.tvSort)).text = if (searchParams.reorder.value!!.contains("综合排序")) {
                    "排序"
                } else if(searchParams.reorder.value?.length ?: 0 > 4){
                    // A sort value containing "综合排序" shows the plain "排序" label; any other value
                    // longer than 4 characters is cut to 3 plus "...". The value!! check above
                    // throws when the sort item has no value.
                    searchParams.reorder.value?.substring(0,3)+"..."
                }else{
                    searchParams.reorder.value
                }
            }
            "4" -> {//咨询分类
                if (searchResult?.filters?.enquiry!!.isNotEmpty()) {
                    for (item in searchResult?.filters?.enquiry!!) {
                        // Items are matched by key and then added or removed, so several enquiry
                        // items can be active at once.
                        if (TextUtils.equals(filterItem.id, item.key.toString())) {
                            if (isSelect) searchParams.enquiries.add(item)//多选
                            else searchParams.enquiries.remove(item)
                        }
                    }
                }

                // The filter tab lights while any of the four multi-select lists has an entry.
                // Price ranges are not counted here, unlike in the filter popup's dismiss
                // listener.
                if (searchParams.others.size + searchParams.enquiries.size + searchParams.ages.size + searchParams.title.size > 0) {
                    applyTabStyle(findViewById(R.id.tvFilter), STATE_SELECTED)
                } else {
                    applyTabStyle(findViewById(R.id.tvFilter), STATE_NORMAL)
                }
                updateFilterText()
            }
            "5" -> {//时间
                if (searchResult?.filters?.age!!.isNotEmpty()) {
                    for (item in searchResult?.filters?.age!!) {
                        if (TextUtils.equals(filterItem.id, item.key.toString())) {
                            if (isSelect) searchParams.ages.add(item)//多选
                            else searchParams.ages.remove(item)
                        }
                    }
                }

                if (searchParams.others.size + searchParams.enquiries.size + searchParams.ages.size +  searchParams.title.size > 0) {
                    applyTabStyle(findViewById(R.id.tvFilter), STATE_SELECTED)
                } else {
                    applyTabStyle(findViewById(R.id.tvFilter), STATE_NORMAL)
                }
                updateFilterText()
            }
            "6" -> {//其他
                if (searchResult?.filters?.other!!.isNotEmpty()) {
                    for (item in searchResult?.filters?.other!!) {
                        if (TextUtils.equals(filterItem.id, item.key.toString())) {
                            if (isSelect) searchParams.others.add(item)
                            else searchParams.others.remove(item)
                        }
                    }
                }
                if (searchParams.others.size + searchParams.enquiries.size + searchParams.ages.size + searchParams.title.size > 0) {
                    applyTabStyle(findViewById(R.id.tvFilter), STATE_SELECTED)
                } else {
                    applyTabStyle(findViewById(R.id.tvFilter), STATE_NORMAL)
                }
                updateFilterText()
            }
            "7" -> { //筛选里
                if (searchResult?.filters?.title!!.isNotEmpty()) {
                    for (item in searchResult?.filters?.title!!) {
                        if (TextUtils.equals(filterItem.id, item.key.toString())) {
                            if (isSelect) searchParams.title.add(item)
                            else searchParams.title.remove(item)
                        }
                    }
                }
                if (searchParams.others.size + searchParams.enquiries.size + searchParams.ages.size + searchParams.title.size > 0) {
                    applyTabStyle(findViewById(R.id.tvFilter), STATE_SELECTED)
                } else {
                    applyTabStyle(findViewById(R.id.tvFilter), STATE_NORMAL)
                }
                updateFilterText()
            }
            "8" -> {//区域-----二级
                // An empty region list returns early; the parent region is then found by key
                // prefix.
                if (searchResult?.region!!.size <= 0) return
                val subRegion = SubRegionItem()

                if (isSelect) {  //选中
                    if (highlightSelected) {
                        for ((index, highlighter) in searchResult!!.highlighter.withIndex()) {
                            if (highlighter.type == "2" || highlighter.type == "8") {
                                ((findViewById<LinearLayout>(R.id.lin_filter2)).getChildAt(index) as TextView).apply {
                                    isSelected = false;paint.isFakeBoldText = false
                                }
                            }
                        }
                    }
                    subRegion.key = filterItem.id
                    subRegion.value = filterItem.value
                    // The parent is the first region whose key shares its first two characters
                    // with the sub key; a sub key starting "ab" picks the first region key
                    // starting "ab". A key shorter than two characters throws, and with no match
                    // searchParams.region keeps its earlier value.
                    for (item in searchResult!!.region) {
                        val regionPrefix = item.key!!.substring(0, 2)
                        val subPrefix = subRegion.key!!.substring(0, 2)
                        if (TextUtils.equals(regionPrefix, subPrefix)) {
                            searchParams.region = item
                            break
                        }
                    }
                    searchParams.sub = subRegion
                    if (searchParams.sub.value?.length ?: 0 > 4) {
                        findViewById<DrawableRightTextView>(R.id.tvArea).text = searchParams.sub.value?.substring(0, 3) + "..."
                    } else {
                        findViewById<DrawableRightTextView>(R.id.tvArea).text = searchParams.sub.value
                    }
                    applyTabStyle(findViewById(R.id.tvArea), STATE_SELECTED)
                    highlightSelected = true
                } else { //取消区域二级的选择
                    searchParams.region = RegionItem()
                    searchParams.sub = SubRegionItem("不限", null)//默认是不限,其他参数都为空
                    (findViewById<TextView>(R.id.tvArea)).text = "地区"
                    applyTabStyle(findViewById(R.id.tvArea), STATE_NORMAL)
                    highlightSelected = false
                }
            }
        }
    }

    /**
     * Created in setupViews. refreshSearch(Boolean) resets it, so setupViews must run before any
     * such refresh.
     */
    private lateinit var onScrollListener: EndlessScrollListener

    /**
     * 刷新搜索词
     */
    private fun refreshSearch(showRefreshing: Boolean?) {
        srlContainer.setRefreshing(showRefreshing!!)
        val searchText = tv_search_content.text.toString()
        if (!TextUtils.isEmpty(searchText.trim())) {
            searchParams.searchWord = searchText.trim()
        } else {
            searchParams.searchWord = null
        }
        pageIndex = 1
        showTypeRetried = false
        isLoadMore = false
        onScrollListener.reset()
        getPresenter().searchExperts(searchParams, pageIndex)
        rvExperts.scrollToPosition(0)
    }

    /**
     * 设置 过滤条件
     */
    private fun updateFilterSelection(others: MutableList<OtherItem>) {
        if (lin_filter2.childCount > 0) {
            for (i in 0 until lin_filter2.childCount) {
                val textView = lin_filter2.getChildAt(i) as TextView
                textView.setSelected(false)
                textView.paint.setFakeBoldText(false)
            }

            others.forEach { item ->
                for (i in 0 until lin_filter2.childCount) {
                    val textView = lin_filter2.getChildAt(i) as TextView
                    if (textView.text == item.value) {
                        textView.setSelected(true)
                        textView.paint.setFakeBoldText(true)
                    }
                }
            }
        }
    }

    /**
     * 设置 view
     */
    private fun setupViews() {
        srlContainer.setEnabled(true)
        tvSubject.setOnClickListener(this)
        tvArea.setOnClickListener(this)
        tvSort.setOnClickListener(this)
        tvFilter.setOnClickListener(this)
        btn_call.setOnClickListener(this)
        tv_guide.setOnClickListener(this)
        rl_search.setOnClickListener(this)
        srlContainer.setColorSchemeColors(ContextCompat.getColor(this, R.color.platform_main_theme))
        srlContainer.setProgressViewOffset(false, 0, 200)
        srlContainer.setOnRefreshListener(this)
        recommendListView.visibility = View.GONE

        // Pull-to-refresh is off while the recommend list reports a pause. Below, it is also off
        // whenever the app bar is not fully expanded (offset below 0), so a pull only refreshes
        // from the very top.
        recommendListView.setScrollPauseListener(object : RecommendListView.ScrollPauseListener {
            override fun onPauseChanged(pause: Boolean) {
                srlContainer.setEnabled(!pause)
            }
        })
        appbar_layout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                if (verticalOffset >= 0) {
                    srlContainer.setEnabled(true)
                } else {
                    srlContainer.setEnabled(false)
                }
            }
        })

        initLoadingView()
        btn_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ClickTracker.onClick(v) //点击埋点
                onBackPressed()
            }
        })
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The adapter receives doctorList itself; appendExperts changes that list and calls
        // notifyDataSetChanged.
        doctorAdapter = ExpertSearchAdapter(this, this, doctorList)

        rvExperts.adapter = (doctorAdapter)
        rvExperts.layoutManager = (linearLayoutManager)
        onScrollListener = ExpertSearchScrollListener(this, linearLayoutManager, linearLayoutManager)
        rvExperts.addOnScrollListener(onScrollListener)
        rvExperts.addOnScrollListener(ImageScrollListener(this))
        //点击回到顶部
        image_scroll_top.setOnClickListener(this)


        ConsultAssistantManager.homeDialog.handleOrigin(this, "doctor_list", true)

    }

    /**
     * 设置筛选按钮上面的文字
     */
    private fun updateFilterText() {
        var filtertext: String?
        if (searchParams.others.size + searchParams.ages.size
                + searchParams.enquiries.size + searchParams.title.size == 1) {
            if (searchParams.others.size == 1) {
                filtertext = searchParams.others[0].value
            } else if (searchParams.ages.size == 1) {
                filtertext = searchParams.ages[0].value
            } else if (searchParams.enquiries.size == 1) {
                filtertext = searchParams.enquiries[0].value
            } else if (searchParams.title.size == 1) {
                filtertext = searchParams.title[0].value
            } else {
                filtertext = "筛选"
            }
            if (filtertext != null && filtertext.length > 4) {

                filtertext = filtertext.substring(0, 3) + "..."
            }
            tvFilter.setText(filtertext)
        } else {
            filtertext = "筛选"
            tvFilter.setText(filtertext)
        }
    }

    /**
     * 滚动到顶部
     */
    private fun scrollToTop() {
        val firstVisibleItemPosition = (rvExperts.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        if (firstVisibleItemPosition > 10) {
            rvExperts.scrollToPosition(10)
        }
        rvExperts.smoothScrollToPosition(0)
    }

    /**
     * This is the presenter that getPresenter() returns; the lazy presenter field further down is
     * a separate instance.
     */
    override fun createPresenter() = ExpertSearchPresenter()

    private var adapter: ExpertSearchAdapter? = null

    private var tab = 1

    /**
     * Opens the sort dropdown on the live sort order with this activity as listener, so onResult
     * receives the pick. The dismiss listener marks the tab selected unless the first server order
     * is still the current one.
     */
    private fun showSortPopup() {
        if (searchResult?.reorder != null) {
            filterDialog = FilterDialog(this, searchResult?.reorder!!, searchParams.reorder, this)
            filterDialog!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    viewDim.visibility = View.INVISIBLE
                    if (this@ExpertSearchActivity.searchParams.reorder != searchResult!!.reorder[0]) {
                        applyTabStyle(tvSort, STATE_SELECTED)
                    } else {
                        applyTabStyle(tvSort, STATE_NORMAL)
                    }
                }
            })
            // The dialog's order is synced to searchParams before showing, so its marked row
            // matches the live query.
            if (filterDialog!!.getReorder() != this.searchParams.reorder) {
                filterDialog!!.setReorder(this.searchParams.reorder)
                filterDialog!!.updateSelection()
            }
            filterDialog!!.showAsDropDown(viewSep2)
            applyTabStyle(tvSort, STATE_EXPANDED)
            viewDim.visibility = View.VISIBLE
        } else {
            ToastUtils.showToast("数据初始化失败，请重试")
            getPresenter().loadSearchConditions()
        }
    }

    /**
     * Returns categories, sort, region, sub-region and the enquiry, age and other lists to their
     * defaults, and styles three tabs plain. The filter tab lights when showType differs from the
     * second server show type, which needs at least two entries.
     */
    private fun resetParams() {
        this.searchParams.categories.clear()
        this.searchParams.categories.add(searchResult?.cates?.get(0) ?: CateItem())
        this.searchParams.reorder = searchResult?.reorder?.get(0) ?: ReorderFilter()
        this.searchParams.region = RegionItem()
        this.searchParams.sub = SubRegionItem()
        this.searchParams.enquiries.clear()
        this.searchParams.ages.clear()
        this.searchParams.others.clear()
        applyTabStyle(tvSubject, STATE_NORMAL)
        applyTabStyle(tvArea, STATE_NORMAL)
        applyTabStyle(tvSort, STATE_NORMAL)
        if (searchResult != null) {
            if (this.searchParams.showType != searchResult!!.filters.showType[1]) {
                applyTabStyle(tvFilter, STATE_SELECTED)
            } else {
                applyTabStyle(tvFilter, STATE_NORMAL)
            }
        }
    }

    fun isFirstLoad() = firstLoad

    fun getPageIndex() = pageIndex

    /** The page the next request asks for. */
    fun setCurrentTab(page: Int) {
        pageIndex = page
        // Marking isLoadMore makes a failure of this page show only a toast in showError.
        isLoadMore = true
    }

    fun getSearchParams() = searchParams

    /**
     * Does nothing when no view has focus.
     */
    private fun hideKeyboard() {
        this.currentFocus?.let {
            val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * Snapshots every searchParams field into backupParams, then opens the filter popup at the top
     * right of the root view with backupParams as its working copy. The result reaches
     * searchParams only through onDone.
     */
    private fun copyParams() {
        backupParams.categories.clear()
        backupParams.categories.addAll(this.searchParams.categories)
        backupParams.reorder = this.searchParams.reorder
        backupParams.region = this.searchParams.region
        backupParams.sub = this.searchParams.sub
        backupParams.showType = this.searchParams.showType
        backupParams.ages.clear()
        backupParams.ages.addAll(this.searchParams.ages)
        backupParams.enquiries.clear()
        backupParams.enquiries.addAll(this.searchParams.enquiries)
        backupParams.others.clear()
        backupParams.others.addAll(this.searchParams.others)
        backupParams.title.clear()
        backupParams.title.addAll(this.searchParams.title)
        backupParams.priceRanges = this.searchParams.priceRanges
        backupParams.priceRangesView = this.searchParams.priceRangesView
        if (searchResult?.filters != null) {
            val filterPopup = FilterPopupWindow(
                this@ExpertSearchActivity,
                searchResult?.filters!!,
                backupParams
            )
            filterPopup.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    viewDim_filter.visibility = View.GONE
                    // The tab lights when any multi-select list is non-empty or a minimum or
                    // maximum price is set.
                    if (this@ExpertSearchActivity.searchParams.others.size + searchParams.enquiries.size + searchParams.ages.size + searchParams.title.size > 0 || !TextUtils.isEmpty(
                            searchParams.priceRanges?.minPrice ?: null
                        ) || !TextUtils.isEmpty(
                            searchParams.priceRanges?.maxPrice ?: null
                        )
                    ) {
                        applyTabStyle(tvFilter, STATE_SELECTED)
                    } else {
                        applyTabStyle(tvFilter, STATE_NORMAL)
                    }
                    ConsultAssistantManager.getInstance().handleOrigin(this@ExpertSearchActivity,"doctor_list",true)
                }
            })
            filterPopup.isClippingEnabled = false
            filterPopup.showAtLocation(viewSep2.getRootView(), Gravity.TOP or Gravity.RIGHT, 0, 0)
            // The floating assistant is hidden while the popup is open and handled again in the
            // dismiss listener.
            ConsultAssistantManager.getInstance().hideFloatDialog()
            filterPopup.setFilterListener(this)
            applyTabStyle(tvFilter, STATE_EXPANDED)
            viewDim_filter.visibility = View.VISIBLE
        } else {
            ToastUtils.showToast("数据初始化失败，请重试")
            getPresenter().loadSearchConditions()
        }
    }

    /**
     * Opens the region popup on the current region and sub-region. Its listener writes the pick
     * into searchParams, relabels the area tab, syncs the region tags and reloads.
     */
    private fun showAreaFilter() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect2, false, 12342, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        if (searchResult?.region != null){
            val regionPopup = RegionPopupWindow(this, searchResult?.region?: arrayListOf(), searchParams.region, searchParams.sub)
            regionPopup.showAsDropDown(findViewById(R.id.viewSep2))
            findViewById<View>(R.id.viewDim).visibility = View.VISIBLE
            applyTabStyle(findViewById(R.id.tvArea), STATE_EXPANDED)
                regionPopup.setOnDismissListener (object : PopupWindow.OnDismissListener {
                        override fun onDismiss() {
                            if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect2, false, 12393, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                                return
                            }
                            findViewById<View>(R.id.viewDim).visibility = View.INVISIBLE;
                            // The tab stays lit whenever its label is anything but "地区".
                            if (findViewById<DrawableRightTextView>(R.id.tvArea).text != "地区") {
                                applyTabStyle(findViewById(R.id.tvArea), STATE_SELECTED)
                            } else {
                                applyTabStyle(findViewById(R.id.tvArea), STATE_NORMAL)
                            }
                        }
                })
            regionPopup.listener = (object : RegionPopupWindow.RegionSelectListener {
                override fun onRegionSelected(region: RegionItem, sub: SubRegionItem) {
                    if (PatchProxy.proxy(
                            arrayOf<Any>(
                                region,
                                sub
                            ), this, patchRedirect2, false, 12394,
                            arrayOf<Class<*>>(
                                RegionItem::class.java,
                                SubRegionItem::class.java
                            ), Void.TYPE
                        ).isSupported
                    ) {
                        return;
                    }
                    applyTabStyle(findViewById(R.id.tvArea), STATE_EXPANDED)

                    searchParams.region = region
                    searchParams.sub = sub
                    // Label rule: with neither key set it shows "地区"; with a region alone, the
                    // region's name; otherwise, the sub-region's name. Each name is cut to 3
                    // characters plus "..." when longer than 4.
                    if (region.key == null && sub.key == null) {
                        findViewById<DrawableRightTextView>(R.id.tvArea).setText("地区")

                    } else if (region.key != null && sub.key == null) {
                        if (region.value?.length ?: 0 <= 4) {
                            findViewById<DrawableRightTextView>(R.id.tvArea).setText(region.value)
                        } else {
                            findViewById<DrawableRightTextView>(R.id.tvArea).setText(region.value?.substring(0, 3) + "...")
                        }
                    } else {
                        if ((sub.value?.length?:0) <= 4) {
                            findViewById<DrawableRightTextView>(R.id.tvArea).setText(sub.value)
                        } else {
                            findViewById<DrawableRightTextView>(R.id.tvArea).setText(sub.value?.substring(0, 3) + "...")
                        }
                    }
                    AnalyticsUtils.trackEvent("app_consult_list_page|app_consult_list_area_click",region.value+"|"+sub.value)
                    if (searchResult?.highlighter!!.size > 0) {
                        // Sync the quick filter tags of type 2 and 8 with the chosen region
                        val highlighters = searchResult!!.highlighter
                        for (index in highlighters.indices) {
                            if (highlighters[index].type == "2" || highlighters[index].type == "8") {
                                val textView = findViewById<LinearLayout>(R.id.lin_filter2).getChildAt(index) as TextView
                                // When a sub-region key is present, tags match on it; otherwise
                                // they match on the region key. Example: picking a region with no
                                // sub-region lights only the tag whose id equals the region key.
                                val selected = if (!TextUtils.isEmpty(sub.key)) TextUtils.equals(sub.key, highlighters[index].id) else TextUtils.equals(region.key, highlighters[index].id)
                                textView.isSelected = selected
                                if (selected) {
                                    textView.paint.isFakeBoldText = true
                                    highlightSelected = true
                                } else {
                                    textView.paint.isFakeBoldText = false
                                }
                            }
                        }

                    }
                    regionPopup.dismiss()
                    refreshSearch()
                }
            })
        }else{
            ToastUtils.showToast("数据初始化失败，请重试")
            getPresenter().loadSearchConditions()
        }
    }

    /**
     * Reload hides the list and the error panel, shows the spinner and repeats the search through
     * refreshSearch(false). Back closes the page.
     */
    private fun initLoadingView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect2, false, 12318, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        findViewById<LogoLoadingView>(R.id.v_loading).setListener(object : LogoLoadingView.LoadingListener {
            override fun onResetClick() {
                if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect2, false, 12364, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    return
                }

                findViewById<RecyclerView>(R.id.rvExperts).visibility = View.GONE;
                findViewById<LogoLoadingView>(R.id.v_loading).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_network_error).visibility = View.GONE
                findViewById<LogoLoadingView>(R.id.v_loading).setState(LogoLoadingView.STATE_LOADING, null)
                refreshSearch(false)
            }

            override fun onBackClick() {
                if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect2, false, 12365, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    return
                }

                finish()
            }
        })
    }

    override fun showLoading() {
    }

    /**
     * Only stops the pull-to-refresh spinner.
     */
    override fun hideLoading() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect2, false, 12334, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        findViewById<ExpertSearchSwipeRefreshLayout>(R.id.srlContainer).isRefreshing = false
    }

    override fun getStatusViewOptions(): StatusViewOptions {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect2, false, 12315, arrayOf<Class<*>>(), StatusViewOptions::class.java)
        if (result.isSupported) {
            return result.result as StatusViewOptions
        }
        return StatusViewOptions(true, true)
    }

    /**
     * The keyboard starts hidden and the window resizes around it. setupViews runs before
     * parseIntent because parseIntent uses the adapter and the scroll listener that setupViews
     * creates.
     */
    override fun initDataAndEvent() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        setupViews()
        parseIntent(intent)
    }

    override fun layoutResId() = R.layout.consultant_activity_expert_search_list

    /**
     * The filter popup was confirmed. Tracks the chosen values, copies the show type, the four
     * lists and the price range from backupParams into searchParams, syncs tags of types 4 to 7
     * and reloads.
     */
    override fun onDone() {
        val view = findViewById<DrawableRightTextView>(R.id.tvFilter)
        applyTabStyle(view, STATE_EXPANDED)
        LogUtils.log("filter: " + backupParams.showType.value + "," + backupParams.enquiries.map { it.value }.joinToString(",") + "," + backupParams.ages.map { it.value }.joinToString(",") + "," + backupParams.others.map { it.value }.joinToString(","))
        // Example: show type "A", enquiries "x" and "y", no ages and others "z" give "A,x,y,,z";
        // an empty list leaves an empty slot between commas.
        filterParams.put("filtrate_second", backupParams.showType.value + "," + backupParams.enquiries.map { it.value }.joinToString(",") + "," + backupParams.ages.map { it.value }.joinToString(",") + "," + backupParams.others.map { it.value }.joinToString(","))
        AnalyticsTracker.trackEvent("Filtrate", filterParams)
        searchParams.showType = backupParams.showType
        searchParams.enquiries.clear()
        searchParams.enquiries.addAll(backupParams.enquiries)
        searchParams.ages.clear()
        searchParams.ages.addAll(backupParams.ages)
        searchParams.others.clear()
        searchParams.others.addAll(backupParams.others)
        searchParams.title.clear()
        searchParams.title.addAll(backupParams.title)
        searchParams.priceRanges = backupParams.priceRanges
        searchParams.priceRangesView = backupParams.priceRangesView

        // Tag state is changed only inside runOnUiThread. Each tag's reset is posted before its
        // possible highlight, so the highlight runs last. Types 4, 6 and 7 match on the item key;
        // type 5 matches on the item value.
        Executors.newCachedThreadPool().execute {
            if (searchResult!!.highlighter.size > 0) {
                for (i in 0 until searchResult!!.highlighter.size) {
                    if (searchResult!!.highlighter[i].type == "4") {
                        var lin_tab : TextView
                        lin_tab = lin_filter2.getChildAt(i) as TextView

                        //先恢复默认样式
                        runOnUiThread { lin_tab.isSelected = false }

                        for (item in searchParams.enquiries) {
                            if (TextUtils.equals(item.key.toString(), searchResult!!.highlighter[i].id)) {
                                //已选中该项时高亮展示
                                runOnUiThread { lin_tab.isSelected = true }
                                break
                            }
                        }
                    }
                    if (searchResult!!.highlighter[i].type == "5") {
                        var lin_tab : TextView
                        lin_tab = lin_filter2.getChildAt(i) as TextView
                        //先恢复默认样式
                        runOnUiThread { lin_tab.isSelected = false }

                        for (item in searchParams.ages) {
                            if (TextUtils.equals(item.value.toString(), searchResult!!.highlighter[i].id)) {
                                //已选中该项时高亮展示
                                runOnUiThread { lin_tab.isSelected = true }
                                break
                            }
                        }
                    }
                    if (searchResult!!.highlighter[i].type == "6") {
                        var lin_tab : TextView = lin_filter2.getChildAt(i) as TextView

                        //先恢复默认样式
                        runOnUiThread { lin_tab.isSelected = false }

                        for (item in searchParams.others) {
                            if (TextUtils.equals(item.key.toString(), searchResult!!.highlighter[i].id)) {
                                //已选中该项时高亮展示
                                runOnUiThread { lin_tab.isSelected = true }
                                break
                            }
                        }
                    }
                    if (searchResult!!.highlighter[i].type == "7") {
                        var lin_tab : TextView = lin_filter2.getChildAt(i) as TextView
                        //先恢复默认样式
                        runOnUiThread { lin_tab.isSelected = false }

                        for (item in searchParams.title) {
                            if (TextUtils.equals(item.key.toString(), searchResult!!.highlighter[i].id)) {
                                //已选中该项时高亮展示
                                runOnUiThread { lin_tab.isSelected = true }
                                break
                            }
                        }
                    }
                }
            }
        }
        updateFilterText()
        updateFilterSelection(searchParams.others)
        refreshSearch()
    }

    //返回时是否回到首页
    private var backToMain = false

    private var expertAdapter: ExpertSearchAdapter? = null

    /**
     * When backToMain is set, the main screen opens before this page finishes.
     */
    override fun onBackPressed() {
        if (backToMain) {
            ConsultantModule.mainIntent(this)
        }
        finish()
    }

    /**
     * A new launch intent runs all of parseIntent again; a null intent throws.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        parseIntent(intent!!)
    }

    /**
     * Pull-to-refresh reloads the first page and the recommend list.
     */
    override fun onRefresh() {
        refreshSearch(false)
        var recommendListView: RecommendListView = findViewById(R.id.recommendListView)
        recommendListView.loadData()
    }

    /**
     * Sort dialog pick. Relabels the sort tab, lights the type-3 tag whose value equals the pick
     * and clears the rest, tracks the pick and reloads.
     */
    override fun onResult(sortItem: ReorderFilter) {
        AnalyticsUtils.record("app_consult_list_page|app_consult_list_sort_click", sortItem.value ?: "")
        if (sortItem.value!!.contains("综合排序")) {
            tvSort.text = "排序"
        } else {
            if (sortItem.value?.length ?: 0 > 4) {
                tvSort.text = "${sortItem.value?.substring(0, 3)}..."
            } else {
                tvSort.text = sortItem.value
            }
        }


        if (searchResult!!.highlighter.size > 0) {
            for (i in 0 until searchResult!!.highlighter.size) {
                if (searchResult!!.highlighter[i].type == "3") {
                    var groupView: TextView = lin_filter2.getChildAt(i) as TextView
                    if (TextUtils.equals(sortItem.value,
                            searchResult!!.highlighter[i].value)) {
                        groupView.isSelected = true
                        groupView.paint.isFakeBoldText = true
                        hasSelectedFilter = true
                    } else {
                        groupView.isSelected = false
                        groupView.paint.isFakeBoldText = false
                    }
                }

            }
        }
        applyTabStyle(tvSort, STATE_EXPANDED)
        LogUtils.log("sortItem key: " + sortItem.key + " sortItem value: " + sortItem.value)
        filterParams.put("filtrate_second",sortItem.value)
        AnalyticsTracker.track("Filtrate",filterParams)
        // The order is assigned before dismiss, so the dialog's dismiss listener compares the new
        // order when it picks the tab style.
        searchParams.reorder = sortItem
        filterDialog?.dismiss()
        refreshSearch()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsUtils.record("app_consult_list_page|app_consult_list_page_visit")
    }

    override fun showSearchData(i: Int, searchBean: ExpertSearchResult) {}

    override fun onClick(v: View?) {
        ClickTracker.onClick(v)
        when (v?.id) {
            //滚动至顶部

            R.id.image_scroll_top -> {
                scrollToTop()
            }

            //主题选择
            R.id.tvSubject -> {
                // The first-level name is kept in filterParams and sent with the Filtrate event
                // once a choice is made.
                filterParams.put("filtrate_first","主题")
                hideKeyboard()
                //先收起顶部栏
                appbar_layout.setExpanded(false)
                //延迟展开筛选面板
                appbar_layout.postDelayed(object : Runnable {
                    override fun run() {
                        showCategoryPopup()
                    }

                }, 300)
            }
            //地区选择
            R.id.tvArea -> {
                filterParams.put("filtrate_first","地区")
                hideKeyboard()
                //先收起顶部栏
                appbar_layout.setExpanded(false)
                //延迟展开筛选面板
                appbar_layout.postDelayed(object : Runnable {
                    override fun run() {
                        showAreaFilter()
                    }

                }, 300)
            }
            //排序
            R.id.tvSort -> {
                filterParams.put("filtrate_first","排序")
                hideKeyboard()
                //先收起顶部栏
                appbar_layout.setExpanded(false)
                //延迟展开筛选面板
                appbar_layout.postDelayed(object : Runnable {
                    override fun run() {
                        showSortPopup()
                    }

                }, 300)
            }

            //筛选
            R.id.tvFilter -> {
                filterParams.put("filtrate_first","筛选")
                hideKeyboard()
                //先收起顶部栏
                appbar_layout.setExpanded(false)
                //延迟展开筛选面板
                appbar_layout.postDelayed(object : Runnable {
                    override fun run() {
                        // For this tab the delayed step is copyParams, which also opens the filter
                        // popup.
                        copyParams()
                    }

                }, 300)
            }
            //点击咨询指南
            R.id.tv_guide -> {
                AnalyticsUtils.record("app_consult_list_page|app_consult_list_consult_guide_click ")
                // The guide page is the H5 base URL plus "help/consultation/", shown with its
                // menu.
                var h5Params = H5Params(HttpConfig.getH5Url() + "help/consultation/", "咨询指南")
                h5Params.isShowMenu = true
                NewH5Activity.start(this, h5Params)

            }
            //在线客服
            R.id.btn_call -> {
                AnalyticsUtils.record("app_consult_list_page|app_consult_list_online_customer_click")
                ConsultantModule.startP2PXiaoYi(this)


            }
            //搜索
            R.id.rl_search -> {
                // The hot-search page receives the current box text under hot_search_doctor_name.
                var postcard = ARouter.getInstance().build("/consult/hot_search")
                postcard.withString(EXTRA_HOT_SEARCH_DOCTOR_NAME, tv_search_content.text.toString())
                        .navigation()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ConsultantAssistantManager.getInstance().dismissFloatDialog()
    }

    /**
     *经过的位置
     */
    var pageCount: Int = 0
        set(value) {
            field += value
        }

    private var isLoadMore = false

    private var isLoading = false

    /**
     * A second presenter, built with this activity. refreshSearch() and refreshData go through it,
     * while searchExperts and the condition loads use getPresenter().
     */
    private val presenter: ExpertSearchPresenter by lazy {
        ExpertSearchPresenter(this)
    }

    /**
     * pageSize  默认一页加载多少数据
     */
    private var pageSize = 10

    /**
     * 接收外部跳转传递过来的关键字
     */
    private var keyWordStr = ""
    set(value) {
        // Every "+" in the assigned value becomes three spaces before it is stored, so "a+b" is
        // kept as "a   b".
        field = value.replace("\\+".toRegex(), "   ")
    }

    private fun refreshData() {
        //刷新要传当前选择的分类位置
        presenter.refreshDoctor(currentPage)
    }

    /**
     * Unlike refreshSearch(Boolean), this reloads through the lazy presenter's refreshDoctor. It
     * leaves the search word, the scroll listener and the scroll position unchanged. Popups and
     * tags call this form.
     */
    override fun refreshSearch(){
        pageIndex = 1
        showTypeRetried = false
        isLoadMore = false
        pageCount = 0
        refreshData()
    }

    override fun getPageParam(): AllFilter = searchParams

    override fun getTabIndex() = presenter.currentPage

    override fun getOrder() = presenter.currentOrder

    /**
     * Post-increment: it returns the page to fetch and moves pageIndex on, so fetching page 1
     * leaves pageIndex at 2, which showExperts reads as the first page.
     */
    override fun getPageNum(): Int = pageIndex++

    override fun onResult(result: SearchResult) {
        // The result is ignored when the llHotSearch view is not found.
        if (llHotSearch == null) {
            return
        }
        if (result != null && result.experts != null) {
            // Results go on when there are experts, or show types to retry with; otherwise the
            // hot-search and no-result panels appear.
            if (result.experts.size > 0 || result.filters.showType.size > 0) {
                showSearchData(result.experts, result.expert_total, result.filters.showType)
            } else {
                llSearchResult?.visibility = View.GONE
                llHotSearch?.visibility = View.VISIBLE
                llSearchHint?.visibility = View.VISIBLE
                llNoSearchResult?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Stores the server conditions the popups need, picks the starting category, sort order and
     * show type, and builds the tag row.
     */
    override fun showSearchConditions(result: SearchResult?) {
        searchResult = result
        // The launcher's category is matched to its loaded item once; categoryId is then zeroed so
        // later condition loads start from the first category.
        if (categoryId != 0) {
            result?.cates?.let { cates ->
                for (item in cates) {
                    if (item.cateId?.toInt() == categoryId) {
                        searchParams.categories.clear()
                        searchParams.categories.add(item)
                        tvSubject.text = if (searchParams.categories.size == 1 && "全部" != searchParams.categories[0].cateName)
                            searchParams.categories[0].cateName
                        else
                            "主题"
                        applyTabStyle(tvSubject, STATE_SELECTED)
                        break
                    }
                }
            }
            categoryId = 0
        } else {
            searchParams.categories.clear()
            searchParams.categories.add(result?.cates?.get(0) ?: CateItem())
        }

        searchParams.reorder = result?.reorder?.get(0) ?: ReorderFilter()
        // currentPage serves as an index: show type 1 selects the second entry, and an index past
        // the end throws.
        searchParams.showType = result?.filters?.showType?.get(currentPage) ?: ShowType()

        result?.highlighter?.apply {
            if (this.size > 0) { //填充搜索词数据
                addOnlineFilterViews(lin_filter2, result!!.highlighter)
            }
        }
    }

    override fun showError(msg: String?) {
        isLoading = false
        // A failure on the first page shows the full-page reload state. Failures on later pages
        // (asked for through setCurrentTab) only show a toast.
        if (!isLoadMore) {
            v_loading.setState(LogoLoadingView.STATE_EMPTY, getString(R.string.consultant_reload_hint))
            v_loading.visibility = View.VISIBLE
            ll_network_error.visibility = View.GONE
        } else {
            ToastUtils.showToast("网络不给力")
        }
        // Reset so the next failure counts as a first-page failure unless setCurrentTab runs
        // again.
        isLoadMore = false
        dismissProgressDialog()
        srlContainer.isRefreshing = false
    }

    /**
     * The three overloads pass the request to ImageLoader with this activity as context.
     */
    override fun loadImage(url: String?, imgView: ImageView) {
        ImageLoader.loadImage(this, url, imgView)
    }

    override fun loadImage(url: String?, imgView: ImageView, width: Int, height: Int, ops: ImageConfigHolder.ImageOptions) {
        ImageLoader.loadImage(this, url, imgView, width, height, ops)
    }

    override fun loadImage(url: String?, imgView: ImageView, ops: ImageConfigHolder.ImageOptions) {
        ImageLoader.loadImage(this, url, imgView, ops)
    }

    /**
     * Sends a "search" event carrying the keyword, whether there were results, the isRecommend
     * flag and the entry location.
     */
    fun trackSearch(keyworks: String, hasResult: Boolean, isRecommend: Boolean, location: String) {
        AnalyticsUtils.instance.tracker().put("keyWord", keyworks).put("hasResult", hasResult).put("isRecommend", isRecommend).put("location", location).send("search")
    }

    /**
     * Shows the result panel, sets the load-more footer from the page length, writes the total,
     * and either replaces or extends the adapter data. The empty hints appear when the adapter
     * ends up with no rows.
     */
    override fun showExperts(data: ArrayList<Expert>?, total: Int) {
        llEmptyLayout?.visibility = View.GONE
        llSearchResult?.visibility = View.VISIBLE
        llHotSearch?.visibility = View.GONE

        // Example: 10 rows with pageSize 10 keep loading on; 7 rows, or null, end the list.
        if (data == null || data.size < pageSize) {
            hasMore = false
            doctorAdapter?.changeLoadState(EnumState.STATE_NO_MORE)
        } else {
            hasMore = true
            doctorAdapter?.changeLoadState(EnumState.STATE_HAS_MORE)
        }
        tvTotal?.text = String.format("共 %s 位", total)
        data?.apply {
            // pageIndex 2 means page 1 was just fetched (see getPageNum), so the result event goes
            // out once per fresh search; above 2 the rows are appended.
            if (pageIndex == 2) {
                AnalyticsUtils.instance.tracker().put("keyWord", keyWordStr).put("hasResult", "true").put("location", "" + total).send("vip_search_result")
            }
            if (pageIndex > 2) {
                doctorAdapter?.appendData(data)
            } else {
                doctorAdapter?.initData(data)
            }
        }
        doctorAdapter?.notifyDataSetChanged()
        dismissProgressDialog()
        llNoSearchResult?.visibility = if (doctorAdapter.data.size > 0)
            View.GONE
        else
            View.VISIBLE

        llSearchHint?.visibility = if (doctorAdapter.data.size > 0)
            View.GONE
        else
            View.VISIBLE
        srlContainer?.isRefreshing = false
    }

    /**
     * Allows one retry with another show type when a search comes back empty; every refresh clears
     * it.
     */
    private var showTypeRetried = false

    /**
     * Handles an empty answer by retrying once. With no show-type code it retries with a blank
     * ShowType. Otherwise it uses the first show type of type 1 when currentPage is 1, and of type
     * 2 in all other cases. A second empty answer is shown as is.
     */
    private fun showSearchData(result: ArrayList<Expert>, total: Int, showList: ArrayList<ShowType>) {
        presentation_search_loading.visibility = View.GONE
        tvTotal?.text = String.format("共 %s 位", total)
        if (result.size > 0) {
            tvTab?.visibility = View.GONE
            showExperts(result, total)
        } else if (showTypeRetried) {
            showExperts(result, total)
        } else if (searchParams.showType.code == null
                || TextUtils.isEmpty(searchParams.showType.code)) {
            showTypeRetried = true
            searchParams.showType = ShowType()
            refreshData()
        } else {
            showTypeRetried = true
            //设置指定展示类型
            searchParams.showType = if (currentPage == 1) {
                // The trailing [0] throws when no show type of the wanted type exists.
                showList.filter { item -> item.type == 1 }
            } else {
                showList.filter { item -> item.type == 2 }
            }[0]
            refreshData()
        }
    }

    /**
     * The category popup was confirmed. Tracks and labels the chosen categories, recolours the
     * type-1 tags, replaces searchParams.categories and reloads. The adapter gets a category id
     * only when exactly one category is chosen.
     */
    override fun onCateLoaded(categories: ArrayList<CateItem>) {
        StatisticsUtils.AnalyticsHolder.StatsSender.send("app_consult_list_page|app_consult_list_theme_click ", categories.map { it.cateName }.joinToString("|"))
        tvSubject.text = if (categories.size == 1 && "全部" != categories[0].cateName) categories[0].cateName else "主题"

        class HighlightRunnable1 (ref: Ref.ObjectRef<TextView>):Runnable{
            val ref = ref
            override fun run() {
                ref.element.setBackgroundResource(R.drawable.yiyuan_button_enabled_1acc93_bg)
            }
        }
        class HighlightRunnable2 (ref:Ref.ObjectRef<TextView>):Runnable{
            val ref = ref
            override fun run() {
                ref.element.setBackgroundResource(R.drawable.yiyuan_button_enabled_ff6c6c_bg_light)
            }
        }

        // Runs on a pool thread but changes backgrounds only through runOnUiThread. Each type-1
        // tag first gets the plain background, then the highlighted one if its value equals a
        // chosen category name.
        val highlightTask: Runnable = highLight@object: Runnable{
            override fun run() {
                if (searchResult!!.highlighter.size > 0) {
                    for (i in 0 until searchResult!!.highlighter.size) {
                        if (searchResult!!.highlighter[i].type == "1") { //找出value值一样的item
                            val tvRef = Ref.ObjectRef<TextView>().apply { element = lin_filter2.getChildAt(i) as TextView }
                            runOnUiThread(HighlightRunnable1(tvRef))
                            for (category in categories) {
                                if (TextUtils.equals(category.cateName, searchResult!!.highlighter[i].value)) {
                                    runOnUiThread(HighlightRunnable2(tvRef))
                                    break
                                }
                            }
                        }
                    }
                }
            }

        }

        Executors.newCachedThreadPool().execute(highlightTask)

        applyTabStyle(tvSubject, STATE_EXPANDED)
        searchParams.categories.clear()
        searchParams.categories.addAll(categories)
        refreshSearch()
        doctorAdapter.cateId = when (categories.size) {
            1 -> categories[0].cateId.toString()
            else -> ""
        }
    }

    /**
     * Paged doctor results: page 1 clears doctorList, and later pages add to it. When nextPageNo
     * reaches totalPageNo, the adapter stops offering more; nextPageNo 3 of 3, for example, is the
     * last page. Each call sends a search event and hides the loading and error views.
     */
    override fun appendExperts(list: List<Expert>, nextPageNo: Int, totalPageNo: Int) {
        if (PatchProxy.proxy(arrayOf(list, nextPageNo, totalPageNo), this, patchRedirect2, false, 12330, arrayOf(MutableList::class.java, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        LogUtils.d("onDoctorListFetched")
        // Puts doctorAdapter back when the list holds a different adapter.
        if (rvExperts.adapter != doctorAdapter) {
            rvExperts.adapter = doctorAdapter
        }

        LogUtils.d("data size ${list.size}")
        if (nextPageNo == 1) {
            if (fromPageId != -1
                    && hasMore) {
                LogUtils.d("keyword: $categoryName isRecommend: $isPopupShowing hasResult: ${list.size > 0 && (list as Any) != false} location: ${tabTitles[fromPageId]}")
            }
            doctorList.clear()
            doctorAdapter.hasMore = true
            firstLoad = true
        }

        // With no fromPage the location is "首页分类"; otherwise it is the tabTitles entry.
        val location = if (fromPageId == -1) {
            "首页分类"
        } else {
            tabTitles[fromPageId]
        }
        trackSearch(categoryName ?: "", list.size > 0, isPopupShowing, location)
        // 数据加载完了
        if (nextPageNo >= totalPageNo) {
            firstLoad = false
            doctorAdapter.hasMore = false
        }
        doctorList.addAll(list)
        doctorAdapter.notifyDataSetChanged()
        // 还原条件
        hasMore = false
        isPopupShowing = false
        v_loading.visibility = View.GONE
        ll_network_error.visibility = View.GONE
        rvExperts.visibility = View.VISIBLE
        dismissProgressDialog()
        srlContainer.isRefreshing = false
    }

    /**
     * Same flow as appendExperts, but for expertList. Page 1 clears the list, results are added,
     * and the loading and error views are hidden; firstLoad ends when pageNo reaches pageNum.
     */
    override fun showExperts(experts: List<Expert>, pageNo: Int, pageNum: Int) {
        if (PatchProxy.proxy(arrayOf(experts, pageNo, pageNum), this, patchRedirect2, false, 12329, arrayOf(MutableList::class.java, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        LogUtils.d("onServiceListFetched")
        if (pageNo == 1) {
            if (fromPageId != -1
                    && hasMore) {
                LogUtils.d("keyword: $categoryName isRecommend: $isPopupShowing hasResult: ${experts.size > 0 && (experts as Any) != false} location: ${tabTitles[fromPageId]}")
            }
            expertList.clear()
            firstLoad = true
        }

        val location = if (fromPageId == -1) {
            "首页分类"
        } else {
            tabTitles[fromPageId]
        }
        trackSearch(categoryName ?: "", experts.size > 0, isPopupShowing, location)
        // 数据加载完了
        if (pageNo >= pageNum) {
            firstLoad = false
        }
        // 还原条件
        expertList.addAll(experts)
        isPopupShowing = false
        hasMore = false
        v_loading.visibility = View.GONE
        ll_network_error.visibility = View.GONE
        rvExperts.visibility = View.VISIBLE
        dismissProgressDialog()
        srlContainer.isRefreshing = false
    }

    /**
     * Shows the error panel as an empty state with the given hint and the empty image, and hides
     * the reload button and the list.
     */
    override fun showEmptyHint(hint: String?) {
        if (PatchProxy.proxy(arrayOf(hint), this, patchRedirect2, false, 12332, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        hasMore = false
        isPopupShowing = false
        tv_reload.visibility = View.GONE
        tv_reload_hint.text = hint
        ll_network_error.visibility = View.VISIBLE
        iv_exception.setImageResource(R.drawable.platform_ico_img_zixun_empty)
        rvExperts.visibility = View.GONE
        dismissProgressDialog()
        srlContainer.isRefreshing = false
    }

    /**
     * Shows a non-null message as a toast, puts the loading view into its empty state with the
     * reload hint, and collapses the app bar. Tapping reload there runs onResetClick.
     */
    override fun showErrorToast(error: String?) {
        if (PatchProxy.proxy(arrayOf(error), this, patchRedirect2, false, 12333, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        hasMore = false
        isPopupShowing = false
        error?.let { ToastUtils.showToast(it) }
        v_loading.setState(LogoLoadingView.STATE_EMPTY, getString(R.string.consultant_reload_hint))
        v_loading.visibility = View.VISIBLE
        ll_network_error.visibility = View.GONE
        rvExperts.visibility = View.GONE
        appbar_layout.setExpanded(false)
        dismissProgressDialog()
    }
}
