/*
 * Drives a filterable, paged list of experts: four header labels (subject, area, sort, filter)
 * open drop-down popups, their choices are written into filterCondition, and each applied choice
 * ends in refreshData, which restarts at page 1 and asks the presenter for doctors. The presenter
 * answers through the ExpertSearchView callbacks: option lists are stored in searchData, and each
 * fetched page is appended to doctors, which doctorAdapter shows. The paging fields (page,
 * hasMore, loadingFirst, loadingMore) are shared by refreshData, the endless scroll listener and
 * the error callbacks. The filter popup edits the scratch copy selectedCondition, which reaches
 * filterCondition only through onFilterSelected. onViewReady must run setupViews before
 * loadInitialData, because the adapter and the scroll listener are lateinit and are created there.
 */
package com.obtenia.vestframework.expert.fragment

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import android.support.v4.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.vestframework.R
import com.obtenia.vestframework.expert.adapter.CustomExpertSearchAdapter
import com.obtenia.vestframework.expert.view.AreaPopup
import com.obtenia.vestframework.expert.view.CatePopup
import com.obtenia.vestframework.expert.view.FilterPopup
import com.obtenia.vestframework.expert.view.SortPopup
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydl_image.ImageConfigHolder.ImageOptions
import com.obtenia.ydl_image.glide2.ImageLoader
import com.obtenia.ydl_image.listener.YDLImageRecyclerOnScrollListener
import com.obtenia.ydlcommon.base.BaseMvpFragment
import com.obtenia.ydlcommon.base.config.ConfigManager
import com.obtenia.ydlcommon.ui.LogoLoadingView
import com.obtenia.ydlcommon.utils.Analytics
import com.obtenia.ydlcommon.utils.CommonUtils
import com.obtenia.ydlcommon.utils.ScreenUtils
import com.obtenia.ydlcommon.utils.StatusBarUtils
import com.obtenia.ydlcommon.utils.toast.ConsoleLogHolder
import com.obtenia.ydlcommon.view.listener.EndlessRecyclerViewScrollListener
import com.welreno.common.tools.LogUtils
import com.welreno.common.tools.ToastUtils
import com.welreno.consultant.ExpertSearchPresenter
import com.welreno.consultant.ExpertSearchView
import com.welreno.consultant.listener.CateSelectListener
import com.welreno.consultant.listener.FilterSelectListener
import com.welreno.consultant.listener.SortSelectListener
import com.welreno.consultant.helper.P2PHelper
import com.welreno.consultant.model.bean.CateItem
import com.welreno.consultant.model.bean.Expert
import com.welreno.consultant.model.bean.ExpertItem
import com.welreno.consultant.model.bean.ExpertSearchResult
import com.welreno.consultant.model.bean.FilterCondition
import com.welreno.consultant.model.bean.RegionItem
import com.welreno.consultant.model.bean.SearchBean
import com.welreno.consultant.model.bean.SearchData
import com.welreno.consultant.model.bean.SearchResult
import com.welreno.consultant.model.bean.ShowTypeItem
import com.welreno.consultant.model.bean.SortItem
import com.welreno.consultant.model.bean.SubItem

import java.util.concurrent.Executors

import kotlinx.android.synthetic.main.custom_expert_search_consultant_list.*

import org.json.JSONObject

@Route(path = "/main/consultant")
class CustomExpertSearchFragment : BaseMvpFragment<ExpertSearchView, ExpertSearchPresenter>(),
    View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener,
    ExpertSearchView,CateSelectListener, FilterSelectListener,
    SortSelectListener {
    /**
     * Reported as the keyword of every trackSearch event; null is sent as an empty string, and
     * this class never assigns it.
     */
    private var keyword: String? = null
    /**
     * Set in onViewReady; reading this or mActivity earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context
    private lateinit var mActivity: FragmentActivity
    /**
     * Created in setupViews; refreshData and onRequestError call resetState on it, so neither may
     * run before setupViews.
     */
    private lateinit var onScrollListener: EndlessRecyclerViewScrollListener
    /**
     * This flag and sortHighlighted are only ever set to true, when the chosen area or sort
     * matches a highlighter entry in searchData.
     */
    private var areaHighlighted: Boolean = false
    private var sortHighlighted: Boolean = false
    /**
     * Passed to doctorAdapter when it is built; onDoctorListFetched clears or extends this list
     * and then calls notifyDataSetChanged.
     */
    private val doctors = ArrayList<ExpertItem>()
    /**
     * Filled page by page in onServiceListFetched and cleared when page 1 arrives.
     */
    private val services = ArrayList<ExpertItem>()
    /**
     * Index into sourceNames for the location field of trackSearch; -1 sends an empty location
     * instead of indexing.
     */
    private var searchSourceIndex: Int = 0
    /**
     * Cleared once a fetched page index reaches the total page count; onLoadMore requests the next
     * page only while this is true.
     */
    private var hasMore: Boolean = true
    /**
     * Both loading flags are set back to false by every result and error callback; loadingMore is
     * passed to trackSearch as isRecommend.
     */
    private var loadingFirst = false
    private var loadingMore = false
    /**
     * 1-based: refreshData sets it to 1, onLoadMore adds 1, and onRequestError takes 1 back after
     * a later page fails.
     */
    private var page = 1 //分页
    /**
     * Selects the entry of searchData.filters.showType and the showType key of the first request;
     * this class never changes it from 0.
     */
    private var showTypeIndex: Int = 0
    /**
     * "0" means no category was preselected; any other value is used once by onSearchDataLoaded
     * and then set back to "0". loadInitialData parses it with toInt, so it must hold an integer
     * string.
     */
    private var cateId: String = "0"
    /**
     * The applied conditions: this object is what refreshData and onLoadMore send to loadDoctors.
     */
    private val filterCondition = FilterCondition()
    /**
     * Scratch copy for the filter popup: showFilterPopup fills it from filterCondition and
     * onFilterSelected copies it back, so a popup closed without confirming leaves filterCondition
     * as it was.
     */
    private val selectedCondition = FilterCondition()
    /**
     * Location labels for trackSearch; with three entries, searchSourceIndex must be 0, 1 or 2
     * unless it is -1.
     */
    private val sourceNames =
        arrayOf(
            "",
            "",
            ""
        )


    companion object {
        // Header label states: DEFAULT is default text with a black icon, SELECTED is blue text
        // with the black icon, EXPANDED is blue text with the up or blue icon while a popup is
        // open.
        private const val STATE_DEFAULT: Int = 0
        private const val STATE_SELECTED: Int = 1
        private const val STATE_EXPANDED: Int = 2

        /**咨询页跳转到热门页的key*/
        const val HOT_SEARCH_DOCTOR_NAME = "hot_search_doctor_name"
    }


    /**
     * Sets the label's text colour and its trailing arrow for one of the three states; any other
     * value leaves the label unchanged. For example STATE_EXPANDED gives blue text and the up
     * arrow.
     */
    private fun setArrowStyle(tv: TextView, state: Int) {


        when (state) {
            STATE_DEFAULT -> {
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.platform_colorTextDefault))
                // The four arguments are start, top, end and bottom drawables, and 0 means none,
                // so the arrow sits only after the text.
                tv.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.custom_expert_ic_arrow_down_black,
                    0
                )
            }
            STATE_SELECTED -> {
                tv.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.custom_color_4d86ff
                    )
                )
                tv.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.custom_expert_ic_arrow_down_black,
                    0
                )
            }
            STATE_EXPANDED -> {
                tv.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.custom_color_4d86ff
                    )
                )
                tv.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.custom_expert_ic_arrow_up_blue,
                    0
                )
            }
        }
    }

    /**
     * Same three states as setArrowStyle, but the icon sits before the text and switches to the
     * blue filter icon only while expanded.
     */
    private fun setFilterStyle(tv: TextView, state: Int) {
        when (state) {
            STATE_DEFAULT -> {
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.platform_colorTextDefault))
                tv.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.custom_expert_ic_filter_black,
                    0,
                    0,
                    0
                )
            }
            STATE_SELECTED -> {
                tv.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.custom_color_4d86ff
                    )
                )
                tv.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.custom_expert_ic_filter_black,
                    0,
                    0,
                    0
                )
            }
            STATE_EXPANDED -> {
                tv.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.custom_color_4d86ff
                    )
                )
                tv.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.custom_expert_ic_filter_blue,
                    0,
                    0,
                    0
                )
            }
        }
    }

    /**
     * Built in setupViews around the doctors list; onDoctorListFetched reattaches it if another
     * adapter has been put on rvExperts.
     */
    private lateinit var doctorAdapter: CustomExpertSearchAdapter
    /**
     * Null until onSearchDataLoaded runs; each show*Popup method checks it and, when missing,
     * requests the options again instead of opening.
     */
    private var searchData: SearchData? = null
    /**
     * Both popups are rebuilt on every open; sortPopup is kept so onSortSelected can dismiss it.
     */
    private var catePopup: CatePopup? = null
    private var sortPopup: SortPopup? = null


    /**
     * One object reused for every Filtrate event: header clicks write filtrate_first and sort or
     * filter choices write filtrate_second, so earlier values stay in later events until
     * overwritten.
     */
    private val trackParams = JSONObject()


    /**
     * Restarts the list: clears the search word, goes back to page 1, resets the scroll listener,
     * requests page 1 with filterCondition and scrolls to the top. Any caller that changed
     * filterCondition must do so before calling this.
     */
    private fun refreshData(pullToRefresh: Boolean) {
        // True only for choices made in a popup; onResume, the pull gesture and the reset button
        // pass false.
        srlContainer.isRefreshing = pullToRefresh
        filterCondition.searchWord = null
        page = 1
        // Without this reset, the listener's end-of-list detection would carry on from the old
        // list's item count.
        onScrollListener.resetState()
        getPresenter().loadDoctors(filterCondition, page)
        rvExperts.scrollToPosition(0)
    }

    /**
     * Stores the option lists and sets the default conditions from them. With cateId "12" and a
     * category whose id is 12, that category becomes the only one and its name goes on the subject
     * label; with "0", the first category is used.
     */
    override fun onSearchDataLoaded(data: SearchData?) {
        searchData = data
        if (cateId != "0") {
            //如果是直接跳转到某一个分类
            data?.cates?.find { it.cateId.toString() == cateId }?.let {
                // Runs only when a matching category exists; otherwise the CateItem that
                // loadInitialData set stays in place.
                filterCondition.categories.clear()
                filterCondition.categories.add(it)
                // The name is shown only when exactly one category is chosen and its name is not
                // empty.
                tvSubject.text = if (filterCondition.categories.size != 1 || "" == filterCondition.categories[0].cateName)
                    "" else filterCondition.categories[0].cateName
                setArrowStyle(tvSubject, STATE_SELECTED)
            }
            // Reset so later loads of the options do not jump to the same category again.
            cateId = "0"
        } else {
            //正常进入页面
            filterCondition.categories.clear()
            // Falls back to a blank CateItem when data or its category list is null.
            filterCondition.categories.add(data?.cates?.get(0)?:CateItem())
        }
        // The first sort option and the showTypeIndex entry become the defaults, again with blank
        // items when data is missing.
        filterCondition.reorder = data?.reorder?.get(0)?:SortItem()
        filterCondition.showType =
            data?.filters?.showType?.get(showTypeIndex)?:ShowTypeItem()
    }

    override fun onActionSelected(position: Int, searchBean: SearchBean) {

    }

    /**
     * Applies the chosen sort: logs it, updates the label, checks the highlighter, records it for
     * tracking, stores it and reloads page 1.
     */
    override fun onSortSelected(sortItem: SortItem) {
        CommonUtils.EventLogger.track(
            "app_consult_list_page|app_consult_list_sort_click",
            sortItem.value ?: "")
        tvSort.text = if (sortItem.value.equals("")) {
            ""
        } else {
            // Values longer than 4 characters are cut to 3 plus "...", so "ABCDE" shows "ABC..."
            // while "ABCD" is shown whole.
            if ((sortItem.value?.length?:0) > 4) {
                sortItem.value!!.substring(0, 3) + "..."
            } else {
                sortItem.value
            }
        }

        // Marks the sort as highlighted when an entry of type "3" has the same value; searchData
        // must be loaded, since the popup that calls this opens only then.
        if (searchData!!.highlighter.size > 0) {
            for (i in 0 until searchData!!.highlighter.size) {
                if (searchData!!.highlighter[i].type == "3") {
                    if (TextUtils.equals(sortItem.value, searchData!!.highlighter[i].value)) {
                        sortHighlighted = true
                    }
                }
            }
        }
        // Set to expanded just before the popup is dismissed; its dismiss listener then picks
        // SELECTED or DEFAULT by comparing with the first sort option.
        setArrowStyle(tvSort,STATE_EXPANDED)

        LogUtils.debug("sortItem key: " + sortItem.key + " sortItem value: " + sortItem.value)
        trackParams.put("filtrate_second", sortItem.value)
        Analytics.track("Filtrate", trackParams)
        // Stored before refreshData so that the page-1 request already uses the new order.
        filterCondition.reorder = sortItem
        sortPopup?.dismiss()
        refreshData(true)
    }

    /**
     * Confirms the filter popup: logs and tracks the chosen values, copies selectedCondition into
     * filterCondition, matches it against the highlighter, updates the label and reloads page 1.
     */
    override fun onFilterSelected() {

        setFilterStyle(tvFilter, STATE_EXPANDED)

        LogUtils.debug("filter: " + selectedCondition.showType.value + "," +
            selectedCondition.enquiries.joinToString(",") {it.value.toString()} + "," +
            selectedCondition.ages.joinToString(",") {it.value.toString()} + "," +
            selectedCondition.doctorEdu.joinToString(",") {it.value.toString()} + "," +
            selectedCondition.others.joinToString(",") {it.value.toString()})


        // Each list is joined with commas and the groups are joined with commas too, so showType
        // "A", enquiries x and y and three empty groups give "A,x,y,,,".
        trackParams.put("filtrate_second",
            selectedCondition.showType.value + "," +
                selectedCondition.enquiries.joinToString(",") {it.value.toString()} + "," +
                selectedCondition.ages.joinToString(",") {it.value.toString()} + "," +
                selectedCondition.doctorEdu.joinToString(",") {it.value.toString()} + "," +
                selectedCondition.others.joinToString(",") {it.value.toString()})
        Analytics.track("Filtrate", trackParams)

        // Lists are copied with clear and addAll, so filterCondition keeps its own list objects;
        // categories, order and area are not copied here because their own popups set them
        // directly.
        filterCondition.showType = selectedCondition.showType
        filterCondition.enquiries.clear()
        filterCondition.enquiries.addAll(selectedCondition.enquiries)
        filterCondition.ages.clear()
        filterCondition.ages.addAll(selectedCondition.ages)
        filterCondition.doctorEdu.clear()
        filterCondition.doctorEdu.addAll(selectedCondition.doctorEdu)
        filterCondition.specialityCrowd.clear()
        filterCondition.specialityCrowd.addAll(selectedCondition.specialityCrowd)
        filterCondition.others.clear()
        filterCondition.others.addAll(selectedCondition.others)
        filterCondition.title.clear()
        filterCondition.title.addAll(selectedCondition.title)
        // The price ranges are assigned by reference, not copied.
        filterCondition.priceRanges = selectedCondition.priceRanges
        filterCondition.priceRangesView = selectedCondition.priceRangesView

        // Runs the highlighter checks on a new pool thread, matching enquiries, others and titles
        // by key, and ages by value, against the id of entries of types 4 to 7; each inner loop
        // stops at its first match.
        Executors.newCachedThreadPool().execute(Runnable {
            if (searchData!!.highlighter.size > 0) {
                for (i in 0 until searchData!!.highlighter.size) {
                    if (searchData!!.highlighter[i].type == "4") {
                        for (enquiry in filterCondition.enquiries) {
                            if (TextUtils.equals(enquiry.key.toString() + "", searchData!!.highlighter[i].id)) {

                                break
                            }
                        }
                    }
                    if (searchData!!.highlighter[i].type == "5") {
                        for (age in filterCondition.ages) {
                            if (TextUtils.equals(age.value + "", searchData!!.highlighter[i].id)) {

                                break
                            }
                        }
                    }
                    if (searchData!!.highlighter[i].type == "6") {
                        for (other in filterCondition.others) {
                            if (TextUtils.equals(other.key.toString() + "", searchData!!.highlighter[i].id)) {

                                break
                            }
                        }
                    }
                    if (searchData!!.highlighter[i].type == "7") {
                        for (`val` in filterCondition.title) {
                            if (TextUtils.equals(`val`.key.toString() + "", searchData!!.highlighter[i].id)) {

                                break
                            }
                        }
                    }
                }
            }
        })

        // Runs after the copy because it reads the counts from filterCondition.
        updateFilterText()

        refreshData(true)
    }

    /**
     * Collects a page of services: page 1 replaces the list, and reaching the last page stops
     * further paging. For example pageIndex 3 of totalPages 3 sets hasMore to false.
     */
    override fun onServiceListFetched(data: List<ExpertItem>, pageIndex: Int, totalPages: Int) {
        LogUtils.debug("onServiceListFetched")
        if (pageIndex == 1) {
            services.clear()
            hasMore = true
        }

        // A null or empty keyword is sent as an empty string, and index -1 is sent as an empty
        // location.
        trackSearch(
            if (TextUtils.isEmpty(keyword)) "" else keyword!!,
            data.size > 0, loadingMore,
            if (searchSourceIndex == -1) "" else sourceNames.get(searchSourceIndex)
        )

        if (pageIndex >= totalPages) {
            hasMore = false
        }

        services.addAll(data)
        loadingMore = false
        loadingFirst = false

        // Any result hides the loading and error views and ends the refresh spinner.
        v_loading.visibility = View.GONE
        network_error_group.visibility = View.GONE
        rvExperts.visibility = View.VISIBLE
        srlContainer.isRefreshing = false
    }

    /**
     * Shows a page of doctors: page 1 replaces the list and re-enables paging, later pages are
     * appended, and the adapter is redrawn. For example pageIndex 2 of totalPages 2 appends the
     * items and then turns paging off in both this fragment and the adapter.
     */
    override fun onDoctorListFetched(
        data: List<ExpertItem>,
        pageIndex: Int,
        totalPages: Int
    ) {
        LogUtils.debug("onDoctorListFetched")

        // Put back in case rvExperts was given another adapter, so the fetched page is drawn by
        // the doctor adapter.
        if (rvExperts.adapter != doctorAdapter) {
            rvExperts.adapter = doctorAdapter
        }

        LogUtils.debug("data size " + data.size)

        if (pageIndex == 1) {
            doctors.clear()
            // The adapter keeps its own hasMore, which is set in step with the fragment's flag
            // here and at the last page.
            doctorAdapter.hasMore = true
            hasMore = true
        }

        trackSearch(
            keyword?:"",
            data.size > 0, loadingMore,
            if (searchSourceIndex == -1) "" else sourceNames.get(searchSourceIndex)
        )

        if (pageIndex >= totalPages) {
            hasMore = false
            doctorAdapter.hasMore = false
        }

        doctors.addAll(data)
        // Redraws the whole list, since clearing on page 1 and appending later pages both change
        // positions.
        doctorAdapter.notifyDataSetChanged()

        loadingFirst = false
        loadingMore = false

        v_loading.visibility = View.GONE
        network_error_group.visibility = View.GONE
        rvExperts.visibility = View.VISIBLE
        srlContainer.isRefreshing = false
    }

    override fun showRefreshing() {
        srlContainer.isRefreshing = true
    }

    /**
     * Shows the message in the error group in place of the list, hides the reload button and ends
     * both loading flags.
     */
    override fun showNetworkError(msg: String?) {
        loadingFirst = false
        loadingMore = false
        tv_reload.visibility = View.GONE
        tv_reload_hint.text = msg
        network_error_group.visibility = View.VISIBLE
        rvExperts.visibility = View.GONE
        srlContainer.isRefreshing = false
    }


    /**
     * With page 1 the list has nothing to show, so the loading view switches to its empty state
     * with a reload hint; a later page keeps the rows already loaded and only shows a toast.
     */
    override fun onRequestError(errMsg: String?) {
        loadingFirst = false
        loadingMore = false

        if (page == 1) {
            v_loading.setState(LogoLoadingView.STATE_EMPTY, getString(R.string.consultant_reload_hint))
            v_loading.visibility = View.VISIBLE
            network_error_group.visibility = View.GONE
        } else {
            ConsoleLogHolder.show(R.string.platform_network_error)
            // The failed page is asked again on the next scroll to the end.
            page -= 1
            onScrollListener.resetState()
        }
        srlContainer.isRefreshing = false
    }

    /**
     * Shows the message as a toast when it is not null and, whatever the page, replaces the list
     * with the loading view's empty state.
     */
    override fun onLoadFailed(errMsg: String?) {
        loadingFirst = false
        loadingMore = false
        errMsg?.let { ToastUtils.show(it) }
        v_loading.setState(
            LogoLoadingView.STATE_EMPTY,
            getString(R.string.consultant_reload_hint)
        )
        v_loading.visibility = View.VISIBLE
        network_error_group.visibility = View.GONE
        rvExperts.visibility = View.GONE

    }

    /**
     * Images load only while the fragment is added, since the loader is given mActivity; the two
     * overloads below follow the same rule.
     */
    override fun loadImage(imgUrl: String?, imgView: ImageView) {
        if (isAdded) {
            ImageLoader.load(mActivity, imgUrl, imgView)
        }
    }

    override fun loadImage(imgUrl: String?, imgView: ImageView, width: Int, height: Int, imgOption: ImageOptions) {
        if (isAdded)
            ImageLoader.load(mActivity, imgUrl, imgView, width, height, imgOption)
    }

    override fun loadImage(imgUrl: String?, imgView: ImageView, imgOption: ImageOptions) {
        if (isAdded)
            ImageLoader.load(mActivity, imgUrl, imgView, imgOption)
    }

    /**
     * Sends one "search" event with the keyword, whether the page had results, the loadingMore
     * flag as isRecommend, and the source location.
     */
    fun trackSearch(keyworks: String,
                    hasResult: Boolean,
                    isRecommend: Boolean,
                    location: String) {
        Analytics.builder().newEvent()
            .put("keyWord", keyworks)
            .put("hasResult", hasResult)
            .put("isRecommend", isRecommend)
            .put("location", location)
            .send("search")
    }

    override fun createPresenter(): ExpertSearchPresenter {
        return ExpertSearchPresenter()
    }

    /**
     * This layout holds the views that the synthetic import exposes, such as rvExperts and
     * srlContainer.
     */
    override fun getLayoutId(): Int {
        return R.layout.custom_expert_search_consultant_list
    }

    /**
     * Wires the header clicks, the pull-to-refresh colours and listener, the loading view, the
     * adapter, the layout manager and two scroll listeners.
     */
    private fun setupViews() {
        srlContainer.isEnabled = true
        tvSubject.setOnClickListener(this)
        tvArea.setOnClickListener(this)
        tvSort.setOnClickListener(this)
        tvFilter.setOnClickListener(this)
        btn_call.setOnClickListener(this)
        tv_guide.setOnClickListener(this)
        tv_search.setOnClickListener(this)

        srlContainer.setColorSchemeColors(ContextCompat.getColor(mActivity, R.color.platform_main_theme))
        // The refresh spinner moves between offset 0 and 200 pixels from the top.
        srlContainer.setProgressViewOffset(false, 0, 200)
        srlContainer.setOnRefreshListener(this)
        setupLoadingView()

        doctorAdapter = CustomExpertSearchAdapter(mContext, this,  doctors)
        rvExperts.adapter = doctorAdapter
        val linearLayoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        rvExperts.layoutManager = linearLayoutManager

        onScrollListener = object : EndlessRecyclerViewScrollListener(linearLayoutManager) {
            private var isScrolling: Boolean = false

            // The listener's own page argument is not used; the fragment's counter is advanced
            // instead, so the step back in onRequestError makes the next call ask for the failed
            // page again. After page 1 this asks for page 2.
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                if (hasMore) {
                    this@CustomExpertSearchFragment.page += 1
                    this@CustomExpertSearchFragment.getPresenter().loadDoctors(filterCondition, this@CustomExpertSearchFragment.page)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any change of scroll state, even to idle, hides the soft keyboard.
                hideKeyboard()
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> isScrolling = true
                    RecyclerView.SCROLL_STATE_IDLE -> isScrolling = false
                }
            }
        }

        rvExperts.addOnScrollListener(onScrollListener)
        // A second listener added after the paging one, taking mActivity for image loading while
        // the list scrolls.
        rvExperts.addOnScrollListener(YDLImageRecyclerOnScrollListener(mActivity))
    }

    /**
     * Seeds filterCondition with the show type and a category built from cateId, then requests the
     * option lists and the first doctors together and shows the loading view until a callback
     * hides it.
     */
    private fun loadInitialData() {
        filterCondition.showType.key = showTypeIndex
        // toInt throws NumberFormatException if cateId is not a whole number.
        val item = CateItem().apply { cateId = this@CustomExpertSearchFragment.cateId.toInt() }
        filterCondition.categories.clear()
        filterCondition.categories.add(item)
        getPresenter().loadSearchData()
        // This call uses the overload that takes only the show type index, not filterCondition and
        // page.
        getPresenter().loadDoctors(showTypeIndex)
        v_loading.visibility = View.VISIBLE
        v_loading.setState(LogoLoadingView.STATE_LOADING, null)
        doctorAdapter.searchSource = 0
    }

    /**
     * requireContext and requireActivity throw if the fragment is not attached; the root view is
     * padded by the status bar height so content starts below it.
     */
    override fun onViewReady() {
        mContext = requireContext()
        mActivity = requireActivity()
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(mContext)

        rootView.setPadding(0, statusBarHeight, 0, 0)
        title_layout.setPadding(ScreenUtils.dp2px(mContext, 15), 0, 0, 0)

        // Must come first, since loadInitialData uses doctorAdapter, which setupViews creates.
        setupViews()
        loadInitialData()
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads page 1 without the spinner, so the list restarts from the top after
        // returning to the screen.
        refreshData(false)

        CommonUtils.EventLogger.track(
            "app_consult_list_page|app_consult_list_page_visit")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Each of the four header labels records filtrate_first, hides the keyboard and opens its
     * popup 300 ms later through a post on title_layout.
     */
    override fun onClick(v: View?) {
        ClickTracker.onClick(v)
        when (v?.id) {
            R.id.tvSubject -> {

                trackParams.put("filtrate_first","")

                hideKeyboard()
                title_layout.postDelayed({ showSubjectPopup() }, 300)
            }

            R.id.tvSort -> {
                trackParams.put("filtrate_first","")

                hideKeyboard()
                title_layout.postDelayed({ showSortPopup() }, 300)
            }

            R.id.tvArea -> {
                trackParams.put("filtrate_first","")
                hideKeyboard()
                title_layout.postDelayed({ showAreaPopup() }, 300)
            }

            R.id.tvFilter -> {
                trackParams.put("filtrate_first","")

                hideKeyboard()
                title_layout.postDelayed({ showFilterPopup() }, 300)
            }
            R.id.tv_guide -> {
                CommonUtils.EventLogger.track(
                    "app_consult_list_page|app_consult_list_consult_guide_click "
                )

                // The guide page is opened in the web view at the configured H5 host plus this
                // path, with its menu shown.
                val h5Params = H5Params(
                    ConfigManager.getH5Host() + "help/consultation/",
                    ""
                )
                h5Params.setShowMenu(true)
                NewH5Activity.start(mContext, h5Params)
            }
            R.id.btn_call -> {
                CommonUtils.EventLogger.track(
                    "app_consult_list_page|app_consult_list_online_customer_click"
                )
                P2PHelper.startP2PXiaoYi(mContext)
            }
            R.id.tv_search ->{
                // Opens the hot search route with an empty name under HOT_SEARCH_DOCTOR_NAME.
                ARouter.getInstance().build("/consult/hot_search")
                    .withString(HOT_SEARCH_DOCTOR_NAME,"")
                    .navigation()
            }
        }
    }

    /**
     * Passes false because the pull gesture already shows the SwipeRefreshLayout spinner.
     */
    override fun onRefresh() {
        refreshData(false)
    }

    // The data loads in onViewReady and on each onResume, so the lazy load has nothing left to do.
    override fun onLazyLoad() {
    }

    // The members of ExpertSearchView that the search screens are told through, answered by this
    // list's own states.
    override fun showLoading() {
        v_loading.visibility = View.VISIBLE
        v_loading.setState(LogoLoadingView.STATE_LOADING, null)
    }

    override fun hideLoading() {
        v_loading.visibility = View.GONE
    }

    /**
     * Shows the result as page 1 of bean.pages, treating a null list as empty; showType is not
     * used.
     */
    override fun showSearchData(showType: Int, bean: ExpertSearchResult) {
        showExperts(bean.list ?: ArrayList(), 1, bean.pages)
    }

    /**
     * Converts SearchResult into SearchData, building new SortItem and ShowTypeItem objects from
     * the key and value pairs and taking the other lists as they are, then applies it through
     * onSearchDataLoaded. A null bean changes nothing.
     */
    override fun showSearchConditions(bean: SearchResult?) {
        if (bean == null) return
        val data = SearchData()
        data.cates = bean.cates
        data.region = bean.region
        bean.reorder.mapTo(data.reorder) { SortItem(it.key, it.value) }
        data.highlighter = bean.highlighter
        bean.filters.showType.mapTo(data.filters.showType) { ShowTypeItem(it.key, it.value) }
        data.filters.enquiry = bean.filters.enquiry
        data.filters.age = bean.filters.age
        data.filters.other = bean.filters.other
        data.filters.title = bean.filters.title
        onSearchDataLoaded(data)
    }

    override fun showError(msg: String?) {
        onLoadFailed(msg)
    }

    /**
     * This and appendExperts both map experts to ExpertItem and go through onDoctorListFetched,
     * where the page number alone decides between replacing and appending.
     */
    override fun showExperts(experts: List<Expert>, page: Int, pages: Int) {
        onDoctorListFetched(experts.map { it.toItem() }, page, pages)
    }

    override fun appendExperts(experts: List<Expert>, page: Int, pages: Int) {
        onDoctorListFetched(experts.map { it.toItem() }, page, pages)
    }

    /**
     * Passes an empty page with pageIndex equal to totalPages, which turns paging off; when page
     * is 1 this also clears the list. The message is not shown.
     */
    override fun showEmptyHint(msg: String?) {
        onDoctorListFetched(ArrayList(), page, page)
    }

    override fun showErrorToast(msg: String?) {
        msg?.let { ToastUtils.show(it) }
    }

    /**
     * Copies ten fields from Expert into a new ExpertItem; any other fields keep ExpertItem's
     * defaults.
     */
    private fun Expert.toItem(): ExpertItem = ExpertItem().also {
        it.doctorId = doctorId
        it.name = name
        it.head = head
        it.province = province
        it.city = city
        it.tags = tags
        it.teamCertifications = teamCertifications
        it.linkUrl = linkUrl
        it.minBookingPrice = minBookingPrice
        it.allSaleDuration = allSaleDuration
    }

    override fun onLoadStart() {
    }

    override fun onLoadEnd() {
    }

    /**
     * Hides the keyboard through the focused view's window token; with no focused view nothing
     * happens.
     */
    private fun hideKeyboard() {
        val currentFocus = mActivity.currentFocus
        if (currentFocus != null) {
            val imm = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
    }

    /**
     * The reset button hides the list and the error group, shows the loading state and reloads
     * page 1.
     */
    private fun setupLoadingView() {
        v_loading.setListener(object : LogoLoadingView.LoadingListener {
            override fun onResetClick() {
                rvExperts.visibility = View.GONE
                v_loading.visibility = View.VISIBLE
                network_error_group.visibility = View.GONE
                v_loading.setState(LogoLoadingView.STATE_LOADING, null)
                refreshData(false)
            }

            override fun onBackClick() {

            }
        })
    }

    /**
     * Puts a value on the filter label only when exactly one option is chosen across the six
     * lists, checked in the order shown. One age "ABCDEF" gives "ABC..."; two options, or only a
     * price range, give an empty label.
     */
    private fun updateFilterText() {
        var filterTitle: String? = ""
        val size = filterCondition.others.size + filterCondition.ages.size +
            filterCondition.doctorEdu.size + filterCondition.enquiries.size +
            filterCondition.title.size + filterCondition.specialityCrowd.size


        if (size == 1) {
            filterTitle = when {
                filterCondition.others.size == 1 -> filterCondition.others[0].value
                filterCondition.ages.size == 1 -> filterCondition.ages[0].value
                filterCondition.enquiries.size == 1 -> filterCondition.enquiries[0].value
                filterCondition.title.size == 1 -> filterCondition.title[0].value
                filterCondition.specialityCrowd.size == 1 -> filterCondition.specialityCrowd[0].value
                filterCondition.doctorEdu.size == 1 -> filterCondition.doctorEdu[0].value
                else -> ""
            }

            if((filterTitle?.length?:0)>4){
                filterTitle = filterTitle?.substring(0,3)+ "..."
            }
            tvFilter.text = filterTitle
        } else {
            tvFilter.text = ""
        }


    }

    /**
     * Copies the applied categories into selectedCondition for the popup to edit, opens it under
     * viewSep2 with the dim layer and wires selections back to onCateSelected.
     */
    private fun showSubjectPopup() {
        selectedCondition.categories.clear()
        selectedCondition.categories.addAll(filterCondition.categories)
        val categories = searchData?.cates
        if (categories != null) {
            catePopup = CatePopup(mActivity, categories, selectedCondition.categories)
            catePopup?.setOnDismissListener(object  : PopupWindow.OnDismissListener{
                override fun onDismiss() {
                    viewDim.visibility = View.INVISIBLE


                    // The label is marked selected when more than one category is chosen or the
                    // single one differs from the first option, which onSearchDataLoaded uses as
                    // the default.
                    if (filterCondition.categories.size > 1 ||
                        (filterCondition.categories.size == 1 && filterCondition.categories[0] != searchData!!.cates!![0])) {
                        setArrowStyle(tvSubject,STATE_SELECTED)
                    } else {
                        setArrowStyle(tvSubject,STATE_DEFAULT)
                    }

                }
            })
            catePopup?.setSelectListener(this)
            catePopup?.showAsDropDown(viewSep2)

            setArrowStyle(tvSubject,STATE_EXPANDED)
            viewDim.visibility = View.VISIBLE

        } else {
            ToastUtils.show("")
            // Shows a toast and requests the options again, so a later tap can open the popup.
            getPresenter().loadSearchData()
        }
    }

    /**
     * Applies the chosen categories: logs their names joined with "|", labels a single named
     * category, replaces the categories in filterCondition and reloads page 1.
     */
    override fun onCateSelected(categories: ArrayList<CateItem>) {
        CommonUtils.EventLogger.track("app_consult_list_page|app_consult_list_theme_click ", categories.map {
            it.cateName
        }.joinToString("|")
        )
        tvSubject.text = if (categories.size == 1 && "" != categories[0].cateName) {
            categories[0].cateName
        } else {
            ""
        }
        setArrowStyle(tvSubject,STATE_EXPANDED)

        filterCondition.categories.clear()
        filterCondition.categories.addAll(categories)
        refreshData(true)

        // The adapter gets a category id only when exactly one category is chosen.
        if (categories.size == 1) {
            doctorAdapter.cateId = categories[0].cateId.toString()
        } else {
            doctorAdapter.cateId = ""
        }
    }


    /**
     * Opens a new area popup with the current region and sub as its starting choice; a selection
     * is stored in filterCondition, labelled, checked against the highlighter and reloaded at page
     * 1.
     */
    private fun showAreaPopup() {
        val regionData = searchData
        if (regionData?.region != null) {

            val popup = AreaPopup(
                mActivity, searchData?.region?: ArrayList(),
                filterCondition.region,
                filterCondition.sub
            )
            popup.showAsDropDown(viewSep2)

            viewDim.visibility = View.VISIBLE
            setArrowStyle(tvArea,STATE_EXPANDED)

            popup.setOnDismissListener(object : PopupWindow.OnDismissListener{
                override fun onDismiss() {
                    viewDim.visibility = View.INVISIBLE
                    // After the popup closes, the label looks selected whenever it holds text.
                    if (tvArea.text != "") {
                        setArrowStyle(tvArea,STATE_SELECTED)
                    } else {
                        setArrowStyle(tvArea,STATE_DEFAULT)
                    }
                }
            })
            popup.setOnAreaSelectListener(object : AreaPopup.OnAreaSelectListener {
                override fun onAreaSelected(region: RegionItem, sub: SubItem) {
                    setArrowStyle(tvArea,STATE_EXPANDED)

                    filterCondition.region = region
                    filterCondition.sub = sub
                    // The label shows the region name when both codes are set and the sub name
                    // when only one is set. Region code "11" with an empty sub code shows
                    // sub.value; each name is cut to 3 characters plus "..." when longer than 4.
                    tvArea.text = if (TextUtils.isEmpty(region.code)
                        && TextUtils.isEmpty(sub.code)
                    ) {
                        ""
                    } else {
                        if (!TextUtils.isEmpty(region.code)
                            && !TextUtils.isEmpty(sub.code) ) {
                            if((region.value?.length?:0)>4) {
                                region.value!!.substring(0, 3) + "..."
                            } else {
                                region.value
                            }
                        }else{
                            if((sub.value?.length?:0)>4){
                                sub.value!!.substring(0, 3) + "..."
                            } else {
                                sub.value
                            }
                        }
                    }
                    CommonUtils.EventLogger.track("app_consult_list_page|app_consult_list_area_click",  region.value + "|" + sub.value)
                    if (searchData!!.highlighter.size > 0) {
                        for (i in 0 until searchData!!.highlighter.size) {
                            // Entries of type "2" and "8" are both area highlights.
                            if (searchData!!.highlighter[i].type == "2" || searchData!!.highlighter[i].type == "8") {
                                // 选了子地区时按子地区匹配，否则按父地区匹配
                                if (!TextUtils.isEmpty(sub.code)) {
                                    if (TextUtils.equals(sub.code, searchData!!.highlighter[i].id)) {
                                        areaHighlighted = true
                                    }
                                } else if (TextUtils.equals(region.code, searchData!!.highlighter[i].id)) {
                                    areaHighlighted = true
                                }

                            }
                        }
                    }
                    popup.dismiss()
                    refreshData(true)
                }
            })

        } else {
            ToastUtils.show("")
            getPresenter().loadSearchData()
        }
    }

    /**
     * Opens a new sort popup that reports back to onSortSelected; when its current choice differs
     * from filterCondition.reorder it is moved to that choice and its list refreshed before
     * showing.
     */
    private fun showSortPopup() {
        val sortData = searchData

        if (sortData?.reorder != null) {
            sortPopup = SortPopup(
                mActivity, searchData!!.reorder!!,
                filterCondition.reorder, this
            )
            sortPopup?.setOnDismissListener(object : PopupWindow.OnDismissListener{
                override fun onDismiss() {
                    viewDim.visibility = View.INVISIBLE
                    // The label is marked selected whenever the applied order is not the first
                    // option.
                    if (filterCondition.reorder != searchData!!.reorder!![0]) {
                        setArrowStyle(tvSort,STATE_SELECTED)
                    } else {
                        setArrowStyle(tvSort,STATE_DEFAULT)
                    }

                }
            })
            if (sortPopup!!.currentSort != filterCondition.reorder) {
                sortPopup!!.setSort(filterCondition.reorder)
                sortPopup!!.refreshList()
            }
            sortPopup!!.showAsDropDown(viewSep2)

            setArrowStyle(tvSort,STATE_EXPANDED)
            viewDim.visibility = View.VISIBLE

        } else {
            ToastUtils.show("")
            getPresenter().loadSearchData()
        }
    }

    /**
     * Copies every applied condition into selectedCondition so the popup edits only the copy;
     * onFilterSelected copies it back when the user confirms.
     */
    private fun showFilterPopup() {
        selectedCondition.categories.clear()
        selectedCondition.categories.addAll(filterCondition.categories)

        selectedCondition.reorder = filterCondition.reorder
        selectedCondition.region = filterCondition.region
        selectedCondition.sub = filterCondition.sub
        selectedCondition.showType = filterCondition.showType

        selectedCondition.ages.clear()
        selectedCondition.ages.addAll(filterCondition.ages)
        selectedCondition.doctorEdu.clear()
        selectedCondition.doctorEdu.addAll(filterCondition.doctorEdu)
        selectedCondition.enquiries.clear()
        selectedCondition.enquiries.addAll(filterCondition.enquiries)
        selectedCondition.specialityCrowd.clear()
        selectedCondition.specialityCrowd
            .addAll(filterCondition.specialityCrowd)
        selectedCondition.others.clear()
        selectedCondition.others.addAll(filterCondition.others)
        selectedCondition.title.clear()
        selectedCondition.title.addAll(filterCondition.title)

        selectedCondition.priceRanges = filterCondition.priceRanges
        selectedCondition.priceRangesView = filterCondition.priceRangesView


        val filterData = searchData?.filters
        if (filterData != null) {
            val filterPopup = FilterPopup(mContext, filterData, selectedCondition)
            filterPopup.setOnDismissListener(object  : PopupWindow.OnDismissListener{
                override fun onDismiss() {
                    viewDim.visibility = View.GONE

                    // The label is marked selected when any of the six lists has an entry or a
                    // minimum or maximum price is set.
                    if (filterCondition.others.size + filterCondition.enquiries.size + filterCondition.ages.size + filterCondition.doctorEdu.size + filterCondition.title.size + filterCondition.specialityCrowd.size > 0
                        || !TextUtils.isEmpty(filterCondition.priceRanges?.minPrice)
                        || !TextUtils.isEmpty(filterCondition.priceRanges?.maxPrice)
                    ) {
                        setFilterStyle(tvFilter,STATE_SELECTED)
                    } else {
                        setFilterStyle(tvFilter,STATE_DEFAULT)
                    }
                }
            })
            // With clipping turned off, the popup window may extend past the screen edges.
            filterPopup.isClippingEnabled = false
            filterPopup.showAsDropDown(viewSep2)
            filterPopup.setFilterSelectListener(this)

            setFilterStyle(tvFilter,STATE_EXPANDED)
            viewDim.visibility = View.VISIBLE
        } else {
            ToastUtils.show("")
            getPresenter().loadSearchData()
        }
    }
}
