package com.welreno.consultant

import android.support.design.widget.AppBarLayout
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydlcommon.base.BaseMvpActivity
import com.obtenia.ydlcommon.view.ScrollSupport
import com.obtenia.ydl_image.scroll.ImageScrollListener
import com.welreno.consultant.callback.CateCallback
import com.welreno.consultant.callback.DoneListener
import com.welreno.consultant.callback.ResultListener
import com.welreno.consultant.filter.ExpertSearchAdapter
import com.welreno.consultant.model.bean.AllFilter
import com.welreno.consultant.model.bean.Expert
import com.welreno.consultant.model.bean.OtherItem
import com.welreno.consultant.model.bean.SearchResult
import com.welreno.consultant.modular.singlton.ConsultAssistantManager
import com.welreno.consultant.ui.view.topView.RecommendListView
import kotlinx.android.synthetic.main.activity_expert_search.*

@Route(path = "/consult/list")
class ExpertSearchActivity : BaseMvpActivity(), SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, ExpertSearchView, CateCallback, DoneListener, ResultListener {

    private var searchResult: SearchResult? = null
    private var highlightSelected = false

    private lateinit var onScrollListener: ScrollSupport.EndlessScrollListener
    private lateinit var doctorAdapter: ExpertSearchAdapter

    private val searchParams = AllFilter()
    private var pageIndex = 1

    private val doctorList = ArrayList<Expert>()

    private var firstLoad = true

    /**
     * 刷新搜索词
     */
    private fun refreshSearch(iscallback: Boolean?) {
        // The caller must pass a non-null flag; null throws here.
        srlContainer.setRefreshing(iscallback!!)
        val str = tv_search_content.text.toString()
        // Blank or whitespace-only input clears the search word to null rather than sending an
        // empty string.
        if (!TextUtils.isEmpty(str.trim())) {
            searchParams.searchWord = str.trim()
        } else {
            searchParams.searchWord = null
        }
        // A new search always restarts at page 1, and the scroll listener is reset so endless
        // loading counts from the first page again.
        pageIndex = 1
        onScrollListener.reset()
        getPresenter<ExpertSearchPresenter>().searchExperts(searchParams, pageIndex)
        rvExperts.scrollToPosition(0)
    }

    /**
     * 设置 过滤条件
     */
    private fun updateFilterSelection(others: MutableList<OtherItem>) {
        // Every child of lin_filter2 must be a TextView, or the cast throws.
        if (lin_filter2.childCount > 0) {
            // Clear all highlights before applying the new ones, so options that were deselected
            // don't stay bold.
            for (i in 0 until lin_filter2.childCount) {
                val textView = lin_filter2.getChildAt(i) as TextView
                textView.setSelected(false)
                textView.paint.setFakeBoldText(false)
            }

            others.forEach { item ->
                for (i in 0 until lin_filter2.childCount) {
                    val textView = lin_filter2.getChildAt(i) as TextView
                    // Options are matched by displayed text, so a child whose text equals an
                    // item's value is highlighted.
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

        recommendListView.setScrollPauseListener(object : RecommendListView.ScrollPauseListener {
            override fun onPauseChanged(pause: Boolean) {
                // Refresh stays off while the recommend list reports a pause.
                srlContainer.setEnabled(!pause)
            }
        })
        appbar_layout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // Pull-to-refresh works only while the app bar is fully expanded; any negative
                // offset means it is partly collapsed.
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
        val gridLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The adapter is given doctorList itself, so results must be written into this same list.
        doctorAdapter = ExpertSearchAdapter(this, this, doctorList)

        rvExperts.adapter = (doctorAdapter)
        rvExperts.layoutManager = (gridLayoutManager)
        onScrollListener = DoctorScrollListener(this, gridLayoutManager)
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

                // Labels longer than 4 characters keep their first 3 plus "...", so a 6-character
                // value shows as 3 characters and "..."; a 4-character value is shown whole.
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
        val lastVisibleItemPosition = (rvExperts.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        // From far down, jump to position 10 first so the smooth scroll animates over at most 10
        // items.
        if (lastVisibleItemPosition > 10) {
            rvExperts.scrollToPosition(10)
        }
        rvExperts.smoothScrollToPosition(0)
    }


    companion object {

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
    }

}
