/*
 * Shows a searchable, filterable list of experts and keeps the live query in filterParams, the one
 * AllFilter that every search request sends. onViewReady wires the views and then asks the
 * presenter for filter conditions. showSearchConditions stores those conditions in filterData,
 * sets default filter values and builds the row of quick-filter chips in lin_filter2, with one
 * chip per highlighter entry at the same index. The subject, area, sort and filter tabs each open
 * a popup, and most of them edit a copy (appliedParams or selectParams). Chip clicks and popup
 * results write into filterParams and call refreshAndSearch, which restarts at page 1; results
 * come back through appendExperts. Most handlers use filterData with !!, so they rely on the
 * conditions having arrived first.
 */
package com.welreno.consultant

import android.content.Context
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
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydl_image.ImageConfigHolder.ImageOptions
import com.obtenia.ydl_image.glide2.ImageLoader
import com.obtenia.ydl_image.listener.ImageScrollListener
import com.obtenia.ydlcommon.base.BaseMvpFragment
import com.obtenia.ydlcommon.base.config.HttpConfig
import com.obtenia.ydlcommon.ui.LogoLoadingView
import com.obtenia.ydlcommon.utils.AnalyticsTracker
import com.obtenia.ydlcommon.utils.AnalyticsUtils
import com.obtenia.ydlcommon.utils.ScreenUtils
import com.obtenia.ydlcommon.utils.StatusBarUtils
import com.obtenia.ydlcommon.utils.ToastUtils
import com.obtenia.ydlcommon.utils.ydlTrack
import com.obtenia.ydlcommon.view.DrawableRightTextView
import com.obtenia.ydlcommon.view.ScrollSupport.EndlessScrollListener
import com.welreno.common.tools.DensityUtils
import com.welreno.common.tools.LogUtils
import com.welreno.consultant.ConsultHelper.ConsultantModule
import com.welreno.consultant.FilterResultListener
import com.welreno.consultant.callback.CateCallback
import com.welreno.consultant.callback.DoneListener
import com.welreno.consultant.callback.ResultListener
import com.welreno.consultant.filter.ExpertSearchAdapter
import com.welreno.consultant.model.bean.AllFilter
import com.welreno.consultant.model.bean.CateItem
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
import com.welreno.consultant.ui.view.CategoryPopupWindow
import com.welreno.consultant.ui.view.ExpertSearchSwipeRefreshLayout
import com.welreno.consultant.ui.view.FilterDialog
import com.welreno.consultant.ui.view.FilterPopupWindow
import com.welreno.consultant.ui.view.RegionPopupWindow
import com.welreno.consultant.ui.view.topView.RecommendListView
import java.util.concurrent.Executors
import kotlinx.android.synthetic.main.consultant_activity_expert_search_list.*
import org.json.JSONObject

/**
 * Reached through ARouter at this path. It serves as the presenter's ExpertSearchView and as the
 * callback for the category popup (CateCallback), the filter popup (DoneListener), the sort dialog
 * (ResultListener) and the list adapter, so results and selections all come back into this one
 * instance.
 */
@Route(path = "/consultant/consultant")
class ExpertSearchFragment : BaseMvpFragment<ExpertSearchView, ExpertSearchPresenter>(), SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, ExpertSearchView, CateCallback, DoneListener, ResultListener, FilterResultListener {

    companion object {
        /**
         * Every PatchProxy.proxy guard in this class reads this field. Each guarded method returns
         * at once only when the proxy result reports isSupported; otherwise its body runs as
         * written.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        // What the list's scroll listener (ScrollTopListener) reads and starts.

        /** A scroll of the list puts the keyboard away. */
        fun hideKeyboardOf(fragment: ExpertSearchFragment) = fragment.hideKeyboard()

        /** While the list moves, whether the list has its assistant is asked again. */
        fun loadAssistantStateOf(fragment: ExpertSearchFragment) = fragment.loadAssistantState()

        /** Once the list rests, the assistant is offered (where the list has it). */
        fun offerAssistantFor(fragment: ExpertSearchFragment) = fragment.offerAssistant()

        /** Whether further pages are to load. */
        fun isFirstLoad(fragment: ExpertSearchFragment) = fragment.isFirstLoad

        /**
         * Returns the page number of the last request. refreshAndSearch sets it back to 1 before
         * each new search.
         */
        fun getCurrentPage(fragment: ExpertSearchFragment) = fragment.currentPage

        /**
         * Only stores the number. It starts no request, so the caller must issue the next page's
         * search itself.
         */
        fun setCurrentPage(fragment: ExpertSearchFragment, page: Int) {
            fragment.currentPage = page
        }

        /**
         * Returns the live filterParams object itself, not a copy, so any change a caller makes
         * goes into the next search.
         */
        fun getSearchParams(fragment: ExpertSearchFragment) = fragment.filterParams
        const val FROM_PAGE = "fromPage"
        const val DEFAULT_PADDING: Int = 15
        /**
         * currentTab starts at PAGE_HOME, which is 0 and therefore indexes the first entry of
         * tabTitles.
         */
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
        const val DEFAULT_TYPE = 2
        const val CATEGORY_NAME = "category_name"
        const val CATEGORY = "category"
        const val SHOW_TYPE = "showType"
        const val FROM_HOME_SEARCH = 0
        const val HOT_SEARCH_DOCTOR_NAME = "hot_search_doctor_name"
        const val FROM_FIND_EXPERT = 1
        const val REQUEST_CODE = 2
    }

    /**
     * Set to true when page 1 arrives, and to false once the page received is the last one (page
     * >= lastPage, or begin >= total in showExperts). It stays true while more pages can follow.
     */
    private var isFirstLoad = true

    /**
     * The code here only reads this. While it is null, tracking calls send an empty string in its
     * place.
     */
    private var keyword: String? = null

    /**
     * Created in setupViews over expertList. Because it wraps that same list, appendExperts only
     * has to change expertList and call notifyDataSetChanged.
     */
    private var doctorAdapter: ExpertSearchAdapter? = null

    /**
     * Filter conditions from the presenter, set in showSearchConditions and null until then. The
     * popup openers check it and fall back to a toast and a reload, but the chip and sort handlers
     * dereference it with !!.
     */
    private var filterData: SearchResult? = null

    /**
     * The query that is actually sent. refreshAndSearch passes it to searchExperts, and onDone,
     * onResult, onCateLoaded and the chip handlers all write into it.
     */
    private val filterParams = AllFilter()

    /**
     * Working copy for the category popup. buildCategoryPopup copies filterParams.categories into
     * it, and the popup edits that list, so the live query stays unchanged until onCateLoaded
     * receives the result.
     */
    private val appliedParams = AllFilter()

    /**
     * Index into filters.showType and the type passed to loadCachedExperts. Nothing here changes
     * it from 0.
     */
    private var currentShowType = 0

    /**
     * Despite its name, this tracks the sort chips and has nothing to do with paging (the adapter
     * has its own hasMore). When it is true, picking a sort chip first clears every type "3" chip,
     * so at most one sort chip shows as selected.
     */
    private var hasMore: Boolean = false

    /**
     * initPage sets this to true before a user-started search. Every result or error sets it back
     * to false, so the debug line for page 1 is logged only for the first response after initPage.
     */
    private var hasError: Boolean = false

    private var currentPage: Int = 1

    /**
     * A category to preselect once the conditions load; 0 means none. showSearchConditions resets
     * it to 0 after use, so later reloads fall back to the first category.
     */
    private var selectedCateId: Int = 0

    /**
     * Backing list of doctorAdapter. Page 1 clears it and later pages are appended to it.
     */
    private val expertList = ArrayList<Expert>()

    /**
     * Filled by showExperts. It is a separate list from expertList and is not given to the adapter
     * here.
     */
    private val experts = ArrayList<Expert>()

    private var categoryPopup: CategoryPopupWindow? = null

    /**
     * True while an area chip (type "2" or "8") is selected. The next area chip choice uses it to
     * deselect all area chips first.
     */
    private var areaSelected = false

    private var isRecommend = false

    /**
     * Kept so that onResult can dismiss the sort dialog once a sort item is picked.
     */
    private var filterDialog: FilterDialog? = null

    /**
     * Reused across clicks. A tab click sets "filtrate_first", and onDone or onResult adds
     * "filtrate_second", so one tracking event carries both the tab and the choice.
     */
    private val filterJson = JSONObject()

    /**
     * Indexed by currentTab. The chosen entry is the location sent by trackSearch and the entrance
     * name given to the adapter.
     */
    private val tabTitles = arrayOf("首页搜索", "找专家", "在线专家")

    private val historyWords = ArrayList<String>()

    /**
     * When this is -1, tracking uses the fixed location "首页分类" and skips the tabTitles lookup.
     */
    private var currentTab = PAGE_HOME

    private var statusView: EndlessScrollListener? = null

    /**
     * 将筛选条件重置为默认值，并刷新各下拉标签的样式
     */
    private fun buildCategoryFilter() {
        // Guard: when the proxy reports the call as supported, the reset below is skipped
        // entirely.
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 12434, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        filterParams.categories.clear()
        // The first condition category acts as the default. An empty CateItem stands in when the
        // conditions have not loaded.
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
        // With no conditions loaded, the method returns here, so tvFilter keeps whatever style it
        // had.
        val result = filterData ?: return
        // The filter tab is highlighted when the current showType differs from the entry at index
        // 1 of the server's showType list, and shown plain when it matches that entry.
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
        // Same guard pattern as above. When the proxy reports the call as supported, the page is
        // not reset.
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 12433, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // Hidden here because the list is about to go back to the top.
        val scrollTopButton = requireView().findViewById<ImageButton>(R.id.image_scroll_top)
        scrollTopButton.visibility = View.GONE
        hideKeyboard()
        AnalyticsUtils.SystemAnalytics.sendEvent("ydl_user_main_page|ydl_user_search_click", keyword ?: "")
        // Marks this search as user-started, so the page 1 result logs the keyword line.
        hasError = true
        // Resets the filters before searching so that the request goes out with the default
        // filters.
        buildCategoryFilter()
        refreshAndSearch()
    }

    /** 适配沉侵式状态栏，防止标题栏中的内容与状态栏重叠  */
    private fun adjustTitleBarPadding() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 12410, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // Only on KitKat and later, where the status bar is made translucent, does the title bar
        // grow by the status bar height and get padding of the same height. Example: with 48dp
        // equal to 144 px and a 72 px status bar, the title is 216 px tall with a 72 px top pad.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucent(activity, null)
            val titleParams = requireView().findViewById<LinearLayout>(R.id.title_layout).layoutParams as LinearLayout.LayoutParams
            val statusBarHeight = StatusBarUtils.getStatusBarHeight(context)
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
        val layoutManager = requireView().findViewById<RecyclerView>(R.id.rvExperts).layoutManager as LinearLayoutManager
        // A long smooth scroll is shortened by jumping first. Example: if item 50 is the first
        // visible one, the list jumps to item 10 and then animates from 10 to 0. From item 8, it
        // animates directly.
        if (layoutManager.findFirstVisibleItemPosition() > 10) {
            requireView().findViewById<RecyclerView>(R.id.rvExperts).scrollToPosition(10)
        }
        requireView().findViewById<RecyclerView>(R.id.rvExperts).smoothScrollToPosition(0)
    }

    /**
        data from Presenter
     */

    private fun showRegionDropDown() {
        // Without region data the popup cannot be built, so a toast is shown, the conditions are
        // requested again, and the method stops.
        if (null == filterData?.region) {
            ToastUtils.showToast("数据初始化失败，请重试")
            getPresenter().loadSearchConditions()
            return
        }
        // Receives the current region and sub-region so that the popup can show them as selected.
        val regionPopup = RegionPopupWindow(activity, filterData?.region?:ArrayList<RegionItem>(), filterParams.region, filterParams.sub)
        regionPopup.showAsDropDown(requireView().findViewById<View>(R.id.viewSep2))
        requireView().findViewById<View>(R.id.viewDim).visibility = View.VISIBLE
        val areaView = requireView().findViewById<View>(R.id.tvArea) as DrawableRightTextView
        // State 2 (bold, alternate arrow) marks the tab whose popup is open. On dismissal the tab
        // switches to state 1 if its text is no longer the "地区" placeholder, and to state 0
        // otherwise.
        setDropdownStyle(areaView, 2)
        regionPopup.setOnDismissListener {
            requireView().findViewById<View>(R.id.viewDim).visibility = View.INVISIBLE
            if (areaView.text != "地区") {
                setDropdownStyle(areaView, 1)
            } else {
                setDropdownStyle(areaView, 0)
            }
        }
        regionPopup.listener = (object : RegionPopupWindow.RegionSelectListener {
            override fun onRegionSelected(regionItem: RegionItem, subItem: SubRegionItem) {
                setDropdownStyle(areaView, 2)
                filterParams.region = regionItem
                filterParams.sub = subItem

                // Label rule: when both keys are null, the placeholder is shown; with only a
                // region key, the region's value; otherwise, the sub-region's value. A value
                // longer than 4 characters keeps 3 plus "...", so "ABCDEF" becomes "ABC...". A
                // 4-character value is shown whole.
                areaView.text = if (regionItem.key==null && subItem.key==null) {
                    "地区"
                } else if (regionItem.key != null && subItem.key == null) {
                    if ((regionItem.value?.length ?: 0) <= 4) regionItem.value else regionItem.value?.substring(0, 3) + "..."
                } else {
                    if ((subItem.value?.length ?: 0) <= 4) subItem.value else subItem.value?.substring(0, 3) + "..."
                }
                // Sent as "region|sub", using the two values joined by a pipe.
                AnalyticsUtils.AnalyticsHolder.trackEvent("app_consult_list_page|app_consult_list_area_click", regionItem.value + "|" + subItem.value)

                //处理与地区相关的筛选项
                if (filterData!!.highlighter.size > 0) {
                    // index follows the position in highlighter, which is also the child position
                    // in lin_filter2, because addFilterItems adds one chip per highlighter entry
                    // in order.
                    var index = 0
                    for (filterItem in filterData!!.highlighter!!) {
                        if (filterItem.type == "2" || filterItem.type == "8") {
                            val textView = requireView().findViewById<LinearLayout>(R.id.lin_filter2).getChildAt(index) as TextView
                            // A non-empty sub-region key is compared with the chip id; otherwise
                            // the region key is. Only chips of type "2" or "8" are touched.
                            if (if (!TextUtils.isEmpty(subItem.key)) TextUtils.equals(subItem.key, filterItem.id) else TextUtils.equals(regionItem.key, filterItem.id)){
                                textView.isSelected = true
                                textView.paint.isFakeBoldText = true
                                // Set only when a chip matches. If nothing matches, the flag keeps
                                // its previous value.
                                areaSelected = true
                            } else {
                                textView.isSelected = false
                                textView.paint.isFakeBoldText = false
                            }
                        }
                        index++
                    }
                }
                // Dismissed before the search, so the dismiss listener restyles the tab based on
                // the new label.
                regionPopup.dismiss()
                refreshAndSearch()
            }
        })
    }

  private fun addFilterItems(layout: LinearLayout, list: List<FilterItem>) {
    // Chips are built only once. Later calls from showSearchConditions leave the existing chips as
    // they are, even if the highlighter data has changed.
    if (layout.childCount > 0) {
      return
    }
    val width: Int = (com.welreno.common.tools.ScreenUtils.getScreenWidth(context) - DensityUtils.dpToPx(10f)) / list.size
    for (filterItem in list) {
      val itemView = View.inflate(context, R.layout.consultant_item_filter_online, null) as TextView
      val tvFree = itemView.findViewById<TextView>(R.id.tvFree)
      // A width of 0 with weight 1 gives every chip an equal share of the row, and the 22dp height
      // is fixed.
      val layoutParams = LinearLayout.LayoutParams(0, DensityUtils.dpToPx(22f))
      layoutParams.weight = 1.0f
      layoutParams.setMargins(0, 0, DensityUtils.dpToPx(10f), 0)
      tvFree.layoutParams = layoutParams
      tvFree.text = filterItem.value
      // The tap toggles the chip. The current isSelected value decides whether the item is added
      // to or removed from filterParams, and the chip's look flips afterwards.
      tvFree.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
          ClickTracker.onClick(v)
          if (tvFree.isSelected) {
            applyFilterSelection(filterItem, false)
            tvFree.isSelected = false
            tvFree.paint.isFakeBoldText = false
          } else {
            applyFilterSelection(filterItem, true)
            tvFree.isSelected = true
            tvFree.paint.isFakeBoldText = true
          }
          updateFilterText()
          // Passes true, so the pull-to-refresh spinner shows while the filtered search runs.
          refreshAndSearch(true)
        }

      })
      layout.addView(tvFree)
    }
  }

  /**
   * Three looks for a dropdown tab: 0 plain, 1 bold in the theme colour (a filter is set), 2 bold
   * with the alternate arrow (its popup is open). Any other state returns before the icon is
   * touched, so the view is left unchanged.
   */
  private fun setDropdownStyle(view: TextView, state: Int) {
    val iconRes = when (state) {
      0 -> { // 常规字体，默认颜色
        view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        view.setTextColor(ContextCompat.getColor(context, R.color.platform_colorTextDefault))
        R.drawable.platform_arrow_drop_down_un
      }
      1 -> { // 加粗，主题色
        view.setTypeface(Typeface.DEFAULT_BOLD)
        view.setTextColor(ContextCompat.getColor(context, R.color.platform_main_theme))
        R.drawable.platform_arrow_drop_down_un
      }
      2 -> { // 加粗，默认颜色，换用另一箭头图标
        view.setTypeface(Typeface.DEFAULT_BOLD)
        view.setTextColor(ContextCompat.getColor(context, R.color.platform_colorTextDefault))
        R.drawable.platform_arrow_drop_down_en
      }
      else -> return
    }
    view.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0)
  }

    /**
     * Another name for filterParams. Writes through it change the live query.
     */
    private val parameters: AllFilter get() = filterParams

    // Applies the selection state of one filter item to the filter parameters and the dropdown headers.
    private fun applyFilterSelection(filterItem: FilterItem, select: Boolean) {
        // The type string picks which part of the query the item changes. A type outside "1" to
        // "8" does nothing.
        when (filterItem.type) {
            "1" -> if (filterData!!.cates.size > 0) {
                for (item in filterData!!.cates) {
                    if (TextUtils.equals(filterItem.id, item.cateId.toString())) {
                        if (select) {
                            // A lone category with cateId 0 is the default. It is dropped before
                            // the first real pick, so [default] followed by picking id 5 gives
                            // [5], not [default, 5].
                            if (parameters.categories.size == 1 && parameters.categories[0].cateId == 0) {
                                parameters.categories.clear()
                            }
                            parameters.categories.add(item)
                            setDropdownStyle(tvSubject, 1)
                        } else {
                            parameters.categories.remove(item)
                            if (parameters.categories.size == 0) {
                                // Removing the last pick puts the default back, so the list never
                                // goes empty.
                                parameters.categories.add(filterData?.cates?.get(0) ?: CateItem())
                                setDropdownStyle(tvSubject, 0)
                            }
                        }
                    }
                }
                // The tab shows a category name only when exactly one category other than "全部" is
                // chosen. With several, it shows "主题".
                if (parameters.categories.size == 1 && "全部" != parameters.categories[0].cateName) {
                    tvSubject.text = parameters.categories[0].cateName
                } else {
                    tvSubject.text = "主题"
                }
            } else {
                return
            }

            "2" ->
                if (filterData!!.region.size > 0) {
                    val regionItem = RegionItem()
                    if (select) {
                        // Area chips exclude each other. If one is already selected, every type
                        // "2" or "8" chip is cleared before the new one is marked by the caller.
                        if (areaSelected) {
                            var index = -1
                            for (highlight in filterData!!.highlighter) {
                                index++
                                if (highlight.type == "2" || highlight.type == "8") {
                                    (lin_filter2.getChildAt(index) as TextView).isSelected = false
                                    (lin_filter2.getChildAt(index) as TextView).paint.setFakeBoldText(false)
                                }
                            }
                        }
                        regionItem.key = filterItem.id
                        regionItem.value = filterItem.value
                        // The chip holds only a key and a value, so the sub-region list is taken
                        // from the condition region with the same key.
                        for (item in filterData!!.region) {
                            if (TextUtils.equals(item.key, regionItem.key)) {
                                regionItem.sub = item.sub
                                break
                            }
                        }
                        parameters.region = regionItem
                        if (parameters.region.value?.length ?: 0 > 4) {
                            tvArea.text = parameters.region.value?.substring(0, 3) + "..."
                        } else {
                            tvArea.text = parameters.region.value
                        }
                        setDropdownStyle(tvArea, 1)
                        areaSelected = true
                    } else {
                        parameters.region = RegionItem()
                        tvArea.text = "地区"
                        setDropdownStyle(tvArea, 0)
                        areaSelected = false
                    }
                    // Both branches reset the sub-region to "不限" with a null key, so a region chip
                    // never carries an older sub-region.
                    parameters.sub = SubRegionItem("不限", null)
                } else {
                    return
                }

            "3" ->
                if (filterData!!.reorder.size > 0) {
                    for (item in filterData!!.reorder) {
                        if (TextUtils.equals(filterItem.id, item.key.toString())) {
                            if (select) {
                                // Sort chips exclude each other in the same way. Earlier type "3"
                                // chips are cleared before the new sort is kept.
                                if (hasMore) {
                                    var index = -1
                                    for (highlight in filterData!!.highlighter) {
                                        index++
                                        if (highlight.type == "3") {
                                            (lin_filter2.getChildAt(index) as TextView).isSelected = false
                                            (lin_filter2.getChildAt(index) as TextView).paint.setFakeBoldText(false)
                                        }
                                    }
                                }
                                parameters.reorder = item
                                setDropdownStyle(tvSort, 1)
                                hasMore = true
                            } else {
                                // Deselecting brings back the first reorder entry, the default
                                // sort.
                                parameters.reorder = filterData?.reorder?.get(0) ?: ReorderFilter()
                                setDropdownStyle(tvSort, 0)
                                hasMore = false
                            }
                        }
                    }
                    // The default sort, whose value contains "综合排序", shows the short placeholder
                    // "排序". Other values go through the same 4-character truncation as the area
                    // label.
                    if (parameters.reorder.value!!.contains("综合排序")) {
                        tvSort.text = "排序"
                    } else {
                        if (parameters.reorder.value?.length ?: 0 > 4) {
                            tvSort.text = parameters.reorder.value?.substring(0, 3) + "..."
                        } else {
                            tvSort.text = parameters.reorder.value
                        }
                    }
                } else {
                    return
                }

            "4" -> {
                // Types "4" to "7" share one pattern. A matching condition item is added to or
                // removed from its list (enquiries, ages, others, title), and the filter tab is
                // highlighted while any of the four lists is non-empty.
                if (filterData?.filters?.enquiry!!.isNotEmpty()) {
                    for (item in filterData?.filters?.enquiry!!) {
                        if (TextUtils.equals(filterItem.id, item.key.toString())) {
                            if (select) {
                                parameters.enquiries.add(item)
                            } else {
                                parameters.enquiries.remove(item)
                            }
                        }
                    }
                }
                if (parameters.others.size + parameters.enquiries.size + parameters.ages.size + parameters.title.size > 0) {
                    setDropdownStyle(tvFilter, 1)
                    updateFilterText()
                } else {
                    setDropdownStyle(tvFilter, 0)
                    updateFilterText()
                }
            }

            "5" -> {
                if (filterData?.filters?.age!!.isNotEmpty()) {
                    for (item in filterData?.filters?.age!!) {
                        if (TextUtils.equals(filterItem.id, item.key.toString())) {
                            if (select) {
                                parameters.ages.add(item)
                            } else {
                                parameters.ages.remove(item)
                            }
                        }
                    }
                }
                if (parameters.others.size + parameters.enquiries.size + parameters.ages.size + parameters.title.size > 0) {
                    setDropdownStyle(tvFilter, 1)
                    updateFilterText()
                } else {
                    setDropdownStyle(tvFilter, 0)
                    updateFilterText()
                }
            }

            "6" -> {
                if (filterData?.filters?.other!!.isNotEmpty()) {
                    for (item in filterData?.filters?.other!!) {
                        if (TextUtils.equals(filterItem.id, item.key.toString())) {
                            if (select) {
                                parameters.others.add(item)
                            } else {
                                parameters.others.remove(item)
                            }
                        }
                    }
                }
                if (parameters.others.size + parameters.enquiries.size + parameters.ages.size + parameters.title.size > 0) {
                    setDropdownStyle(tvFilter, 1)
                    updateFilterText()
                } else {
                    setDropdownStyle(tvFilter, 0)
                    updateFilterText()
                }
            }

            "7" -> {
                if (filterData?.filters?.title!!.isNotEmpty()) {
                    for (item in filterData?.filters?.title!!) {
                        if (TextUtils.equals(filterItem.id, item.key.toString())) {
                            if (select) {
                                parameters.title.add(item)
                            } else {
                                parameters.title.remove(item)
                            }
                        }
                    }
                }
                if (parameters.others.size + parameters.enquiries.size + parameters.ages.size + parameters.title.size > 0) {
                    setDropdownStyle(tvFilter, 1)
                    updateFilterText()
                } else {
                    setDropdownStyle(tvFilter, 0)
                    updateFilterText()
                }
            }

            "8" -> if (filterData!!.region.size > 0) {
                val subRegion = SubRegionItem()
                if (select) {
                    if (areaSelected) {
                        var index = -1
                        for (highlight in filterData!!.highlighter) {
                            index++
                            if (highlight.type == "2" || highlight.type == "8") {
                                (lin_filter2.getChildAt(index) as TextView).isSelected = false
                                (lin_filter2.getChildAt(index) as TextView).paint.setFakeBoldText(false)
                            }
                        }
                    }
                    subRegion.key = filterItem.id
                    subRegion.value = filterItem.value
                    for (item in filterData!!.region) {
                        if (TextUtils.equals(item.key!!.substring(0, 2), subRegion.key!!.substring(0, 2))) {
                            parameters.region = item
                            break
                        }
                    }
                    parameters.sub = subRegion
                    if (parameters.sub.value?.length ?: 0 > 4) {
                        tvArea.text = parameters.sub.value?.substring(0, 3) + "..."
                    } else {
                        tvArea.text = parameters.sub.value
                    }

                    setDropdownStyle(tvArea, 1)
                    areaSelected = true
                } else {
                    parameters.region = RegionItem()
                    parameters.sub = SubRegionItem("不限", null)
                    tvArea.text = "地区"
                    setDropdownStyle(tvArea, 0)
                    areaSelected = false
                }
            } else {
                return
            }


        }
    }

    /**
     * Assigned in setupViews. refreshAndSearch calls reset() on it, so no search may start before
     * setupViews has run.
     */
    private lateinit var onScrollListener: EndlessScrollListener

    private fun loadAssistantState() {
        ConsultAssistantManager.getInstance().loadData()
    }

    /**
     * Connects the tabs and buttons to onClick, the refresh gesture to onRefresh, and the list to
     * its adapter and scroll listeners. It must run before any search.
     */
    private fun setupViews() {
        val srlContainer = requireView().findViewById<ExpertSearchSwipeRefreshLayout>(R.id.srlContainer)
        srlContainer.apply {
            isEnabled = true

        }

        requireView().findViewById<DrawableRightTextView>(R.id.tvSubject).setOnClickListener(this)
        requireView().findViewById<DrawableRightTextView>(R.id.tvArea).setOnClickListener(this)
        requireView().findViewById<DrawableRightTextView>(R.id.tvSort).setOnClickListener(this)
        requireView().findViewById<DrawableRightTextView>(R.id.tvFilter).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btn_call).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_guide).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.rl_search).setOnClickListener(this) // 对搜索框区域设置监听
        requireView().findViewById<ExpertSearchSwipeRefreshLayout>(R.id.srlContainer).setColorSchemeColors(ContextCompat.getColor(activity, R.color.platform_main_theme))
        // The refresh spinner travels from offset 0 to 200 px.
        srlContainer.setProgressViewOffset(false, 0, 200)
        srlContainer.setOnRefreshListener(this)
        initLoadingView()

        val recommendListView = requireView().findViewById<RecommendListView>(R.id.recommendListView)
        recommendListView.visibility = View.GONE
        // While the recommend list reports a pause, pull-to-refresh is switched off and comes back
        // when it resumes.
        recommendListView.setScrollPauseListener(object : RecommendListView.ScrollPauseListener {
            override fun onPauseChanged(isPause: Boolean) {
                requireView().findViewById<ExpertSearchSwipeRefreshLayout>(R.id.srlContainer).setEnabled(!isPause)
            }
        })

        // pull-to-refresh only while the app bar is fully expanded
        requireView().findViewById<AppBarLayout>(R.id.appbar_layout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                requireView().findViewById<ExpertSearchSwipeRefreshLayout>(R.id.srlContainer).setEnabled(verticalOffset >= 0)
            }

        })
        // The adapter gets this fragment and the live expertList.
        doctorAdapter = ExpertSearchAdapter(context, this, expertList)
        requireView().findViewById<RecyclerView>(R.id.rvExperts).adapter = doctorAdapter
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvExperts).layoutManager = linearLayoutManager
        // The scroll listener is given this fragment, which it uses through the companion
        // functions: hiding the keyboard, the assistant hooks and the paging state.
        onScrollListener = ScrollTopListener(this, linearLayoutManager, linearLayoutManager)
        requireView().findViewById<RecyclerView>(R.id.rvExperts).addOnScrollListener(onScrollListener)
        requireView().findViewById<RecyclerView>(R.id.rvExperts).addOnScrollListener(ImageScrollListener(activity))
        requireView().findViewById<ImageButton>(R.id.image_scroll_top).setOnClickListener(this)
    }

    private fun refreshAndSearch(pullRefresh: Boolean? = false) {
        val srlContainer = requireView().findViewById<ExpertSearchSwipeRefreshLayout>(R.id.srlContainer)
        // Throws if pullRefresh is null. Only a true value shows the spinner, so searches started
        // elsewhere can run without the pull-to-refresh indicator.
        srlContainer.isRefreshing = pullRefresh!!
        // The search box text is trimmed; blank text clears the word. Example: "  abc " is sent as
        // "abc", and "   " is sent as null.
        val searchKey = requireView().findViewById<TextView>(R.id.tv_search_content).getText().toString()
        if (!TextUtils.isEmpty(searchKey.trim())) {
            filterParams.searchWord = searchKey.trim()
        } else {
            filterParams.searchWord = null
        }
        // Every search restarts at page 1 and resets the endless-scroll listener, so the next page
        // count starts over from this request.
        currentPage = 1
        onScrollListener.reset()
        getPresenter().searchExperts(filterParams, currentPage)
        requireView().findViewById<RecyclerView>(R.id.rvExperts).scrollToPosition(0)
    }

    /**
     * Chips are matched by their displayed text. All chips are first cleared, then each chip whose
     * text equals any item's value is selected. If the row has no chips, nothing happens.
     */
    private fun selectFilterItems(list: List<OtherItem>) {
        if (requireView().findViewById<LinearLayout>(R.id.lin_filter2).getChildCount() > 0) {
            for (i in 0 until requireView().findViewById<LinearLayout>(R.id.lin_filter2).getChildCount()) {
                val textView: TextView = requireView().findViewById<LinearLayout>(R.id.lin_filter2).getChildAt(i) as TextView
                textView.setSelected(false)
                textView.getPaint().setFakeBoldText(false)
            }
            for (item in list) {
                for (j in 0 until requireView().findViewById<LinearLayout>(R.id.lin_filter2).getChildCount()) {
                    val textView: TextView = requireView().findViewById<LinearLayout>(R.id.lin_filter2).getChildAt(j) as TextView
                    if (textView.text == item.value) {
                        textView.setSelected(true)
                        textView.getPaint().setFakeBoldText(true)
                    }
                }
            }
        }
    }

    private val categoryBean: SearchResult?
        get() = filterData

    private val searchParams: AllFilter get() = filterParams

    /**
     * Draft edited by FilterPopupWindow. It only reaches filterParams when onDone copies it over.
     */
    private val selectParams = AllFilter()

    /**
     * 初始化LoadingView
     */
    private fun initLoadingView() {
        // Retry from the loading view hides the list and the error block, shows the loading state
        // and searches again without the spinner.
        v_loading.setListener(object : LogoLoadingView.LoadingListener {
            override fun onBackClick() {
            }

            override fun onResetClick() {
                rvExperts.visibility = View.GONE
                v_loading.visibility = View.VISIBLE
                ll_network_error.visibility = View.GONE
                v_loading.setState(LogoLoadingView.STATE_LOADING, null)
                refreshAndSearch(false)
            }

        })
    }

    /**
     * 显示筛选弹窗，弹窗编辑的是当前条件的副本
     */
    private fun showFilterPopup() {
        // List fields are copied element by element, so edits in the popup stay in the draft. The
        // single-valued fields (reorder, region, sub, showType, price ranges) are assigned as
        // references to the same objects.
        selectParams.categories.clear()
        selectParams.categories.addAll(searchParams.categories)
        selectParams.reorder = searchParams.reorder
        selectParams.region = searchParams.region
        selectParams.sub = searchParams.sub
        selectParams.showType = searchParams.showType

        selectParams.ages.clear()
        selectParams.ages.addAll(searchParams.ages)
        selectParams.enquiries.clear()
        selectParams.enquiries.addAll(searchParams.enquiries)
        selectParams.others.clear()
        selectParams.others.addAll(searchParams.others)
        selectParams.title.clear()
        selectParams.title.addAll(searchParams.title)

        selectParams.priceRanges = searchParams.priceRanges
        selectParams.priceRangesView = searchParams.priceRangesView

        if (categoryBean?.filters != null) {
            val filterWindow = FilterPopupWindow(context, categoryBean?.filters!!, selectParams)
            filterWindow.setOnDismissListener {
                viewDim_filter.visibility = View.GONE
                // Unlike the chip handlers, this check also counts a non-empty minimum or maximum
                // price when deciding whether the filter tab shows as active.
                if (searchParams.others.size + searchParams.enquiries.size + searchParams.ages.size + searchParams.title.size > 0
                        || !TextUtils.isEmpty(searchParams.priceRanges?.minPrice) || !TextUtils.isEmpty(searchParams.priceRanges?.maxPrice)) {
                    setDropdownStyle(tvFilter, 1)
                } else {
                    setDropdownStyle(tvFilter, 0)
                }
                // The assistant is offered again on every dismissal, whether or not anything changed.
                offerAssistant()
            }
            // With clipping off, the popup may extend past the screen edges; it is placed at the
            // top right of the root view.
            filterWindow.isClippingEnabled = false
            filterWindow.showAtLocation(viewSep2.rootView, Gravity.TOP or Gravity.RIGHT, 0, 0)
            loadAssistantState()
            // Confirming in the popup calls onDone on this fragment.
            filterWindow.setFilterListener(this)
            setDropdownStyle(tvFilter, 2)
            viewDim_filter.visibility = View.VISIBLE
        } else {
            ToastUtils.showToast("数据初始化失败，请重试")
            getPresenter().loadSearchConditions()
        }
    }

    /**
     * 显示排序弹窗
     */
    private fun showSortPopup() {

        if (categoryBean?.reorder != null) {
            // A new dialog is built on each open from the condition sort list and the current
            // sort. Picks come back through onResult.
            filterDialog = FilterDialog(activity, categoryBean?.reorder!!, searchParams.reorder, this)
            filterDialog!!.setOnDismissListener {
                viewDim.visibility = View.INVISIBLE
                // After dismissal, the sort tab is highlighted only when the sort differs from the
                // first (default) entry.
                if (searchParams.reorder != categoryBean!!.reorder!![0]) {
                    setDropdownStyle(tvSort, 1)
                } else {
                    setDropdownStyle(tvSort, 0)
                }
            }

            // Brings the dialog's marked item in line with the live sort before it is shown.
            if (filterDialog!!.selectedReorder != searchParams.reorder) {
                filterDialog!!.selectedReorder = searchParams.reorder
                filterDialog!!.refresh()
            }
            filterDialog!!.showAsDropDown(viewSep2)

            setDropdownStyle(tvSort, 2)
            viewDim.visibility = View.VISIBLE
        } else {
            ToastUtils.showToast("数据初始化失败，请重试")
            getPresenter().loadSearchConditions()
        }
    }

    private fun buildCategoryPopup() {
        // The copy is made before the null check, so appliedParams.categories matches the live
        // query even when the popup cannot open.
        appliedParams.categories.clear()
        appliedParams.categories.addAll(filterParams.categories)
        val cates = filterData?.cates ?: run {
            ToastUtils.showToast("数据初始化失败，请重试")
            getPresenter().loadSearchConditions()
            return
        }
        // The popup edits appliedParams.categories. The final choice arrives through onCateLoaded,
        // because the callback is this fragment.
        categoryPopup = CategoryPopupWindow(activity, cates, appliedParams.categories)
        categoryPopup!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                viewDim.visibility = View.INVISIBLE
                // 选中的分类不是默认分类时显示选中样式
                if (appliedParams.categories.size > 1 || (appliedParams.categories.size == 1 && appliedParams.categories[0] != filterData!!.cates[0])) {
                    setDropdownStyle(tvSubject, 1)
                } else {
                    setDropdownStyle(tvSubject, 0)
                }
            }
        })
        categoryPopup!!.callback = this
        categoryPopup!!.showAsDropDown(viewSep2)
        setDropdownStyle(tvSubject, 2)
        viewDim.visibility = View.VISIBLE
    }

    /**
     * 设置筛选文字
     */
    private fun updateFilterText() {
        // Counts the four multi-choice lists. A single chosen item shows its own value, checked in
        // the order others, ages, enquiries, title; zero or several items show "筛选". Example: one
        // age valued "ABCDEF" gives "ABC...", and two items give "筛选".
        val count = filterParams.others.size + filterParams.ages.size + filterParams.enquiries.size + filterParams.title.size
        val filterText = when {
            count == 1 -> when {
                filterParams.others.size == 1 -> filterParams.others[0].value
                filterParams.ages.size == 1 -> filterParams.ages[0].value
                filterParams.enquiries.size == 1 -> filterParams.enquiries[0].value
                filterParams.title.size == 1 -> filterParams.title[0].value
                else -> "筛选"
            }
            else -> "筛选"
        }
        if (filterText?.length ?: 0 > 4) {
            tvFilter.text = filterText?.substring(0, 3) + "..."
        } else {
            tvFilter.text = filterText
        }
    }

    private fun offerAssistant() {
        ConsultAssistantManager.instanceLazy.handleOrigin(activity, "doctor_list")
    }

    /**
     * First load: the showType key and the preset category are seeded. Conditions and cached
     * experts are then requested, and the loading view stays up until a result arrives.
     */
    private fun loadDoctorList() {
        filterParams.showType.key = currentShowType
        val item = CateItem().apply { cateId = selectedCateId }
        filterParams.categories.clear()
        filterParams.categories.add(item)
        // The answer arrives in showSearchConditions, which replaces the category seeded above
        // with the matching condition item, or with the default when no category was preset.
        getPresenter().loadSearchConditions()
        getPresenter().loadCachedExperts(currentShowType)
        v_loading.visibility = View.VISIBLE
        v_loading.setState(LogoLoadingView.STATE_LOADING, null)
        // Skipped when currentTab is -1, which would otherwise index outside tabTitles.
        if (currentTab != -1)
            doctorAdapter?.setEntranceNameChecked(tabTitles[currentTab])
    }

    private fun hideKeyboard() {
        // Without a focused view there is no window token to use, so the keyboard is left as it
        // is.
        val focusedView = activity.currentFocus
        if (focusedView != null) {
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(focusedView.windowToken, 0)
        }
    }

    override fun showLoading() {
    }

    /**
     * The presenter's end of loading only stops the refresh spinner. The loading view is handled
     * by the result callbacks.
     */
    override fun hideLoading() {
        srlContainer.isRefreshing = false
    }

    override fun onLazyLoad() {
    }

    fun onInvisible() {
    }

    override fun onDone() {
        // Guard as elsewhere. When the proxy reports the call as supported, the filter result is
        // ignored.
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 12424, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        val filterTab: DrawableRightTextView = getView()!!.findViewById(R.id.tvFilter)
        setDropdownStyle(filterTab, 2)

        // The log line and the "filtrate_second" value are both built from appliedParams, not from
        // selectParams, whose values are applied below.
        LogUtils.d("filter: ${appliedParams.showType.value},${appliedParams.enquiries.map { it.value }.joinToString(",")},${appliedParams.ages.map { it.value }.joinToString(",")},${appliedParams.others.map { it.value }.joinToString(",")}")
        filterJson.put("filtrate_second", "${appliedParams.showType.value},${appliedParams.enquiries.map { it.value }.joinToString(",")},${appliedParams.ages.map { it.value }.joinToString(",")},${appliedParams.others.map { it.value }.joinToString(",")}")
        AnalyticsTracker.track("Filtrate", filterJson)
        // selectParams is copied into filterParams here, and refreshAndSearch then runs with the
        // result.
        filterParams.showType = selectParams.showType
        // Each list is cleared before it is refilled, so selections from an earlier onDone do not
        // pile up. Later edits to selectParams' lists do not change filterParams' lists.
        filterParams.enquiries.clear()
        filterParams.enquiries.addAll(selectParams.enquiries)
        filterParams.ages.clear()
        filterParams.ages.addAll(selectParams.ages)
        filterParams.others.clear()
        filterParams.others.addAll(selectParams.others)
        filterParams.title.clear()
        filterParams.title.addAll(selectParams.title)
        filterParams.priceRanges = selectParams.priceRanges
        filterParams.priceRangesView = selectParams.priceRangesView
        // Highlight the filter items that match the current search params off the main thread
        var threadPool = Executors.newCachedThreadPool()
        threadPool.execute(object : Runnable {
            var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun run() {
                if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 12461, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                    return
                }


                // For chip types "4" to "7", the text is set to item_rules_name, and a chip whose
                // entry id matches a chosen item gets the red text and tab background. Every view
                // change is posted to the UI thread. Non-matching chips are not reset here.
                if (categoryBean!!.highlighter.size > 0) {
                    for (i in 0 until categoryBean!!.highlighter.size) {
                        if ((categoryBean!!.highlighter.get(i)).type.equals("4")) {
                            var filterView: TextView = getView()!!.findViewById<LinearLayout>(R.id.lin_filter2).getChildAt(i) as TextView
                            activity.runOnUiThread {
                                filterView.text = (categoryBean!!.highlighter.get(i)).item_rules_name
                            }
                            for (item in searchParams.enquiries) {
                                if (TextUtils.equals("${item.key}", (categoryBean!!.highlighter.get(i)).id)) {
                                    activity.runOnUiThread {
                                        filterView.setTextColor(context.resources.getColor(R.color.redFF4C58))
                                        filterView.setBackgroundResource(R.drawable.app_tab_shape2)
                                    }
                                    break

                                }

                            }

                        }
                        if ((categoryBean!!.highlighter.get(i)).type.equals("5")) {
                            var filterView: TextView = getView()!!.findViewById<LinearLayout>(R.id.lin_filter2).getChildAt(i) as TextView
                            activity.runOnUiThread {
                                filterView.text = (categoryBean!!.highlighter.get(i)).item_rules_name
                            }
                            for (item in searchParams.ages) {
                                // Type "5" compares the chosen age's value with the entry id,
                                // while types "4", "6" and "7" compare the item's key.
                                if (TextUtils.equals("${item.value}", (categoryBean!!.highlighter.get(i)).id)) {
                                    activity.runOnUiThread {
                                        filterView.setTextColor(context.resources.getColor(R.color.redFF4C58))
                                        filterView.setBackgroundResource(R.drawable.app_tab_shape2)
                                    }
                                    break

                                }

                            }

                        }
                        if ((categoryBean!!.highlighter.get(i)).type.equals("6")) {
                            var filterView: TextView = getView()!!.findViewById<LinearLayout>(R.id.lin_filter2).getChildAt(i) as TextView
                            activity.runOnUiThread {
                                filterView.text = (categoryBean!!.highlighter.get(i)).item_rules_name
                            }
                            for (item in searchParams.others) {
                                if (TextUtils.equals("${item.key}", (categoryBean!!.highlighter.get(i)).id)) {
                                    activity.runOnUiThread {
                                        filterView.setTextColor(context.resources.getColor(R.color.redFF4C58))
                                        filterView.setBackgroundResource(R.drawable.app_tab_shape2)
                                    }
                                    break

                                }

                            }

                        }
                        if ((categoryBean!!.highlighter.get(i)).type.equals("7")) {
                            var filterView: TextView = getView()!!.findViewById<LinearLayout>(R.id.lin_filter2).getChildAt(i) as TextView
                            activity.runOnUiThread {
                                filterView.text = (categoryBean!!.highlighter.get(i)).item_rules_name
                            }
                            for (item in searchParams.title) {
                                if (TextUtils.equals("${item.key}", (categoryBean!!.highlighter.get(i)).id)) {
                                    activity.runOnUiThread {
                                        filterView.setTextColor(context.resources.getColor(R.color.redFF4C58))
                                        filterView.setBackgroundResource(R.drawable.app_tab_shape2)
                                    }
                                    break

                                }

                            }

                        }
                    }
                }

            }

        })
        // Runs on the calling thread right after the pool task is queued. It updates the label,
        // selects the chips matching "others" and then searches with the new filters.
        updateFilterText()
        selectFilterItems(filterParams.others)
        refreshAndSearch()
    }

    private var viewCache:HashMap<Int, View>? = null

    /**
     * Throws when the fragment has no view, for example before onCreateView or after
     * onDestroyView, so every caller must run while the view exists.
     */
    private fun requireView(): View = getView()!!

    /** The cached view lookup of the Kotlin Android Extensions, as the list's listeners call it. */
    fun `_$_findCachedViewById`(id: Int): View? = findCachedViewById(id)

    //endregion
    override fun createPresenter() = ExpertSearchPresenter()

    override fun getLayoutId() = R.layout.consultant_activity_expert_search_list

    // Looks up a view of the fragment's layout, caching it by id
    fun findCachedViewById(id: Int): View? {
        // The cache is created on first use and set back to null in onDestroyView, so the next
        // view starts with an empty cache.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A miss looks the id up in the current root and stores the result. An id that isn't in
        // the layout is stored as null and looked up again on the next call. With no view at all,
        // the method returns null and caches nothing.
        var cached = viewCache!![id]
        if (cached == null) {
            val rootView = getView() ?: return null
            val found = rootView.findViewById<View>(id)
            viewCache!![id] = found
            cached = found
        }
        return cached
    }

    override fun onClick(v: View?) {
        ClickTracker.onClick(v)
        val viewId = v?.id
        when (viewId) {
            R.id.image_scroll_top -> scrollListToTop()
            // Each dropdown tab records its name under "filtrate_first", hides the keyboard and
            // collapses the app bar. Its popup opens 300 ms later, after the collapse has started.
            R.id.tvSubject -> {
                //region 分类埋点
                filterJson.put("filtrate_first", "主题")
                //endregion
                hideKeyboard()
                (findCachedViewById(R.id.appbar_layout) as AppBarLayout).setExpanded(false)
                (findCachedViewById(R.id.appbar_layout) as AppBarLayout).postDelayed(object : Runnable {
                    override fun run() {
                        buildCategoryPopup()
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
                        showRegionDropDown()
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
                        showSortPopup()
                    }
                }, 300)
            }
            R.id.tvFilter -> {
                filterJson.put("filtrate_first", "筛选")
                hideKeyboard()
                (findCachedViewById(R.id.appbar_layout) as AppBarLayout).setExpanded(false)
                (findCachedViewById(R.id.appbar_layout) as AppBarLayout).postDelayed(object : Runnable {
                    override fun run() {
                        showFilterPopup()
                    }
                }, 300)
            }
            R.id.tv_guide -> {
                AnalyticsUtils.AnalyticsHolder.tracker.track("app_consult_list_page|app_consult_list_consult_guide_click ")
                // The page address is the string from getSignKey followed by this path. It opens
                // in the in-app web page with its menu shown.
                val param = H5Params(HttpConfig.accessor.getSignKey() + "help/consultation/", "咨询指南")
                param.isShowMenu = true
                NewH5Activity.start(context, param)
            }
            R.id.btn_call ->{
                AnalyticsUtils.AnalyticsHolder.tracker.track("app_consult_list_page|app_consult_list_online_customer_click")
                //在线客服直接出入小怡
                ConsultantModule.startP2PXiaoYi(context)
            }
            R.id.rl_search -> {
                // Opens the hot-search page and passes the current search box text under the
                // hot_search_doctor_name key.
                ARouter.getInstance().build("/consult/hot_search").withString("hot_search_doctor_name", (findCachedViewById(R.id.tv_search_content) as TextView).text.toString()).navigation()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The assistant's home dialog state is reset when this fragment is destroyed.
        ConsultAssistantManager.getHomeDialog().reset()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both caches are dropped so that views from the destroyed layout are never returned for a
        // new one.
        clearViewCache()
        viewCache = null
    }

    override fun onRefresh() {
        // The pull gesture searches with the spinner on and also reloads the recommend list.
        refreshAndSearch(pullRefresh = true)
        (findCachedViewById(R.id.recommendListView) as RecommendListView).loadData()
    }

    override fun onResume() {
        super.onResume()
        // Every resume starts over at page 1, so pages loaded before the fragment paused are
        // replaced.
        refreshAndSearch(pullRefresh = false)
        AnalyticsUtils.AnalyticsHolder.tracker.track("app_consult_list_page|app_consult_list_page_visit")
    }

    /**
     * Runs on visibility changes. Visible while resumed offers the assistant; otherwise,
     * including visible but not yet resumed, only whether the list has the assistant is loaded.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isResumed) {
            offerAssistant()
        } else {
            loadAssistantState()
        }
        // When the fragment becomes visible while resumed, onResume is called directly, which runs
        // the super call, a fresh page 1 search and the visit event again.
        if (isVisibleToUser && isResumed){
           onResume()
        }
    }

    override fun showSearchData(flag: Int, searchBean: ExpertSearchResult) {
    }

    override fun onResult(sortItem: ReorderFilter) {
        // Guard as elsewhere. When the proxy reports the call as supported, the chosen sort is not
        // applied.
        if (PatchProxy.proxy(arrayOf<Any?>(sortItem), this, changeQuickRedirect, false, 12427, arrayOf<Class<*>>(ReorderFilter::class.java), Void.TYPE).isSupported) {
            return
        }
        AnalyticsUtils.AnalyticsHolder.send("app_consult_list_page|app_consult_list_sort_click", sortItem.value ?: "")
        if (sortItem.value.equals("综合排序")) {
            requireView().findViewById<DrawableRightTextView>(R.id.tvSort).text = "排序"
        } else {
            if ((sortItem.value?.length ?: 0) > 4) {
                requireView().findViewById<DrawableRightTextView>(R.id.tvSort).text = sortItem.value?.substring(0, 3) + "..."
            } else {
                requireView().findViewById<DrawableRightTextView>(R.id.tvSort).text = sortItem.value
            }
        }

        //重置显示样式
        if (filterData!!.highlighter.size > 0) {
            for (i in 0 until filterData!!.highlighter.size) {
                if (filterData!!.highlighter[i].type == "3") {
                    val textView = requireView().findViewById<LinearLayout>(R.id.lin_filter2).getChildAt(i) as TextView
                    if (TextUtils.equals(sortItem.value, filterData!!.highlighter[i].value)) {
                        textView.isSelected = true
                        textView.paint.isFakeBoldText = true
                        hasMore = true
                    } else {
                        textView.isSelected = false
                        textView.paint.isFakeBoldText = false
                    }
                }
            }
        }
        setDropdownStyle(requireView().findViewById<DrawableRightTextView>(R.id.tvSort), 2)
        LogUtils.debug("sortItem key: ${sortItem.key} sortItem value: ${sortItem.value}")
        filterJson.put("filtrate_second", sortItem.value)
        ydlTrack("Filtrate", filterJson)
        // The sort is stored before the dialog is dismissed, because the dismiss listener compares
        // searchParams.reorder with the default to pick the tab style.
        filterParams.reorder = sortItem
        filterDialog?.dismiss()
        refreshAndSearch()//刷新数据
    }

    override fun showSearchConditions(searchResult: SearchResult?) {
        if (PatchProxy.proxy(arrayOf<Any?>(searchResult), this, changeQuickRedirect, false, 12411, arrayOf<Class<*>>(SearchResult::class.java), Void.TYPE).isSupported) {
            return
        }
        // Stored first, because the popups, chips and handlers all read the conditions through
        // filterData.
        filterData = searchResult
        if (selectedCateId != 0) {
            // The preset category is looked up by id. If no condition category matches, the list
            // keeps the item that loadDoctorList seeded, and the subject tab keeps its label.
            searchResult?.cates?.let { cates ->
                for (cate in cates) {
                    if (cate.cateId == selectedCateId) {
                        filterParams.categories.clear()
                        filterParams.categories.add(cate)
                        requireView().findViewById<DrawableRightTextView>(R.id.tvSubject).text = if (filterParams.categories.size == 1 && "全部" != filterParams.categories[0].cateName) filterParams.categories[0].cateName else "主题"
                        setDropdownStyle(requireView().findViewById<DrawableRightTextView>(R.id.tvSubject), 1)
                        break
                    }
                }
            }
            // Cleared after one use, so a later load of the conditions falls back to the first
            // category.
            selectedCateId = 0
        } else {
            filterParams.categories.clear()
            filterParams.categories.add(searchResult?.cates?.get(0)
                    ?: CateItem())
        }
        filterParams.reorder = searchResult?.reorder?.get(0) ?: ReorderFilter()
        // The default sort is the first entry, and the show type is the entry at currentShowType.
        // Each falls back to an empty object when it is missing.
        filterParams.showType = searchResult?.filters?.showType?.get(currentShowType) ?: ShowType()
        if ((searchResult?.highlighter?.size ?: 0) > 0) {
            // Chips are built only when highlighter is non-empty. addFilterItems also skips rows
            // that already have chips.
            addFilterItems(requireView().findViewById(R.id.lin_filter2), searchResult!!.highlighter)
        }
    }

    override fun showError(s: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(s), this, changeQuickRedirect, false, 12417, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        hasError = false
        isRecommend = false
        // A failed first page replaces the list area with the empty state and a reload hint. A
        // failed later page only shows a toast, so the loaded items stay visible.
        if (currentPage == 1) {
            requireView().findViewById<LogoLoadingView>(R.id.v_loading).setState(LogoLoadingView.STATE_EMPTY, getString(R.string.consultant_reload_hint))
            requireView().findViewById<LogoLoadingView>(R.id.v_loading).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_network_error).visibility = View.GONE
        } else {
            ToastUtils.showNetError("网络不给力")
        }
        requireView().findViewById<ExpertSearchSwipeRefreshLayout>(R.id.srlContainer).isRefreshing = false
    }

    /**
     * 加载网络图片
     */
    override fun loadImage(imageUrl: String?, imgView: ImageView) {
        // Images load only while the fragment is attached to its activity, which the loader needs.
        if (isAdded) {
            ImageLoader.loadImage(activity, imageUrl, imgView)
        }
    }

    /**
     * 加载网络图片
     */
    override fun loadImage(
            imageUrl: String?,
            imgView: ImageView,
            width: Int,
            height: Int,
            ops: ImageOptions

    ) {
        if (isAdded) {
            ImageLoader.loadImage(activity, imageUrl, imgView, width, height, ops)
        }
    }

    /**
     * 加载网络图片
     */
    override fun loadImage(imageUrl: String?, imgView: ImageView, ops: ImageOptions) {
        if (isAdded) {
            ImageLoader.loadImage(activity, imageUrl, imgView, ops)
        }
    }

    fun trackSearch(keyworks: String, hasResult: Boolean, isRecommend: Boolean, location: String) {
        // A single "search" event carries the keyword, whether any result came back, the recommend
        // flag and the location.
        AnalyticsTracker
                .getInstance()
                .builder()
                .param("keyWord", keyworks)
                .param("hasResult", hasResult)
                .param("isRecommend", isRecommend)
                .param("location", location)
                .track("search")
    }

    override fun onCateLoaded(categories: ArrayList<CateItem>) {
        //统计
        // Names are joined with "|", so ["A", "B"] is sent as "A|B".
        AnalyticsUtils.AnalyticsHolder.send("app_consult_list_page|app_consult_list_theme_click ", categories.joinToString(
                separator = "|", transform = { it.cateName.orEmpty() }))

        // 设置活动的分类
        if (categories.size == 1 && "全部" != categories[0].cateName) {
            // Same label rule as in applyFilterSelection: a single choice other than "全部" shows
            // its name, otherwise "主题".
            tvSubject.text = categories[0].cateName
        } else {
            tvSubject.text = "主题"
        }
        /*=============================================高亮显示=============================================*/
        Executors.newCachedThreadPool().execute(object : Runnable {
            override fun run() {
                // Runs on a new pool thread. For each type "1" chip, a deselect is posted first,
                // followed by a select when a chosen category name equals the chip's value.
                if (categoryBean!!.highlighter.size > 0) {
                    for (j in 0 until categoryBean!!.highlighter.size) {
                        if (categoryBean!!.highlighter[j].type == "1") {
                            var mFilterText = lin_filter2.getChildAt(j) as TextView
                            activity.runOnUiThread { mFilterText.isSelected = false }
                            // 处理高亮
                            for (cateItem in categories) {
                                if (TextUtils.equals(cateItem.cateName,
                                                categoryBean!!.highlighter[j].value)) {
                                    // Posted after the earlier deselect, so a filter whose value
                                    // matches a chosen category name ends up selected.
                                    activity.runOnUiThread { mFilterText.isSelected = true }
                                    break
                                }
                            }
                        }
                    }
                }
            }
        })

        /*=============================================高亮显示=============================================*/

        // 设置Tag样式
        setDropdownStyle(tvSubject, 2)

        // 设置搜索条件
        filterParams.categories.clear()
        // The popup's list replaces the live categories before the search runs.
        filterParams.categories.addAll(categories)
        refreshAndSearch()

        // The adapter gets the category id only when exactly one category is chosen; otherwise it
        // gets an empty string.
        if (categories.size == 1) {
            doctorAdapter?.cateId = categories[0].cateId.toString()
        } else {
            doctorAdapter?.cateId = ""
        }
    }

    override fun showExperts(data: List<Expert>, begin: Int, total: Int) {
        LogUtils.d("onServiceListFetched")
        // begin 1 starts a new result, so the previous items in experts are dropped.
        if (begin == 1) {
            if (currentTab != -1) {
                if (hasError) {
                    LogUtils.d("keyword: $keyword isRecommend: $isRecommend hasResult: ${data.isNotEmpty()} location: ${tabTitles[currentTab]}")
                }
            }
            this.experts.clear()
            isFirstLoad = true
        }

        if (currentTab == -1) {
            trackSearch(keyword ?: "", data.isNotEmpty(), isRecommend, "首页分类")
        } else {
            trackSearch(keyword ?: "", data.isNotEmpty(), isRecommend, tabTitles[currentTab])
        }

        // Example: begin 3 with total 3 marks the last page and sets isFirstLoad to false.
        if (begin >= total) {
            isFirstLoad = false
        }
        // Only experts is filled and no adapter is notified, so the list shown comes from
        // appendExperts.
        this.experts.addAll(data)
        isRecommend = false
        hasError = false
        v_loading.visibility = View.GONE
        ll_network_error.visibility = View.GONE
        rvExperts.visibility = View.VISIBLE
        srlContainer.isRefreshing = false
    }

    override fun onViewReady() {
        // Guard as elsewhere. When the proxy reports the call as supported, no view setup or
        // loading takes place.
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 12398, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        val statusBarHeight = StatusBarUtils.getStatusBarHeight(requireContext())
        // The whole root is padded by the status bar height, the back button is hidden and the
        // title gets a 15dp left pad.
        rootView.setPadding(0, statusBarHeight, 0, 0)
        requireView().findViewById<ImageButton>(R.id.btn_back).visibility = View.GONE
        val titleLayout = requireView().findViewById<LinearLayout>(R.id.title_layout)
        titleLayout.setPadding(ScreenUtils.dp2px(requireContext(), DEFAULT_PADDING), 0, 0, 0)

        // setupViews must come first, because loadDoctorList uses the adapter and the loading
        // view, and later searches need onScrollListener.
        setupViews()
        loadDoctorList()

    }

    override fun showEmptyHint(msg: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(msg), this, changeQuickRedirect, false, 12418, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        hasError = false
        isRecommend = false
        // The empty state hides the reload button and shows the presenter's message with the empty
        // image in place of the list.
        requireView().findViewById<TextView>(R.id.tv_reload).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_reload_hint).text = msg
        requireView().findViewById<LinearLayout>(R.id.ll_network_error).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_exception).setImageResource(R.drawable.platform_ico_img_zixun_empty)
        requireView().findViewById<RecyclerView>(R.id.rvExperts).visibility = View.GONE
        requireView().findViewById<ExpertSearchSwipeRefreshLayout>(R.id.srlContainer).isRefreshing = false
    }

    override fun appendExperts(data: List<Expert>, page: Int, lastPage: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(data, page, lastPage), this, changeQuickRedirect, false, 12416, arrayOf<Class<*>>(List::class.java, Int::class.java, Int::class.java), Void.TYPE).isSupported) {
            return
        }
        LogUtils.d("onDoctorListFetched")
        val recycler = requireView().findViewById<RecyclerView>(R.id.rvExperts)
        // The list is pointed back at doctorAdapter if another adapter has replaced it.
        if (recycler.adapter != doctorAdapter) {
            requireView().findViewById<RecyclerView>(R.id.rvExperts).adapter = doctorAdapter
        }
        LogUtils.d("data size " + data.size)
        // Page 1 replaces the list contents and re-enables the adapter's more-pages flag.
        if (page == 1) {
            if (currentTab != -1 && hasError) {
                LogUtils.d("keyword: $keyword isRecommend: $isRecommend hasResult: ${data.size > 0} location: ${tabTitles[currentTab]}")
            }
            expertList.clear()
            doctorAdapter?.hasMore = true
            isFirstLoad = true
        }
        if (currentTab == -1) {
            trackSearch(keyword ?: "", data.size > 0, isRecommend, "首页分类")
        } else {
            trackSearch(keyword ?: "", data.size > 0, isRecommend, tabTitles[currentTab])
        }
        // Example: page 3 of lastPage 3 turns off the adapter's more-pages flag and sets
        // isFirstLoad to false. A page 2 of 3 leaves both flags on.
        if (page >= lastPage) {
            isFirstLoad = false
            doctorAdapter?.hasMore = false
        }
        expertList.addAll(data)
        // The whole list is redrawn, not just the appended range.
        doctorAdapter?.notifyDataSetChanged()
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
        // A null message skips the toast. The empty state with the reload hint is shown either
        // way.
        if (msg != null) {
            ToastUtils.show(msg)
        }
        requireView().findViewById<LogoLoadingView>(R.id.v_loading).setState(LogoLoadingView.STATE_EMPTY, getString(R.string.consultant_reload_hint))
        requireView().findViewById<LogoLoadingView>(R.id.v_loading).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_network_error).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rvExperts).visibility = View.GONE
        // The app bar collapses, which also switches pull-to-refresh off through the offset
        // listener set in setupViews.
        requireView().findViewById<AppBarLayout>(R.id.appbar_layout).setExpanded(false)
    }
}
