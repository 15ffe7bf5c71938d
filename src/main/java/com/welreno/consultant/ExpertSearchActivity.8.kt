package com.welreno.consultant

import android.support.v4.widget.SwipeRefreshLayout
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.ydl_image.config.ImageConfigHolder
import com.obtenia.ydl_image.glide.ImageLoader
import com.obtenia.ydlcommon.base.BaseMvpActivity
import com.obtenia.ydlcommon.utils.AnalyticsUtils
import com.obtenia.ydlcommon.utils.StatisticsUtils
import com.obtenia.ydlcommon.utils.ToastUtils
import com.welreno.consultant.filter.ExpertSearchAdapter
import com.welreno.consultant.contract.CategorySelectListener
import com.welreno.consultant.ExpertSearchView
import com.welreno.consultant.contract.ImageLoadView
import com.welreno.consultant.model.bean.AllFilter
import com.welreno.consultant.model.bean.CateItem
import com.welreno.consultant.model.bean.EnquiryItem
import com.welreno.consultant.model.bean.ReorderFilter
import com.welreno.consultant.model.bean.SearchResult
import com.welreno.consultant.model.bean.ShowType
import com.welreno.consultant.ui.view.FilterDialog
import kotlin.jvm.internal.Ref
import java.util.concurrent.Executors

/**
 * 专家搜索
 */
@Route(path = "/consult/list")
class ExpertSearchActivity : BaseMvpActivity<ExpertSearchView, ExpertSearchPresenter>(),
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, FilterDialog.OnOkListener,
        CategorySelectListener, ExpertSearchView, ImageLoadView {

    /**
     *经过的位置
     */
    var pageCount: Int = 0
        set(value) {
            // Assignment adds the given value to the stored count rather than replacing it.
            // Assigning 3 to a count of 5 gives 8.
            field += value
        }

    /**
     * 是否正在展示popupwindow 用于黑色蒙层的显示
     */
    private var isPopupShowing: Boolean = false

    private var searchResult: SearchResult? = null

    private var isLoadMore = false

    private var isLoading = false

    companion object {
        /**
         * presentation key for show data type param.
         */
        const val SHOW_TYPE_KEY: String = "showType"

        const val DEFAULT_FILTER_TYPE = 1
    }

    /**
     * presentation param. ue to show data.
     */
    private val searchParams: AllFilter = AllFilter()
    /**
     * 需要显示的person list data
     */
    private lateinit var doctorAdapter: ExpertSearchAdapter

    /**
     * The presenter is created the first time it is used.
     */
    private val presenter: ExpertSearchPresenter by lazy {
        ExpertSearchPresenter(this)
    }
    /**
     *     //页面刷新参数
     */
    private var pageIndex = 1
    /**
     * pageSize  默认一页加载多少数据
     */
    private var pageSize = 10
    /**
     * 是否有更多信息
     */
    private var hasMore = true

    /**
     * 接收外部跳转传递的主题分类
     */
    private var categoryId = 0

    /**
     * 接收外部跳转传递过来的关键字
     */
    private var keyWordStr = ""
    set(value) {
        // The regex matches a literal '+', so "a+b" becomes "a   b" with three spaces.
        field = value.replace("\\+".toRegex(), "   ")
    }

    private var  currentPage: Int = 1

    private fun refreshData() {
        //刷新要传当前选择的分类位置
        presenter.refreshDoctor(currentPage)
    }

    override fun refreshSearch(){
        pageIndex = 1
        pageCount = 0
        refreshData()
    }

    override fun getPageParam(): AllFilter = searchParams

    override fun getTabIndex() = presenter.currentPage

    override fun getOrder() = presenter.currentOrder

    /**
     * Returns the current page and then advances it. Right after refreshSearch the request gets 1
     * and pageIndex becomes 2.
     */
    override fun getPageNum(): Int = pageIndex++
    /**
     *  Back to top
     */
    override fun scrollToTop() {
        // The search is checked again only when neither the result layout nor the hot-search
        // layout is visible.
        if (llSearchResult.visibility != View.VISIBLE
                && llHotSearch.visibility != View.VISIBLE) { //当两个布局都能展示的时候再切换tab
            presenter.checkSearchData(keyWordStr)
        }
        // tabLayout is lateinit, and this guard avoids touching it before it is assigned.
        if(this::tabLayout.isInitialized){
            tabLayout.close(true)
        }
    }

    override fun onResult(result: SearchResult) {
        if (llHotSearch == null) {
            return
        }
        if (result != null && result.experts != null) {
            // The result is shown if it has experts or any show types. Only when both are empty
            // does the empty layout with hot searches appear.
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

    override fun showSearchConditions(result: SearchResult?) {
        searchResult = result
        // A category passed in from outside is applied once and then cleared to 0, so later loads
        // fall back to the first category.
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
                        tvSubject.applyTabStyle(1)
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
        searchParams.showType = result?.filters?.showType?.get(currentPage) ?: ShowType()

        result?.highlighter?.apply {
            if (this.size > 0) { //填充搜索词数据
                lin_filter2.addFilterTags(result!!.highlighter)
            }
        }
    }

    override fun showError(msg: String?) {
        isLoading = false
        isLoadMore = false
        // A failure on the first page shows the full-page reload state. Failures on later pages
        // only show a toast.
        if (pageIndex == 1) {
            v_loading.showState(2, getString(R.string.consultant_reload_hint))
            v_loading.visibility = View.VISIBLE
            ll_network_error.visibility = View.GONE
        } else {
            ToastUtils.showToast("网络不给力")
        }
        dismissProgressDialog()
        srlContainer.isRefreshing = false
    }

    override fun loadImage(url: String?, imgView: ImageView) {
        ImageLoader.loadImage(this, url, imgView)
    }

    override fun loadImage(url: String?, imgView: ImageView, width: Int, height: Int, ops: ImageConfigHolder) {
        ImageLoader.loadImage(this, url, imgView, width, height, ops)
    }

    override fun loadImage(url: String?, imgView: ImageView, ops: ImageConfigHolder) {
        ImageLoader.loadImage(this, url, imgView, ops)
    }

    fun trackSearchEvent(keyworks: String, hasResult: Boolean, isRecommend: Boolean, location: String) {
        AnalyticsUtils.instance.tracker().put("keyWord", keyworks).put("hasResult", hasResult).put("isRecommend", isRecommend).put("location", location).send("search")
    }

    override fun showExperts(data: ArrayList<EnquiryItem>?, total: Int) {
        llEmptyLayout?.visibility = View.GONE
        llSearchResult?.visibility = View.VISIBLE
        llHotSearch?.visibility = View.GONE

        // A page shorter than pageSize is treated as the last one. With pageSize 10, a page of 7
        // items sets no-more, and a null list does too.
        if (data == null || data.size < pageSize) {
            hasMore = false
            doctorAdapter?.changeLoadState(EnumState.STATE_NO_MORE)
        } else {
            hasMore = true
            doctorAdapter?.changeLoadState(EnumState.STATE_HAS_MORE)
        }
        tvTotal?.text = String.format("共 %s 位", total)
        data?.apply {
            // pageIndex was already advanced when the request was built, so 2 here marks the
            // result of the first page.
            if (pageIndex == 2) {
                AnalyticsUtils.instance.tracker().put("keyWord", keyWordStr).put("hasResult", "true").put("location", "" + total).send("vip_search_result")
            }
            if (pageIndex != 1) {
                doctorAdapter?.appendData(data)
            } else {
                doctorAdapter?.initData(data)
            }
        }
        doctorAdapter?.notifyDataSetChanged()
        dismissProgressDialog()
        // This checks everything the adapter holds, not just this page, so a short later page does
        // not bring back the empty hint.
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

    private fun showSearchData(result: ArrayList<EnquiryItem>, total: Int, showList: ArrayList<ShowType>) {
        presentation_search_loading.visibility = View.GONE
        tvTotal?.text = String.format("共 %s 位", total)
        if (result.size > 0) {
            tvTab?.visibility = View.GONE
            showExperts(result, total)
        } else if (searchParams.showType.code == null
                || TextUtils.isEmpty(searchParams.showType.code)) {
            searchParams.showType = ShowType()
            refreshData()
        } else {
            //设置指定展示类型
            searchParams.showType = if (currentPage == 1) {
                showList.filter { item -> item.type == 1 }
            } else {
                showList.filter { item -> item.type == 2 }
            }[0]
            refreshData()
        }
    }

    override fun onCateLoaded(categories: ArrayList<CateItem>) {
        // Category names are joined with "|", so "A" and "B" are sent as "A|B".
        StatisticsUtils.AnalyticsHolder.StatsSender.send("app_consult_list_page|app_consult_list_theme_click ", categories.map { it.cateName }.joinToString("|"))
        tvSubject.text = if (categories.size == 1 && "全部" != categories[0].cateName) categories[0].cateName else "主题"

        // The TextView is wrapped in a Ref.ObjectRef so the runnable posted to the UI thread
        // reaches the view found on the pool thread.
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

        // Runs on a pool thread, so every background change is posted through runOnUiThread. Child
        // i of lin_filter2 is paired with highlighter item i, which holds because
        // showSearchConditions fills lin_filter2 from that same list in order.
        val highlightTask: Runnable = highLight@object: Runnable{
            override fun run() {
                if (searchResult!!.highlighter.size > 0) {
                    for (i in 0 until searchResult!!.highlighter.size) {
                        // A type "1" tag first gets the green background. If its value equals a
                        // selected category name, the light red background is posted after it and
                        // so replaces it.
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

        tvSubject.applyTabStyle(2)
        searchParams.categories.clear()
        searchParams.categories.addAll(categories)
        refreshSearch()
        // The adapter gets a category id only when exactly one category is selected, otherwise an
        // empty string.
        doctorAdapter.cateId = when (categories.size) {
            1 -> categories[0].cateId.toString()
            else -> ""
        }
    }

}
